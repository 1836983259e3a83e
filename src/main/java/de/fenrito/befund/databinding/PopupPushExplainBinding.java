/*
 * Binds the views of the popup_push_explain layout, whose root is a ConstraintLayout, to typed
 * final fields. Both inflate methods end in bind, which checks four child ids in order and
 * constructs the binding only when all are found. The first missing id ends the call with an
 * exception naming it. The root is held twice, privately for getRoot and publicly as
 * PopupPushExplain.
 */
package de.fenrito.befund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenrito.befund.R;

public final class PopupPushExplainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout PopupPushExplain;

  @NonNull
  public final Button PopupPushExplainBtnOk;

  @NonNull
  public final TextView PopupPushExplainHeader;

  @NonNull
  public final TextView PopupPushExplainText;

  /**
   * Named exactly as its id R.id.logoLabor, which has no underscore to drop.
   */
  @NonNull
  public final ImageView logoLabor;

  private PopupPushExplainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout PopupPushExplain, @NonNull Button PopupPushExplainBtnOk,
      @NonNull TextView PopupPushExplainHeader, @NonNull TextView PopupPushExplainText,
      @NonNull ImageView logoLabor) {
    this.rootView = rootView;
    this.PopupPushExplain = PopupPushExplain;
    this.PopupPushExplainBtnOk = PopupPushExplainBtnOk;
    this.PopupPushExplainHeader = PopupPushExplainHeader;
    this.PopupPushExplainText = PopupPushExplainText;
    this.logoLabor = logoLabor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPushExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPushExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so attaching is done only by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_push_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPushExplainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root must be a ConstraintLayout; any other class fails here with ClassCastException
      // before the first lookup.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;
      // id is assigned before each lookup so that it still names the failing id after a break. A
      // view of another class under the id fails with ClassCastException on assignment.
      id = R.id.PopupPushExplain_BtnOk;
      Button PopupPushExplainBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (PopupPushExplainBtnOk == null) {
        break missingId;
      }

      id = R.id.PopupPushExplain_header;
      TextView PopupPushExplainHeader = ViewBindings.findChildViewById(rootView, id);
      if (PopupPushExplainHeader == null) {
        break missingId;
      }

      id = R.id.PopupPushExplain_text;
      TextView PopupPushExplainText = ViewBindings.findChildViewById(rootView, id);
      if (PopupPushExplainText == null) {
        break missingId;
      }

      id = R.id.logoLabor;
      ImageView logoLabor = ViewBindings.findChildViewById(rootView, id);
      if (logoLabor == null) {
        break missingId;
      }

      return new PopupPushExplainBinding((ConstraintLayout) rootView, rootView1,
          PopupPushExplainBtnOk, PopupPushExplainHeader, PopupPushExplainText, logoLabor);
    }
    // getResourceName yields package:id/entry, so a layout lacking the image would give a message
    // ending in id/logoLabor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
