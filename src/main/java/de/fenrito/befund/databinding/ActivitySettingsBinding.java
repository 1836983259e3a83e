/*
 * Gives typed, non-null references to the views of the activity_settings layout so callers reach
 * them without their own lookups. A caller gets an instance either from inflate, which inflates
 * the layout and passes its root to bind, or from bind on a root it already has. bind looks up
 * each required child by its R.id in a fixed order. It throws a NullPointerException naming the
 * first id it cannot find, so any instance that exists holds every view. The root
 * CoordinatorLayout is stored twice, privately for getRoot and publicly as
 * SettingsActivityRootLayout.
 */
package de.fenrito.befund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.fenrito.befund.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same rootView object here and into
   * SettingsActivityRootLayout, so the two always refer to one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView SettingsActivityBtnDE;

  @NonNull
  public final ImageView SettingsActivityBtnEN;

  @NonNull
  public final FrameLayout SettingsActivityFrameLayout;

  @NonNull
  public final TextView SettingsActivityLaborCity;

  @NonNull
  public final ImageView SettingsActivityLaborLogo;

  @NonNull
  public final TextView SettingsActivityLaborName;

  @NonNull
  public final TextView SettingsActivityLaborStatus;

  @NonNull
  public final TextView SettingsActivityLaborStreet;

  @NonNull
  public final TextView SettingsActivityLaborTel;

  @NonNull
  public final TextView SettingsActivityLaborWeb;

  @NonNull
  public final TextView SettingsActivityLblLanguages;

  @NonNull
  public final TextView SettingsActivityLblYourLabor;

  @NonNull
  public final ProgressBar SettingsActivityLoading;

  /**
   * Not looked up by id: bind fills it by casting the root view itself, since findChildViewById
   * only searches the root's descendants and would not match the root.
   */
  @NonNull
  public final CoordinatorLayout SettingsActivityRootLayout;

  /**
   * Typed as TextView, so the view under this id must be a TextView or a subclass, and only
   * TextView members are reachable through this field without another cast.
   */
  @NonNull
  public final TextView SettingsActivitySwDE;

  @NonNull
  public final TextView SettingsActivitySwEN;

  @NonNull
  public final FloatingActionButton SettingsButtonBack;

  @NonNull
  public final TextView lblSettings;

  @NonNull
  public final TextView lblSettingsButtonButtonBack;

  @NonNull
  public final ImageView settingsBottomAbstract;

  /**
   * Private and without checks of its own: it only stores references, relying on bind to have
   * rejected any null before calling it.
   */
  private ActivitySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView SettingsActivityBtnDE, @NonNull ImageView SettingsActivityBtnEN,
      @NonNull FrameLayout SettingsActivityFrameLayout, @NonNull TextView SettingsActivityLaborCity,
      @NonNull ImageView SettingsActivityLaborLogo, @NonNull TextView SettingsActivityLaborName,
      @NonNull TextView SettingsActivityLaborStatus, @NonNull TextView SettingsActivityLaborStreet,
      @NonNull TextView SettingsActivityLaborTel, @NonNull TextView SettingsActivityLaborWeb,
      @NonNull TextView SettingsActivityLblLanguages, @NonNull TextView SettingsActivityLblYourLabor,
      @NonNull ProgressBar SettingsActivityLoading,
      @NonNull CoordinatorLayout SettingsActivityRootLayout,
      @NonNull TextView SettingsActivitySwDE, @NonNull TextView SettingsActivitySwEN,
      @NonNull FloatingActionButton SettingsButtonBack, @NonNull TextView lblSettings,
      @NonNull TextView lblSettingsButtonButtonBack, @NonNull ImageView settingsBottomAbstract) {
    this.rootView = rootView;
    this.SettingsActivityBtnDE = SettingsActivityBtnDE;
    this.SettingsActivityBtnEN = SettingsActivityBtnEN;
    this.SettingsActivityFrameLayout = SettingsActivityFrameLayout;
    this.SettingsActivityLaborCity = SettingsActivityLaborCity;
    this.SettingsActivityLaborLogo = SettingsActivityLaborLogo;
    this.SettingsActivityLaborName = SettingsActivityLaborName;
    this.SettingsActivityLaborStatus = SettingsActivityLaborStatus;
    this.SettingsActivityLaborStreet = SettingsActivityLaborStreet;
    this.SettingsActivityLaborTel = SettingsActivityLaborTel;
    this.SettingsActivityLaborWeb = SettingsActivityLaborWeb;
    this.SettingsActivityLblLanguages = SettingsActivityLblLanguages;
    this.SettingsActivityLblYourLabor = SettingsActivityLblYourLabor;
    this.SettingsActivityLoading = SettingsActivityLoading;
    this.SettingsActivityRootLayout = SettingsActivityRootLayout;
    this.SettingsActivitySwDE = SettingsActivitySwDE;
    this.SettingsActivitySwEN = SettingsActivitySwEN;
    this.SettingsButtonBack = SettingsButtonBack;
    this.lblSettings = lblSettings;
    this.lblSettingsButtonButtonBack = lblSettingsButtonButtonBack;
    this.settingsBottomAbstract = settingsBottomAbstract;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left
   * unattached.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root, not the
    // parent; attaching, when asked, happens by addView below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the expected ids, not only one from inflate; lookups
   * run in the order below and stop at the first absent id.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Labeled block: every break skips the return at its end and falls through to the shared
    // failure code after it.
    missingId: {
      id = R.id.SettingsActivity_btnDE;
      // findChildViewById returns null when no descendant has this id; its result is cast to
      // ImageView without a check, so a different widget type under the id throws
      // ClassCastException.
      ImageView SettingsActivityBtnDE = ViewBindings.findChildViewById(rootView, id);
      if (SettingsActivityBtnDE == null) {
        break missingId;
      }

      id = R.id.SettingsActivity_btnEN;
      ImageView SettingsActivityBtnEN = ViewBindings.findChildViewById(rootView, id);
      if (SettingsActivityBtnEN == null) {
        break missingId;
      }

      id = R.id.SettingsActivityFrameLayout;
      FrameLayout SettingsActivityFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (SettingsActivityFrameLayout == null) {
        break missingId;
      }

      id = R.id.SettingsActivity_LaborCity;
      TextView SettingsActivityLaborCity = ViewBindings.findChildViewById(rootView, id);
      if (SettingsActivityLaborCity == null) {
        break missingId;
      }

      id = R.id.SettingsActivity_LaborLogo;
      ImageView SettingsActivityLaborLogo = ViewBindings.findChildViewById(rootView, id);
      if (SettingsActivityLaborLogo == null) {
        break missingId;
      }

      id = R.id.SettingsActivity_LaborName;
      TextView SettingsActivityLaborName = ViewBindings.findChildViewById(rootView, id);
      if (SettingsActivityLaborName == null) {
        break missingId;
      }

      id = R.id.SettingsActivity_LaborStatus;
      TextView SettingsActivityLaborStatus = ViewBindings.findChildViewById(rootView, id);
      if (SettingsActivityLaborStatus == null) {
        break missingId;
      }

      id = R.id.SettingsActivity_LaborStreet;
      TextView SettingsActivityLaborStreet = ViewBindings.findChildViewById(rootView, id);
      if (SettingsActivityLaborStreet == null) {
        break missingId;
      }

      // Example: if only SettingsActivity_LaborTel is absent, the eight lookups above succeed,
      // this one returns null, and id keeps R.id.SettingsActivity_LaborTel for the message.
      id = R.id.SettingsActivity_LaborTel;
      TextView SettingsActivityLaborTel = ViewBindings.findChildViewById(rootView, id);
      if (SettingsActivityLaborTel == null) {
        break missingId;
      }

      id = R.id.SettingsActivity_LaborWeb;
      TextView SettingsActivityLaborWeb = ViewBindings.findChildViewById(rootView, id);
      if (SettingsActivityLaborWeb == null) {
        break missingId;
      }

      id = R.id.SettingsActivity_lblLanguages;
      TextView SettingsActivityLblLanguages = ViewBindings.findChildViewById(rootView, id);
      if (SettingsActivityLblLanguages == null) {
        break missingId;
      }

      id = R.id.SettingsActivity_lblYourLabor;
      TextView SettingsActivityLblYourLabor = ViewBindings.findChildViewById(rootView, id);
      if (SettingsActivityLblYourLabor == null) {
        break missingId;
      }

      id = R.id.SettingsActivity_Loading;
      ProgressBar SettingsActivityLoading = ViewBindings.findChildViewById(rootView, id);
      if (SettingsActivityLoading == null) {
        break missingId;
      }

      // Taken from the root itself, with id left unchanged, so a root that is not a
      // CoordinatorLayout ends in ClassCastException here after thirteen successful lookups, not
      // in the missing-id exception.
      CoordinatorLayout SettingsActivityRootLayout = (CoordinatorLayout) rootView;

      id = R.id.SettingsActivity_swDE;
      TextView SettingsActivitySwDE = ViewBindings.findChildViewById(rootView, id);
      if (SettingsActivitySwDE == null) {
        break missingId;
      }

      id = R.id.SettingsActivity_swEN;
      TextView SettingsActivitySwEN = ViewBindings.findChildViewById(rootView, id);
      if (SettingsActivitySwEN == null) {
        break missingId;
      }

      id = R.id.SettingsButtonBack;
      FloatingActionButton SettingsButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (SettingsButtonBack == null) {
        break missingId;
      }

      id = R.id.lblSettings;
      TextView lblSettings = ViewBindings.findChildViewById(rootView, id);
      if (lblSettings == null) {
        break missingId;
      }

      id = R.id.lblSettingsButtonButtonBack;
      TextView lblSettingsButtonButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (lblSettingsButtonButtonBack == null) {
        break missingId;
      }

      id = R.id.settings_bottom_abstract;
      ImageView settingsBottomAbstract = ViewBindings.findChildViewById(rootView, id);
      if (settingsBottomAbstract == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view; the root is cast again for the
      // private rootView, so both root references point to the same object.
      return new ActivitySettingsBinding((CoordinatorLayout) rootView, SettingsActivityBtnDE,
          SettingsActivityBtnEN, SettingsActivityFrameLayout, SettingsActivityLaborCity,
          SettingsActivityLaborLogo, SettingsActivityLaborName, SettingsActivityLaborStatus,
          SettingsActivityLaborStreet, SettingsActivityLaborTel, SettingsActivityLaborWeb,
          SettingsActivityLblLanguages, SettingsActivityLblYourLabor, SettingsActivityLoading,
          SettingsActivityRootLayout, SettingsActivitySwDE, SettingsActivitySwEN,
          SettingsButtonBack, lblSettings, lblSettingsButtonButtonBack, settingsBottomAbstract);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry, so the
    // traced example yields <package>:id/SettingsActivity_LaborTel in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported; when several are absent, the later
    // ones surface only once the earlier ones are present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
