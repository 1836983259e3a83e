/*
 * Binds the views of the popup_password_reset layout to typed final fields so a caller can reach
 * them without its own lookups. The two inflate methods both end in bind, and bind can also be
 * called directly on a root that was inflated elsewhere. bind looks up sixteen child ids one after
 * another, in the order of their field names, and constructs the binding only when every lookup
 * succeeds. A missing id stops the method at that point and raises an exception carrying its
 * resource name. The root LinearLayout is stored twice: privately for getRoot and publicly as
 * PopupPasswordReset.
 */
package de.fenrito.befund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenrito.befund.R;

public final class PopupPasswordResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same view as rootView, because bind passes its single cast root for both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout PopupPasswordReset;

  @NonNull
  public final Button PopupPasswordResetBtnCancel;

  @NonNull
  public final Button PopupPasswordResetBtnChange;

  @NonNull
  public final Button PopupPasswordResetBtnRequestPIN;

  @NonNull
  public final LinearLayout PopupPasswordResetContent;

  @NonNull
  public final ProgressBar PopupPasswordResetLoading;

  @NonNull
  public final LinearLayout PopupPasswordResetMasterPassword;

  @NonNull
  public final LinearLayout PopupPasswordResetNewPasswordView;

  @NonNull
  public final LinearLayout PopupPasswordResetPasswordConfirmView;

  @NonNull
  public final LinearLayout PopupPasswordResetPopup;

  /**
   * Each public field's name is its id with underscores dropped and the following letter
   * upper-cased. For example, R.id.PopupPasswordReset_txtPIN becomes PopupPasswordResetTxtPIN,
   * while ids without an underscore, such as PopupPasswordResetContent, keep their name.
   */
  @NonNull
  public final TextView PopupPasswordResetStatus;

  @NonNull
  public final EditText PopupPasswordResetTxtNewPassword;

  @NonNull
  public final ImageView PopupPasswordResetTxtNewPasswordViewer;

  @NonNull
  public final EditText PopupPasswordResetTxtPIN;

  @NonNull
  public final EditText PopupPasswordResetTxtPasswordConfirm;

  @NonNull
  public final ImageView PopupPasswordResetTxtPasswordConfirmViewer;

  @NonNull
  public final LinearLayout PopupPasswordResetView;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees that every
   * argument is non-null. Values are stored as given; nothing here inspects or changes the views.
   */
  private PopupPasswordResetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout PopupPasswordReset, @NonNull Button PopupPasswordResetBtnCancel,
      @NonNull Button PopupPasswordResetBtnChange, @NonNull Button PopupPasswordResetBtnRequestPIN,
      @NonNull LinearLayout PopupPasswordResetContent,
      @NonNull ProgressBar PopupPasswordResetLoading,
      @NonNull LinearLayout PopupPasswordResetMasterPassword,
      @NonNull LinearLayout PopupPasswordResetNewPasswordView,
      @NonNull LinearLayout PopupPasswordResetPasswordConfirmView,
      @NonNull LinearLayout PopupPasswordResetPopup, @NonNull TextView PopupPasswordResetStatus,
      @NonNull EditText PopupPasswordResetTxtNewPassword,
      @NonNull ImageView PopupPasswordResetTxtNewPasswordViewer,
      @NonNull EditText PopupPasswordResetTxtPIN,
      @NonNull EditText PopupPasswordResetTxtPasswordConfirm,
      @NonNull ImageView PopupPasswordResetTxtPasswordConfirmViewer,
      @NonNull LinearLayout PopupPasswordResetView) {
    this.rootView = rootView;
    this.PopupPasswordReset = PopupPasswordReset;
    this.PopupPasswordResetBtnCancel = PopupPasswordResetBtnCancel;
    this.PopupPasswordResetBtnChange = PopupPasswordResetBtnChange;
    this.PopupPasswordResetBtnRequestPIN = PopupPasswordResetBtnRequestPIN;
    this.PopupPasswordResetContent = PopupPasswordResetContent;
    this.PopupPasswordResetLoading = PopupPasswordResetLoading;
    this.PopupPasswordResetMasterPassword = PopupPasswordResetMasterPassword;
    this.PopupPasswordResetNewPasswordView = PopupPasswordResetNewPasswordView;
    this.PopupPasswordResetPasswordConfirmView = PopupPasswordResetPasswordConfirmView;
    this.PopupPasswordResetPopup = PopupPasswordResetPopup;
    this.PopupPasswordResetStatus = PopupPasswordResetStatus;
    this.PopupPasswordResetTxtNewPassword = PopupPasswordResetTxtNewPassword;
    this.PopupPasswordResetTxtNewPasswordViewer = PopupPasswordResetTxtNewPasswordViewer;
    this.PopupPasswordResetTxtPIN = PopupPasswordResetTxtPIN;
    this.PopupPasswordResetTxtPasswordConfirm = PopupPasswordResetTxtPasswordConfirm;
    this.PopupPasswordResetTxtPasswordConfirmViewer = PopupPasswordResetTxtPasswordConfirmViewer;
    this.PopupPasswordResetView = PopupPasswordResetView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout parameters from, so
    // the root comes back unattached and without parent-derived parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the parent contributes only layout parameters
    // and attaching is left to the explicit addView below. Asking to attach with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.popup_password_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPasswordResetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout fails at once with
      // ClassCastException and no id is checked.
      LinearLayout rootView1 = (LinearLayout) rootView;
      // id is set before each lookup so that, after a break out of the labelled block, it names
      // the lookup that failed. Because the lookup is generic, a view of the wrong class under
      // this id fails with ClassCastException on assignment rather than returning null.
      id = R.id.PopupPasswordReset_BtnCancel;
      Button PopupPasswordResetBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordResetBtnCancel == null) {
        break missingId;
      }

      id = R.id.PopupPasswordReset_BtnChange;
      Button PopupPasswordResetBtnChange = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordResetBtnChange == null) {
        break missingId;
      }

      id = R.id.PopupPasswordReset_BtnRequestPIN;
      Button PopupPasswordResetBtnRequestPIN = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordResetBtnRequestPIN == null) {
        break missingId;
      }

      id = R.id.PopupPasswordResetContent;
      LinearLayout PopupPasswordResetContent = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordResetContent == null) {
        break missingId;
      }

      id = R.id.PopupPasswordReset_Loading;
      ProgressBar PopupPasswordResetLoading = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordResetLoading == null) {
        break missingId;
      }

      id = R.id.PopupPasswordReset_MasterPassword;
      LinearLayout PopupPasswordResetMasterPassword = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordResetMasterPassword == null) {
        break missingId;
      }

      id = R.id.PopupPasswordReset_NewPasswordView;
      LinearLayout PopupPasswordResetNewPasswordView = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordResetNewPasswordView == null) {
        break missingId;
      }

      id = R.id.PopupPasswordReset_PasswordConfirmView;
      LinearLayout PopupPasswordResetPasswordConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordResetPasswordConfirmView == null) {
        break missingId;
      }

      id = R.id.PopupPasswordReset_Popup;
      LinearLayout PopupPasswordResetPopup = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordResetPopup == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first gap. If both PopupPasswordReset_Status
      // and PopupPasswordReset_View were absent, Status is checked first and is the one reported.
      id = R.id.PopupPasswordReset_Status;
      TextView PopupPasswordResetStatus = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordResetStatus == null) {
        break missingId;
      }

      id = R.id.PopupPasswordReset_txtNewPassword;
      EditText PopupPasswordResetTxtNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordResetTxtNewPassword == null) {
        break missingId;
      }

      id = R.id.PopupPasswordReset_txtNewPasswordViewer;
      ImageView PopupPasswordResetTxtNewPasswordViewer = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordResetTxtNewPasswordViewer == null) {
        break missingId;
      }

      id = R.id.PopupPasswordReset_txtPIN;
      EditText PopupPasswordResetTxtPIN = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordResetTxtPIN == null) {
        break missingId;
      }

      id = R.id.PopupPasswordReset_txtPasswordConfirm;
      EditText PopupPasswordResetTxtPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordResetTxtPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.PopupPasswordReset_txtPasswordConfirmViewer;
      ImageView PopupPasswordResetTxtPasswordConfirmViewer = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordResetTxtPasswordConfirmViewer == null) {
        break missingId;
      }

      id = R.id.PopupPasswordReset_View;
      LinearLayout PopupPasswordResetView = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordResetView == null) {
        break missingId;
      }

      // Seventeen arguments in total: the root twice, then the sixteen found views in the same
      // order as their lookups, which must match the constructor's parameter order.
      return new PopupPasswordResetBinding((LinearLayout) rootView, rootView1,
          PopupPasswordResetBtnCancel, PopupPasswordResetBtnChange, PopupPasswordResetBtnRequestPIN,
          PopupPasswordResetContent, PopupPasswordResetLoading, PopupPasswordResetMasterPassword,
          PopupPasswordResetNewPasswordView, PopupPasswordResetPasswordConfirmView,
          PopupPasswordResetPopup, PopupPasswordResetStatus, PopupPasswordResetTxtNewPassword,
          PopupPasswordResetTxtNewPasswordViewer, PopupPasswordResetTxtPIN,
          PopupPasswordResetTxtPasswordConfirm, PopupPasswordResetTxtPasswordConfirmViewer,
          PopupPasswordResetView);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName gives
    // a name of the form package:id/entry, so a missing PIN field would yield a message ending in
    // id/PopupPasswordReset_txtPIN.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
