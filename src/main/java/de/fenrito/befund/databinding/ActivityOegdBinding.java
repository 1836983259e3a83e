/*
 * Binds the layout that shows a set of pages in a ViewPager inside a frame, with a loading
 * indicator, labels for the empty and normal states, and back and menu controls. Both inflate
 * overloads create the tree and hand its root to bind. bind finds nine children by id in a fixed
 * order and throws on the first one missing, or returns an instance whose fields never change. The
 * root CoordinatorLayout is reached through both getRoot and OEGDActivityRootLayout, which refer
 * to one object.
 */
package de.fenrito.befund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.fenrito.befund.R;

public final class ActivityOegdBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout OEGDActivityFrameLayout;

  /**
   * Not looked up by id: bind assigns it the root view itself.
   */
  @NonNull
  public final CoordinatorLayout OEGDActivityRootLayout;

  @NonNull
  public final FloatingActionButton OEGDButtonBack;

  @NonNull
  public final ProgressBar OEGDMainLoading;

  /**
   * Only the ViewPager itself is bound here; its pages are not part of this binding.
   */
  @NonNull
  public final ViewPager OEGDPager;

  @NonNull
  public final Button bottomOEGDButtonMenuOpener;

  @NonNull
  public final ImageView eidBottomAbstract;

  @NonNull
  public final TextView lblNoOEGD;

  @NonNull
  public final TextView lblOEGD;

  @NonNull
  public final TextView lblOEGDButtonButtonBack;

  /**
   * Private, so every instance comes from bind with all arguments checked for null.
   */
  private ActivityOegdBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout OEGDActivityFrameLayout,
      @NonNull CoordinatorLayout OEGDActivityRootLayout,
      @NonNull FloatingActionButton OEGDButtonBack, @NonNull ProgressBar OEGDMainLoading,
      @NonNull ViewPager OEGDPager, @NonNull Button bottomOEGDButtonMenuOpener,
      @NonNull ImageView eidBottomAbstract, @NonNull TextView lblNoOEGD,
      @NonNull TextView lblOEGD, @NonNull TextView lblOEGDButtonButtonBack) {
    this.rootView = rootView;
    this.OEGDActivityFrameLayout = OEGDActivityFrameLayout;
    this.OEGDActivityRootLayout = OEGDActivityRootLayout;
    this.OEGDButtonBack = OEGDButtonBack;
    this.OEGDMainLoading = OEGDMainLoading;
    this.OEGDPager = OEGDPager;
    this.bottomOEGDButtonMenuOpener = bottomOEGDButtonMenuOpener;
    this.eidBottomAbstract = eidBottomAbstract;
    this.lblNoOEGD = lblNoOEGD;
    this.lblOEGD = lblOEGD;
    this.lblOEGDButtonButtonBack = lblOEGDButtonButtonBack;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOegdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOegdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root instead of parent;
    // attaching, when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_oegd, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOegdBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    missingId: {
      // Looked up before the root is cast, so its absence is reported even if the root has the
      // wrong type.
      id = R.id.OEGDActivityFrameLayout;
      FrameLayout OEGDActivityFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (OEGDActivityFrameLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout, but only once the frame
      // layout has been found.
      CoordinatorLayout OEGDActivityRootLayout = (CoordinatorLayout) rootView;

      id = R.id.OEGDButtonBack;
      FloatingActionButton OEGDButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (OEGDButtonBack == null) {
        break missingId;
      }

      id = R.id.OEGDMainLoading;
      ProgressBar OEGDMainLoading = ViewBindings.findChildViewById(rootView, id);
      if (OEGDMainLoading == null) {
        break missingId;
      }

      id = R.id.OEGDPager;
      ViewPager OEGDPager = ViewBindings.findChildViewById(rootView, id);
      if (OEGDPager == null) {
        break missingId;
      }

      id = R.id.bottomOEGDButtonMenuOpener;
      Button bottomOEGDButtonMenuOpener = ViewBindings.findChildViewById(rootView, id);
      if (bottomOEGDButtonMenuOpener == null) {
        break missingId;
      }

      // The same id as the image in ActivityNewOegdBinding; no conflict arises, because the search
      // covers only this tree.
      id = R.id.eid_bottom_abstract;
      ImageView eidBottomAbstract = ViewBindings.findChildViewById(rootView, id);
      if (eidBottomAbstract == null) {
        break missingId;
      }

      id = R.id.lblNoOEGD;
      TextView lblNoOEGD = ViewBindings.findChildViewById(rootView, id);
      if (lblNoOEGD == null) {
        break missingId;
      }

      id = R.id.lblOEGD;
      TextView lblOEGD = ViewBindings.findChildViewById(rootView, id);
      if (lblOEGD == null) {
        break missingId;
      }

      id = R.id.lblOEGDButtonButtonBack;
      TextView lblOEGDButtonButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (lblOEGDButtonButtonBack == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed, and the root is cast again for the private
      // field.
      return new ActivityOegdBinding((CoordinatorLayout) rootView, OEGDActivityFrameLayout,
          OEGDActivityRootLayout, OEGDButtonBack, OEGDMainLoading, OEGDPager,
          bottomOEGDButtonMenuOpener, eidBottomAbstract, lblNoOEGD, lblOEGD, lblOEGDButtonButtonBack);
    }
    // id holds the last lookup attempted, which is the one that returned null, and is turned into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never get a partially bound instance; later
    // views that are also missing go unreported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
