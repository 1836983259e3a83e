/*
 * Connects the popup_confirm_password layout to typed fields: a LinearLayout root with popup,
 * content and password-area containers, a password EditText with an image view, a status text, a
 * progress bar, and cancel and encrypt buttons. The inflate overloads build the tree and hand it
 * to bind. bind looks up nine child views by id in field order and throws on the first one
 * missing. The root is exposed through getRoot() and, as the same object, through the
 * PopupPasswordConfirm field.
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

/**
 * Holds references only; all eleven fields are set once in the constructor and never reassigned.
 */
public final class PopupConfirmPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout PopupPasswordConfirm;

  @NonNull
  public final Button PopupPasswordConfirmBtnCancel;

  @NonNull
  public final Button PopupPasswordConfirmBtnEncrypt;

  @NonNull
  public final LinearLayout PopupPasswordConfirmContent;

  @NonNull
  public final ProgressBar PopupPasswordConfirmLoading;

  @NonNull
  public final LinearLayout PopupPasswordConfirmPasswordView;

  @NonNull
  public final LinearLayout PopupPasswordConfirmPopup;

  @NonNull
  public final TextView PopupPasswordConfirmStatus;

  @NonNull
  public final EditText PopupPasswordConfirmTxtPassword;

  @NonNull
  public final ImageView PopupPasswordConfirmTxtPasswordViewer;

  /**
   * Private, so bind is the only way to get an instance; it does no null checks of its own.
   */
  private PopupConfirmPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout PopupPasswordConfirm,
      @NonNull Button PopupPasswordConfirmBtnCancel,
      @NonNull Button PopupPasswordConfirmBtnEncrypt,
      @NonNull LinearLayout PopupPasswordConfirmContent,
      @NonNull ProgressBar PopupPasswordConfirmLoading,
      @NonNull LinearLayout PopupPasswordConfirmPasswordView,
      @NonNull LinearLayout PopupPasswordConfirmPopup,
      @NonNull TextView PopupPasswordConfirmStatus,
      @NonNull EditText PopupPasswordConfirmTxtPassword,
      @NonNull ImageView PopupPasswordConfirmTxtPasswordViewer) {
    this.rootView = rootView;
    this.PopupPasswordConfirm = PopupPasswordConfirm;
    this.PopupPasswordConfirmBtnCancel = PopupPasswordConfirmBtnCancel;
    this.PopupPasswordConfirmBtnEncrypt = PopupPasswordConfirmBtnEncrypt;
    this.PopupPasswordConfirmContent = PopupPasswordConfirmContent;
    this.PopupPasswordConfirmLoading = PopupPasswordConfirmLoading;
    this.PopupPasswordConfirmPasswordView = PopupPasswordConfirmPasswordView;
    this.PopupPasswordConfirmPopup = PopupPasswordConfirmPopup;
    this.PopupPasswordConfirmStatus = PopupPasswordConfirmStatus;
    this.PopupPasswordConfirmTxtPassword = PopupPasswordConfirmTxtPassword;
    this.PopupPasswordConfirmTxtPasswordViewer = PopupPasswordConfirmTxtPasswordViewer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is detached and its layout_
    // size attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot is false so the add happens in one
    // place below.
    View root = inflater.inflate(R.layout.popup_confirm_password, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupConfirmPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id first, so when a null result breaks to the throw, id names the view
    // that was missing.
    missingId: {
      // The root is taken by cast rather than by lookup, because findChildViewById searches only
      // the views below rootView. The cast requires a LinearLayout root.
      LinearLayout PopupPasswordConfirm = (LinearLayout) rootView;

      id = R.id.PopupPasswordConfirm_BtnCancel;
      Button PopupPasswordConfirmBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordConfirmBtnCancel == null) {
        break missingId;
      }

      id = R.id.PopupPasswordConfirm_BtnEncrypt;
      Button PopupPasswordConfirmBtnEncrypt = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordConfirmBtnEncrypt == null) {
        break missingId;
      }

      id = R.id.PopupPasswordConfirmContent;
      LinearLayout PopupPasswordConfirmContent = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordConfirmContent == null) {
        break missingId;
      }

      id = R.id.PopupPasswordConfirm_Loading;
      ProgressBar PopupPasswordConfirmLoading = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordConfirmLoading == null) {
        break missingId;
      }

      id = R.id.PopupPasswordConfirm_PasswordView;
      LinearLayout PopupPasswordConfirmPasswordView = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordConfirmPasswordView == null) {
        break missingId;
      }

      id = R.id.PopupPasswordConfirm_Popup;
      LinearLayout PopupPasswordConfirmPopup = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordConfirmPopup == null) {
        break missingId;
      }

      id = R.id.PopupPasswordConfirm_Status;
      TextView PopupPasswordConfirmStatus = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordConfirmStatus == null) {
        break missingId;
      }

      // Example: if PopupPasswordConfirm_txtPassword is absent, the first seven lookups succeed
      // and id is then R.id.PopupPasswordConfirm_txtPassword. The exception names that resource,
      // and the image view after it is never checked.
      id = R.id.PopupPasswordConfirm_txtPassword;
      EditText PopupPasswordConfirmTxtPassword = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordConfirmTxtPassword == null) {
        break missingId;
      }

      id = R.id.PopupPasswordConfirm_txtPasswordViewer;
      ImageView PopupPasswordConfirmTxtPasswordViewer = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordConfirmTxtPasswordViewer == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the cast of rootView here and
      // PopupPasswordConfirm refer to the same view.
      return new PopupConfirmPasswordBinding((LinearLayout) rootView, PopupPasswordConfirm,
          PopupPasswordConfirmBtnCancel, PopupPasswordConfirmBtnEncrypt,
          PopupPasswordConfirmContent, PopupPasswordConfirmLoading,
          PopupPasswordConfirmPasswordView, PopupPasswordConfirmPopup, PopupPasswordConfirmStatus,
          PopupPasswordConfirmTxtPassword, PopupPasswordConfirmTxtPasswordViewer);
    }
    // getResourceName gives the package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
