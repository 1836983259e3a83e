/*
 * Connects the fragment_message layout to typed fields: a LinearLayout root containing a popup
 * container, a content area, a message text and an OK button. The inflate overloads create the
 * tree and hand it to bind, which checks each required child by id and throws on the first one
 * that is absent. The root can be reached both through getRoot() and through the PopupMessage
 * field, which hold the same object.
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

public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout PopupMessage;

  @NonNull
  public final Button PopupMessageBtnOk;

  @NonNull
  public final LinearLayout PopupMessageContent;

  @NonNull
  public final LinearLayout PopupMessagePopup;

  @NonNull
  public final TextView PopupMessageText;

  private FragmentMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout PopupMessage,
      @NonNull Button PopupMessageBtnOk, @NonNull LinearLayout PopupMessageContent,
      @NonNull LinearLayout PopupMessagePopup, @NonNull TextView PopupMessageText) {
    this.rootView = rootView;
    this.PopupMessage = PopupMessage;
    this.PopupMessageBtnOk = PopupMessageBtnOk;
    this.PopupMessageContent = PopupMessageContent;
    this.PopupMessagePopup = PopupMessagePopup;
    this.PopupMessageText = PopupMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ size attributes are not turned into layout
    // params. Callers that know the container should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is taken by cast rather than by lookup, because findChildViewById searches only
      // below rootView.
      LinearLayout PopupMessage = (LinearLayout) rootView;

      id = R.id.PopupMessage_BtnOk;
      Button PopupMessageBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (PopupMessageBtnOk == null) {
        break missingId;
      }

      // Example: if PopupMessage_Content is absent, the break leaves id equal to
      // R.id.PopupMessage_Content and the exception names that resource. PopupMessage_Popup and
      // PopupMessage_text are then never looked up.
      id = R.id.PopupMessage_Content;
      LinearLayout PopupMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (PopupMessageContent == null) {
        break missingId;
      }

      id = R.id.PopupMessage_Popup;
      LinearLayout PopupMessagePopup = ViewBindings.findChildViewById(rootView, id);
      if (PopupMessagePopup == null) {
        break missingId;
      }

      id = R.id.PopupMessage_text;
      TextView PopupMessageText = ViewBindings.findChildViewById(rootView, id);
      if (PopupMessageText == null) {
        break missingId;
      }

      return new FragmentMessageBinding((LinearLayout) rootView, PopupMessage, PopupMessageBtnOk,
          PopupMessageContent, PopupMessagePopup, PopupMessageText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
