/*
 * Connects the password_activity layout to typed fields. It is a CoordinatorLayout screen with
 * EditTexts for the current password, a new password and its confirmation, an image view beside
 * each, a change button, a floating back button with its label, a status text and a progress bar.
 * The inflate overloads build the tree and pass it to bind. bind looks up seventeen child views by
 * id in field order, takes the root by cast, and stops at the first view that is missing. The root
 * appears twice, as getRoot() and as PasswordActivityRootLayout, and both point to the same
 * CoordinatorLayout.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.fenrito.befund.R;

/**
 * Holds references only; every field is assigned once in the constructor and this class never
 * changes the views' state.
 */
public final class PasswordActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button PasswordActivityBtnChange;

  /**
   * Typed as the Material FloatingActionButton. The lookup's generic result is cast to this type
   * on assignment, so the layout view must be that class or a subclass.
   */
  @NonNull
  public final FloatingActionButton PasswordActivityButtonBack;

  @NonNull
  public final ProgressBar PasswordActivityLoading;

  @NonNull
  public final LinearLayout PasswordActivityMasterPassword;

  @NonNull
  public final LinearLayout PasswordActivityNewPasswordView;

  @NonNull
  public final LinearLayout PasswordActivityPasswordConfirmView;

  @NonNull
  public final LinearLayout PasswordActivityResetContent;

  /**
   * Same object as rootView, filled by the cast in bind rather than by a lookup.
   */
  @NonNull
  public final CoordinatorLayout PasswordActivityRootLayout;

  @NonNull
  public final TextView PasswordActivityStatus;

  /**
   * The three EditText fields and their ImageView partners are looked up independently; nothing in
   * this class links a field to its image.
   */
  @NonNull
  public final EditText PasswordActivityTxtCurrentPassword;

  @NonNull
  public final ImageView PasswordActivityTxtCurrentPasswordViewer;

  @NonNull
  public final EditText PasswordActivityTxtNewPassword;

  @NonNull
  public final ImageView PasswordActivityTxtNewPasswordViewer;

  @NonNull
  public final EditText PasswordActivityTxtPasswordConfirm;

  @NonNull
  public final ImageView PasswordActivityTxtPasswordConfirmViewer;

  @NonNull
  public final TextView lblPasswordActivityButtonBack;

  @NonNull
  public final TextView lblPasswordChange;

  @NonNull
  public final ImageView settingsBottomAbstract;

  private PasswordActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button PasswordActivityBtnChange,
      @NonNull FloatingActionButton PasswordActivityButtonBack,
      @NonNull ProgressBar PasswordActivityLoading,
      @NonNull LinearLayout PasswordActivityMasterPassword,
      @NonNull LinearLayout PasswordActivityNewPasswordView,
      @NonNull LinearLayout PasswordActivityPasswordConfirmView,
      @NonNull LinearLayout PasswordActivityResetContent,
      @NonNull CoordinatorLayout PasswordActivityRootLayout,
      @NonNull TextView PasswordActivityStatus,
      @NonNull EditText PasswordActivityTxtCurrentPassword,
      @NonNull ImageView PasswordActivityTxtCurrentPasswordViewer,
      @NonNull EditText PasswordActivityTxtNewPassword,
      @NonNull ImageView PasswordActivityTxtNewPasswordViewer,
      @NonNull EditText PasswordActivityTxtPasswordConfirm,
      @NonNull ImageView PasswordActivityTxtPasswordConfirmViewer,
      @NonNull TextView lblPasswordActivityButtonBack, @NonNull TextView lblPasswordChange,
      @NonNull ImageView settingsBottomAbstract) {
    this.rootView = rootView;
    this.PasswordActivityBtnChange = PasswordActivityBtnChange;
    this.PasswordActivityButtonBack = PasswordActivityButtonBack;
    this.PasswordActivityLoading = PasswordActivityLoading;
    this.PasswordActivityMasterPassword = PasswordActivityMasterPassword;
    this.PasswordActivityNewPasswordView = PasswordActivityNewPasswordView;
    this.PasswordActivityPasswordConfirmView = PasswordActivityPasswordConfirmView;
    this.PasswordActivityResetContent = PasswordActivityResetContent;
    this.PasswordActivityRootLayout = PasswordActivityRootLayout;
    this.PasswordActivityStatus = PasswordActivityStatus;
    this.PasswordActivityTxtCurrentPassword = PasswordActivityTxtCurrentPassword;
    this.PasswordActivityTxtCurrentPasswordViewer = PasswordActivityTxtCurrentPasswordViewer;
    this.PasswordActivityTxtNewPassword = PasswordActivityTxtNewPassword;
    this.PasswordActivityTxtNewPasswordViewer = PasswordActivityTxtNewPasswordViewer;
    this.PasswordActivityTxtPasswordConfirm = PasswordActivityTxtPasswordConfirm;
    this.PasswordActivityTxtPasswordConfirmViewer = PasswordActivityTxtPasswordConfirmViewer;
    this.lblPasswordActivityButtonBack = lblPasswordActivityButtonBack;
    this.lblPasswordChange = lblPasswordChange;
    this.settingsBottomAbstract = settingsBottomAbstract;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that delegates with no parent and no attachment, so the returned root is
   * detached.
   */
  @NonNull
  public static PasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_width and layout_height attributes are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot is false so that adding happens in
    // exactly one place below.
    View root = inflater.inflate(R.layout.password_activity, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException instead of returning null when a required view is absent, so
   * callers get either a complete binding or an exception.
   */
  @NonNull
  public static PasswordActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and any null jumps straight past the return to the throw,
    // leaving id at the failing view's id. Later lookups are skipped, so a layout lacking two
    // views reports only the earlier one.
    missingId: {
      id = R.id.PasswordActivity_BtnChange;
      Button PasswordActivityBtnChange = ViewBindings.findChildViewById(rootView, id);
      if (PasswordActivityBtnChange == null) {
        break missingId;
      }

      id = R.id.PasswordActivityButtonBack;
      FloatingActionButton PasswordActivityButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (PasswordActivityButtonBack == null) {
        break missingId;
      }

      id = R.id.PasswordActivity_Loading;
      ProgressBar PasswordActivityLoading = ViewBindings.findChildViewById(rootView, id);
      if (PasswordActivityLoading == null) {
        break missingId;
      }

      id = R.id.PasswordActivity_MasterPassword;
      LinearLayout PasswordActivityMasterPassword = ViewBindings.findChildViewById(rootView, id);
      if (PasswordActivityMasterPassword == null) {
        break missingId;
      }

      id = R.id.PasswordActivity_NewPasswordView;
      LinearLayout PasswordActivityNewPasswordView = ViewBindings.findChildViewById(rootView, id);
      if (PasswordActivityNewPasswordView == null) {
        break missingId;
      }

      id = R.id.PasswordActivity_PasswordConfirmView;
      LinearLayout PasswordActivityPasswordConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (PasswordActivityPasswordConfirmView == null) {
        break missingId;
      }

      id = R.id.PasswordActivityResetContent;
      LinearLayout PasswordActivityResetContent = ViewBindings.findChildViewById(rootView, id);
      if (PasswordActivityResetContent == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, since findChildViewById searches only the
      // views below rootView. The cast requires a CoordinatorLayout root.
      CoordinatorLayout PasswordActivityRootLayout = (CoordinatorLayout) rootView;

      id = R.id.PasswordActivity_Status;
      TextView PasswordActivityStatus = ViewBindings.findChildViewById(rootView, id);
      if (PasswordActivityStatus == null) {
        break missingId;
      }

      // Example: if the layout lacks PasswordActivity_txtCurrentPassword, the previous eight
      // lookups succeed and id becomes R.id.PasswordActivity_txtCurrentPassword. The check then
      // breaks, and the thrown message names that resource.
      id = R.id.PasswordActivity_txtCurrentPassword;
      EditText PasswordActivityTxtCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (PasswordActivityTxtCurrentPassword == null) {
        break missingId;
      }

      id = R.id.PasswordActivity_txtCurrentPasswordViewer;
      ImageView PasswordActivityTxtCurrentPasswordViewer = ViewBindings.findChildViewById(rootView, id);
      if (PasswordActivityTxtCurrentPasswordViewer == null) {
        break missingId;
      }

      id = R.id.PasswordActivity_txtNewPassword;
      EditText PasswordActivityTxtNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (PasswordActivityTxtNewPassword == null) {
        break missingId;
      }

      id = R.id.PasswordActivity_txtNewPasswordViewer;
      ImageView PasswordActivityTxtNewPasswordViewer = ViewBindings.findChildViewById(rootView, id);
      if (PasswordActivityTxtNewPasswordViewer == null) {
        break missingId;
      }

      id = R.id.PasswordActivity_txtPasswordConfirm;
      EditText PasswordActivityTxtPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (PasswordActivityTxtPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.PasswordActivity_txtPasswordConfirmViewer;
      ImageView PasswordActivityTxtPasswordConfirmViewer = ViewBindings.findChildViewById(rootView, id);
      if (PasswordActivityTxtPasswordConfirmViewer == null) {
        break missingId;
      }

      id = R.id.lblPasswordActivityButtonBack;
      TextView lblPasswordActivityButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (lblPasswordActivityButtonBack == null) {
        break missingId;
      }

      id = R.id.lblPasswordChange;
      TextView lblPasswordChange = ViewBindings.findChildViewById(rootView, id);
      if (lblPasswordChange == null) {
        break missingId;
      }

      // Last lookup. A failure here still throws even though every earlier view was found, since
      // each view is required.
      id = R.id.settings_bottom_abstract;
      ImageView settingsBottomAbstract = ViewBindings.findChildViewById(rootView, id);
      if (settingsBottomAbstract == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeeded; the first argument and
      // PasswordActivityRootLayout are the same view.
      return new PasswordActivityBinding((CoordinatorLayout) rootView, PasswordActivityBtnChange,
          PasswordActivityButtonBack, PasswordActivityLoading, PasswordActivityMasterPassword,
          PasswordActivityNewPasswordView, PasswordActivityPasswordConfirmView,
          PasswordActivityResetContent, PasswordActivityRootLayout, PasswordActivityStatus,
          PasswordActivityTxtCurrentPassword, PasswordActivityTxtCurrentPasswordViewer,
          PasswordActivityTxtNewPassword, PasswordActivityTxtNewPasswordViewer,
          PasswordActivityTxtPasswordConfirm, PasswordActivityTxtPasswordConfirmViewer,
          lblPasswordActivityButtonBack, lblPasswordChange, settingsBottomAbstract);
    }
    // Turns the numeric id into its package:type/entry name, so the exception says which view the
    // layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
