/*
 * Connects the popup_confirm_delete layout to typed fields: a LinearLayout root with a popup
 * container, a content area, a text view and two buttons. One button is bound as
 * PopupConfirmDeleteBtnNO and the other as PopupPasswordConfirmBtnYES. The inflate overloads build
 * the tree and defer to bind, which checks each child by id and throws on the first one missing.
 * The root is exposed through getRoot() and also through the PopupConfirmDelete field.
 */
package de.fenrito.befund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenrito.befund.R;

public final class PopupConfirmDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout PopupConfirmContent;

  @NonNull
  public final LinearLayout PopupConfirmDelete;

  @NonNull
  public final Button PopupConfirmDeleteBtnNO;

  @NonNull
  public final TextView PopupConfirmDeleteText;

  @NonNull
  public final LinearLayout PopupConfirmPopup;

  @NonNull
  public final Button PopupPasswordConfirmBtnYES;

  private PopupConfirmDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout PopupConfirmContent, @NonNull LinearLayout PopupConfirmDelete,
      @NonNull Button PopupConfirmDeleteBtnNO, @NonNull TextView PopupConfirmDeleteText,
      @NonNull LinearLayout PopupConfirmPopup, @NonNull Button PopupPasswordConfirmBtnYES) {
    this.rootView = rootView;
    this.PopupConfirmContent = PopupConfirmContent;
    this.PopupConfirmDelete = PopupConfirmDelete;
    this.PopupConfirmDeleteBtnNO = PopupConfirmDeleteBtnNO;
    this.PopupConfirmDeleteText = PopupConfirmDeleteText;
    this.PopupConfirmPopup = PopupConfirmPopup;
    this.PopupPasswordConfirmBtnYES = PopupPasswordConfirmBtnYES;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupConfirmDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupConfirmDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding to it happens below and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_confirm_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupConfirmDeleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks to the throw with id naming that view; the checks stop at the first
    // miss.
    missingId: {
      id = R.id.PopupConfirm_Content;
      LinearLayout PopupConfirmContent = ViewBindings.findChildViewById(rootView, id);
      if (PopupConfirmContent == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, because findChildViewById searches only
      // below rootView. The cast does not touch id, so id still holds PopupConfirm_Content until
      // the next assignment.
      LinearLayout PopupConfirmDelete = (LinearLayout) rootView;

      id = R.id.PopupConfirmDelete_BtnNO;
      Button PopupConfirmDeleteBtnNO = ViewBindings.findChildViewById(rootView, id);
      if (PopupConfirmDeleteBtnNO == null) {
        break missingId;
      }

      id = R.id.PopupConfirmDelete_text;
      TextView PopupConfirmDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (PopupConfirmDeleteText == null) {
        break missingId;
      }

      id = R.id.PopupConfirm_Popup;
      LinearLayout PopupConfirmPopup = ViewBindings.findChildViewById(rootView, id);
      if (PopupConfirmPopup == null) {
        break missingId;
      }

      // The YES button is found by the PopupPasswordConfirm_BtnYES id, so the layout has to
      // declare that exact id. Example: if it is absent, id is R.id.PopupPasswordConfirm_BtnYES at
      // the break, and the message names it after the other four lookups succeeded.
      id = R.id.PopupPasswordConfirm_BtnYES;
      Button PopupPasswordConfirmBtnYES = ViewBindings.findChildViewById(rootView, id);
      if (PopupPasswordConfirmBtnYES == null) {
        break missingId;
      }

      return new PopupConfirmDeleteBinding((LinearLayout) rootView, PopupConfirmContent,
          PopupConfirmDelete, PopupConfirmDeleteBtnNO, PopupConfirmDeleteText, PopupConfirmPopup,
          PopupPasswordConfirmBtnYES);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
