/*
 * Holds the views of the activity_support layout behind typed fields, among them a Spinner, two
 * EditTexts, two Buttons and a FloatingActionButton. inflate produces the root and hands it to
 * bind, and bind can also be called on a root the caller already has. bind checks twenty child ids
 * one after another and throws a NullPointerException naming the first it cannot find, so an
 * instance only exists once every view is present. The root CoordinatorLayout is both the private
 * rootView behind getRoot and the public SupportActivityRootLayout.
 */
package de.fenrito.befund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.fenrito.befund.R;

/**
 * Each reference is final and set once, so an instance keeps pointing at the same views for its
 * whole life.
 */
public final class ActivitySupportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button AupportActivityBtnSend;

  /**
   * Typed as Spinner, so the view under AupportActivity_Topics must be a Spinner or a subclass, or
   * bind fails with ClassCastException at its lookup.
   */
  @NonNull
  public final Spinner AupportActivityTopics;

  @NonNull
  public final EditText AupportActivityTxtTEXT;

  @NonNull
  public final Button SupportActivityBtnHideKeyboard;

  @NonNull
  public final FloatingActionButton SupportActivityButtonBack;

  @NonNull
  public final TextView SupportActivityLaborCity;

  @NonNull
  public final ImageView SupportActivityLaborLogo;

  @NonNull
  public final TextView SupportActivityLaborName;

  @NonNull
  public final TextView SupportActivityLaborStatus;

  @NonNull
  public final TextView SupportActivityLaborStreet;

  @NonNull
  public final TextView SupportActivityLaborTel;

  @NonNull
  public final TextView SupportActivityLaborWeb;

  @NonNull
  public final TextView SupportActivityLblYourLabor;

  @NonNull
  public final ProgressBar SupportActivityLoading;

  @NonNull
  public final TextView SupportActivityPrivacyPolicy;

  /**
   * Filled in bind by casting the root itself, since findChildViewById looks only below the root;
   * it therefore equals rootView.
   */
  @NonNull
  public final CoordinatorLayout SupportActivityRootLayout;

  @NonNull
  public final TextView SupportActivityStatus;

  @NonNull
  public final EditText SupportActivityTxtEmail;

  @NonNull
  public final TextView lblSupportActivity;

  @NonNull
  public final TextView lblSupportActivityButtonBack;

  /**
   * Found through R.id.settings_bottom_abstract, the same id the settings binding uses; R ids are
   * app-wide, but each lookup searches only this binding's root, so the two layouts do not
   * interfere.
   */
  @NonNull
  public final ImageView settingsBottomAbstract;

  /**
   * Private: instances come only from bind, which has already rejected every null before calling
   * it.
   */
  private ActivitySupportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button AupportActivityBtnSend, @NonNull Spinner AupportActivityTopics,
      @NonNull EditText AupportActivityTxtTEXT, @NonNull Button SupportActivityBtnHideKeyboard,
      @NonNull FloatingActionButton SupportActivityButtonBack,
      @NonNull TextView SupportActivityLaborCity, @NonNull ImageView SupportActivityLaborLogo,
      @NonNull TextView SupportActivityLaborName, @NonNull TextView SupportActivityLaborStatus,
      @NonNull TextView SupportActivityLaborStreet, @NonNull TextView SupportActivityLaborTel,
      @NonNull TextView SupportActivityLaborWeb, @NonNull TextView SupportActivityLblYourLabor,
      @NonNull ProgressBar SupportActivityLoading, @NonNull TextView SupportActivityPrivacyPolicy,
      @NonNull CoordinatorLayout SupportActivityRootLayout, @NonNull TextView SupportActivityStatus,
      @NonNull EditText SupportActivityTxtEmail, @NonNull TextView lblSupportActivity,
      @NonNull TextView lblSupportActivityButtonBack, @NonNull ImageView settingsBottomAbstract) {
    this.rootView = rootView;
    this.AupportActivityBtnSend = AupportActivityBtnSend;
    this.AupportActivityTopics = AupportActivityTopics;
    this.AupportActivityTxtTEXT = AupportActivityTxtTEXT;
    this.SupportActivityBtnHideKeyboard = SupportActivityBtnHideKeyboard;
    this.SupportActivityButtonBack = SupportActivityButtonBack;
    this.SupportActivityLaborCity = SupportActivityLaborCity;
    this.SupportActivityLaborLogo = SupportActivityLaborLogo;
    this.SupportActivityLaborName = SupportActivityLaborName;
    this.SupportActivityLaborStatus = SupportActivityLaborStatus;
    this.SupportActivityLaborStreet = SupportActivityLaborStreet;
    this.SupportActivityLaborTel = SupportActivityLaborTel;
    this.SupportActivityLaborWeb = SupportActivityLaborWeb;
    this.SupportActivityLblYourLabor = SupportActivityLblYourLabor;
    this.SupportActivityLoading = SupportActivityLoading;
    this.SupportActivityPrivacyPolicy = SupportActivityPrivacyPolicy;
    this.SupportActivityRootLayout = SupportActivityRootLayout;
    this.SupportActivityStatus = SupportActivityStatus;
    this.SupportActivityTxtEmail = SupportActivityTxtEmail;
    this.lblSupportActivity = lblSupportActivity;
    this.lblSupportActivityButtonBack = lblSupportActivityButtonBack;
    this.settingsBottomAbstract = settingsBottomAbstract;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent given and attachToParent false, the root is inflated against parent but left for
   * the caller to add.
   */
  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; asking the inflater to
    // attach would return parent instead.
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    // Requires a non-null parent in this case, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so a failed bind leaves the root attached to
    // parent.
    return bind(root);
  }

  /**
   * Lookups run in the field order below; the first absent id ends the search and is reported, and
   * later ids are not checked.
   */
  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the failure code after the block knows which id failed.
    int id;
    // Each break jumps out of this labeled block, past its return, to the exception code after it.
    missingId: {
      id = R.id.AupportActivity_btnSend;
      // findChildViewById returns null when no descendant carries the id; the unchecked cast to
      // Button means a different widget type throws ClassCastException instead.
      Button AupportActivityBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (AupportActivityBtnSend == null) {
        break missingId;
      }

      id = R.id.AupportActivity_Topics;
      Spinner AupportActivityTopics = ViewBindings.findChildViewById(rootView, id);
      if (AupportActivityTopics == null) {
        break missingId;
      }

      id = R.id.AupportActivity_txtTEXT;
      EditText AupportActivityTxtTEXT = ViewBindings.findChildViewById(rootView, id);
      if (AupportActivityTxtTEXT == null) {
        break missingId;
      }

      id = R.id.SupportActivity_btnHideKeyboard;
      Button SupportActivityBtnHideKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (SupportActivityBtnHideKeyboard == null) {
        break missingId;
      }

      id = R.id.SupportActivityButtonBack;
      FloatingActionButton SupportActivityButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (SupportActivityButtonBack == null) {
        break missingId;
      }

      id = R.id.SupportActivity_LaborCity;
      TextView SupportActivityLaborCity = ViewBindings.findChildViewById(rootView, id);
      if (SupportActivityLaborCity == null) {
        break missingId;
      }

      id = R.id.SupportActivity_LaborLogo;
      ImageView SupportActivityLaborLogo = ViewBindings.findChildViewById(rootView, id);
      if (SupportActivityLaborLogo == null) {
        break missingId;
      }

      id = R.id.SupportActivity_LaborName;
      TextView SupportActivityLaborName = ViewBindings.findChildViewById(rootView, id);
      if (SupportActivityLaborName == null) {
        break missingId;
      }

      id = R.id.SupportActivity_LaborStatus;
      TextView SupportActivityLaborStatus = ViewBindings.findChildViewById(rootView, id);
      if (SupportActivityLaborStatus == null) {
        break missingId;
      }

      id = R.id.SupportActivity_LaborStreet;
      TextView SupportActivityLaborStreet = ViewBindings.findChildViewById(rootView, id);
      if (SupportActivityLaborStreet == null) {
        break missingId;
      }

      id = R.id.SupportActivity_LaborTel;
      TextView SupportActivityLaborTel = ViewBindings.findChildViewById(rootView, id);
      if (SupportActivityLaborTel == null) {
        break missingId;
      }

      id = R.id.SupportActivity_LaborWeb;
      TextView SupportActivityLaborWeb = ViewBindings.findChildViewById(rootView, id);
      if (SupportActivityLaborWeb == null) {
        break missingId;
      }

      id = R.id.SupportActivity_lblYourLabor;
      TextView SupportActivityLblYourLabor = ViewBindings.findChildViewById(rootView, id);
      if (SupportActivityLblYourLabor == null) {
        break missingId;
      }

      // Example: with SupportActivity_Loading absent and all thirteen earlier ids present, this
      // lookup returns null and id keeps R.id.SupportActivity_Loading.
      id = R.id.SupportActivity_Loading;
      ProgressBar SupportActivityLoading = ViewBindings.findChildViewById(rootView, id);
      if (SupportActivityLoading == null) {
        break missingId;
      }

      id = R.id.SupportActivity_PrivacyPolicy;
      TextView SupportActivityPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (SupportActivityPrivacyPolicy == null) {
        break missingId;
      }

      // No lookup and no change to id: a root that is not a CoordinatorLayout fails here with
      // ClassCastException after fifteen lookups have succeeded.
      CoordinatorLayout SupportActivityRootLayout = (CoordinatorLayout) rootView;

      id = R.id.SupportActivity_Status;
      TextView SupportActivityStatus = ViewBindings.findChildViewById(rootView, id);
      if (SupportActivityStatus == null) {
        break missingId;
      }

      id = R.id.SupportActivity_txtEmail;
      EditText SupportActivityTxtEmail = ViewBindings.findChildViewById(rootView, id);
      if (SupportActivityTxtEmail == null) {
        break missingId;
      }

      id = R.id.lblSupportActivity;
      TextView lblSupportActivity = ViewBindings.findChildViewById(rootView, id);
      if (lblSupportActivity == null) {
        break missingId;
      }

      id = R.id.lblSupportActivityButtonBack;
      TextView lblSupportActivityButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (lblSupportActivityButtonBack == null) {
        break missingId;
      }

      id = R.id.settings_bottom_abstract;
      ImageView settingsBottomAbstract = ViewBindings.findChildViewById(rootView, id);
      if (settingsBottomAbstract == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view; the second cast of rootView yields
      // the same object already stored as SupportActivityRootLayout.
      return new ActivitySupportBinding((CoordinatorLayout) rootView, AupportActivityBtnSend,
          AupportActivityTopics, AupportActivityTxtTEXT, SupportActivityBtnHideKeyboard,
          SupportActivityButtonBack, SupportActivityLaborCity, SupportActivityLaborLogo,
          SupportActivityLaborName, SupportActivityLaborStatus, SupportActivityLaborStreet,
          SupportActivityLaborTel, SupportActivityLaborWeb, SupportActivityLblYourLabor,
          SupportActivityLoading, SupportActivityPrivacyPolicy, SupportActivityRootLayout,
          SupportActivityStatus, SupportActivityTxtEmail, lblSupportActivity,
          lblSupportActivityButtonBack, settingsBottomAbstract);
    }
    // For the traced example the name reads <package>:id/SupportActivity_Loading, in
    // getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, so the missing view can be matched to its layout
    // entry without looking up a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
