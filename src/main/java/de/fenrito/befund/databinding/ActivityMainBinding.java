/*
 * Wraps the main screen's layout so callers get typed, non-null references to its views instead of
 * looking them up by id. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds every required child and throws, naming the first one that is absent, or else returns
 * an instance whose fields never change. The root CoordinatorLayout is held twice, privately for
 * getRoot and as the public ActivityRootLayout field, and both point at the same object.
 */
package de.fenrito.befund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.fenrito.befund.R;

/**
 * Instances come only from bind, so in each one every field is set to a view found in the same
 * tree.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout ActivityRootLayout;

  @NonNull
  public final FloatingActionButton ButtonNewPGS;

  @NonNull
  public final RecyclerView ResultsTable;

  @NonNull
  public final SwipeRefreshLayout ResultsTableRefresher;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView bottomAbstract;

  @NonNull
  public final Button bottomMenuOpener;

  @NonNull
  public final TextView lblMyResults;

  @NonNull
  public final TextView lblNewResults;

  @NonNull
  public final TextView lblNoResults;

  @NonNull
  public final ProgressBar mainLoading;

  /**
   * Private so that construction goes through bind, which has already checked every argument for
   * null.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout ActivityRootLayout, @NonNull FloatingActionButton ButtonNewPGS,
      @NonNull RecyclerView ResultsTable, @NonNull SwipeRefreshLayout ResultsTableRefresher,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView bottomAbstract,
      @NonNull Button bottomMenuOpener, @NonNull TextView lblMyResults,
      @NonNull TextView lblNewResults, @NonNull TextView lblNoResults,
      @NonNull ProgressBar mainLoading) {
    this.rootView = rootView;
    this.ActivityRootLayout = ActivityRootLayout;
    this.ButtonNewPGS = ButtonNewPGS;
    this.ResultsTable = ResultsTable;
    this.ResultsTableRefresher = ResultsTableRefresher;
    this.appBarLayout = appBarLayout;
    this.bottomAbstract = bottomAbstract;
    this.bottomMenuOpener = bottomMenuOpener;
    this.lblMyResults = lblMyResults;
    this.lblNewResults = lblNewResults;
    this.lblNoResults = lblNoResults;
    this.mainLoading = mainLoading;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not added to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, while
    // a non-null parent still supplies layout params; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    // The root was already added to parent before the lookups, so a failing bind leaves it
    // attached.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException rather than the missing-view message.
      CoordinatorLayout ActivityRootLayout = (CoordinatorLayout) rootView;
      id = R.id.ButtonNewPGS;
      // A null result jumps past the return below with id still holding this view's id, which the
      // message then names.
      FloatingActionButton ButtonNewPGS = ViewBindings.findChildViewById(rootView, id);
      if (ButtonNewPGS == null) {
        break missingId;
      }

      id = R.id.ResultsTable;
      RecyclerView ResultsTable = ViewBindings.findChildViewById(rootView, id);
      if (ResultsTable == null) {
        break missingId;
      }

      id = R.id.ResultsTableRefresher;
      SwipeRefreshLayout ResultsTableRefresher = ViewBindings.findChildViewById(rootView, id);
      if (ResultsTableRefresher == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_abstract;
      ImageView bottomAbstract = ViewBindings.findChildViewById(rootView, id);
      if (bottomAbstract == null) {
        break missingId;
      }

      id = R.id.bottomMenuOpener;
      Button bottomMenuOpener = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuOpener == null) {
        break missingId;
      }

      id = R.id.lblMyResults;
      TextView lblMyResults = ViewBindings.findChildViewById(rootView, id);
      if (lblMyResults == null) {
        break missingId;
      }

      id = R.id.lblNewResults;
      TextView lblNewResults = ViewBindings.findChildViewById(rootView, id);
      if (lblNewResults == null) {
        break missingId;
      }

      id = R.id.lblNoResults;
      TextView lblNoResults = ViewBindings.findChildViewById(rootView, id);
      if (lblNoResults == null) {
        break missingId;
      }

      id = R.id.mainLoading;
      ProgressBar mainLoading = ViewBindings.findChildViewById(rootView, id);
      if (mainLoading == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; rootView is cast again for the private root
      // field.
      return new ActivityMainBinding((CoordinatorLayout) rootView, ActivityRootLayout,
          ButtonNewPGS, ResultsTable, ResultsTableRefresher, appBarLayout, bottomAbstract,
          bottomMenuOpener, lblMyResults, lblNewResults, lblNoResults, mainLoading);
    }
    // The name has the form package:type/entry, e.g. "de.fenrito.befund:id/ResultsTable", so
    // the message shows which layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never hold a half-bound instance; only the
    // first absent view is named, even if several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
