/*
 * Binds the views of the popup_oegd_options layout to typed final fields so callers can use them
 * without their own lookups. A caller either inflates the layout through one of the two inflate
 * methods, both of which end in bind, or hands an already inflated root to bind. bind checks eight
 * child ids in a fixed order and builds the instance only when all of them are found. The first
 * absent id ends the call with an exception that names it. The root LinearLayout is held twice:
 * privately for getRoot and publicly as OEGDOptions.
 */
package de.fenrito.befund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenrito.befund.R;

public final class PopupOegdOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind passes its cast root for both constructor arguments, so
   * this field and getRoot return one view.
   */
  @NonNull
  public final LinearLayout OEGDOptions;

  @NonNull
  public final LinearLayout OEGDOptionsAddView;

  @NonNull
  public final Button OEGDOptionsBtnAdd;

  @NonNull
  public final Button OEGDOptionsBtnCancel;

  @NonNull
  public final Button OEGDOptionsBtnDelete;

  @NonNull
  public final Button OEGDOptionsBtnEdit;

  @NonNull
  public final LinearLayout OEGDOptionsContent;

  @NonNull
  public final LinearLayout OEGDOptionsDeleteView;

  @NonNull
  public final LinearLayout OEGDOptionsEditView;

  @NonNull
  public final LinearLayout OEGDOptionsPopup;

  /**
   * Private, so instances come only from bind after every child has been found; each argument is
   * stored unchanged in its final field.
   */
  private PopupOegdOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout OEGDOptions,
      @NonNull LinearLayout OEGDOptionsAddView, @NonNull Button OEGDOptionsBtnAdd,
      @NonNull Button OEGDOptionsBtnCancel, @NonNull Button OEGDOptionsBtnDelete,
      @NonNull Button OEGDOptionsBtnEdit, @NonNull LinearLayout OEGDOptionsContent,
      @NonNull LinearLayout OEGDOptionsDeleteView, @NonNull LinearLayout OEGDOptionsEditView,
      @NonNull LinearLayout OEGDOptionsPopup) {
    this.rootView = rootView;
    this.OEGDOptions = OEGDOptions;
    this.OEGDOptionsAddView = OEGDOptionsAddView;
    this.OEGDOptionsBtnAdd = OEGDOptionsBtnAdd;
    this.OEGDOptionsBtnCancel = OEGDOptionsBtnCancel;
    this.OEGDOptionsBtnDelete = OEGDOptionsBtnDelete;
    this.OEGDOptionsBtnEdit = OEGDOptionsBtnEdit;
    this.OEGDOptionsContent = OEGDOptionsContent;
    this.OEGDOptionsDeleteView = OEGDOptionsDeleteView;
    this.OEGDOptionsEditView = OEGDOptionsEditView;
    this.OEGDOptionsPopup = OEGDOptionsPopup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupOegdOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container to build the root's layout parameters from,
    // and the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupOegdOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only supplies layout
    // parameters and attaching happens below. A true attachToParent with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.popup_oegd_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupOegdOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout fails here with
      // ClassCastException before any child lookup.
      LinearLayout rootView1 = (LinearLayout) rootView;
      // id is assigned before each lookup so that after a break it still holds the id that failed.
      // The lookup is generic, so a view of another class under this id fails with
      // ClassCastException on assignment.
      id = R.id.OEGDOptionsAddView;
      LinearLayout OEGDOptionsAddView = ViewBindings.findChildViewById(rootView, id);
      if (OEGDOptionsAddView == null) {
        break missingId;
      }

      id = R.id.OEGDOptions_BtnAdd;
      Button OEGDOptionsBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (OEGDOptionsBtnAdd == null) {
        break missingId;
      }

      id = R.id.OEGDOptions_BtnCancel;
      Button OEGDOptionsBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (OEGDOptionsBtnCancel == null) {
        break missingId;
      }

      id = R.id.OEGDOptions_BtnDelete;
      Button OEGDOptionsBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (OEGDOptionsBtnDelete == null) {
        break missingId;
      }

      id = R.id.OEGDOptions_BtnEdit;
      Button OEGDOptionsBtnEdit = ViewBindings.findChildViewById(rootView, id);
      if (OEGDOptionsBtnEdit == null) {
        break missingId;
      }

      id = R.id.OEGDOptionsContent;
      LinearLayout OEGDOptionsContent = ViewBindings.findChildViewById(rootView, id);
      if (OEGDOptionsContent == null) {
        break missingId;
      }

      id = R.id.OEGDOptionsDeleteView;
      LinearLayout OEGDOptionsDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (OEGDOptionsDeleteView == null) {
        break missingId;
      }

      id = R.id.OEGDOptionsEditView;
      LinearLayout OEGDOptionsEditView = ViewBindings.findChildViewById(rootView, id);
      if (OEGDOptionsEditView == null) {
        break missingId;
      }

      id = R.id.OEGDOptions_Popup;
      LinearLayout OEGDOptionsPopup = ViewBindings.findChildViewById(rootView, id);
      if (OEGDOptionsPopup == null) {
        break missingId;
      }

      return new PopupOegdOptionsBinding((LinearLayout) rootView, rootView1, OEGDOptionsAddView,
          OEGDOptionsBtnAdd, OEGDOptionsBtnCancel, OEGDOptionsBtnDelete, OEGDOptionsBtnEdit,
          OEGDOptionsContent, OEGDOptionsDeleteView, OEGDOptionsEditView, OEGDOptionsPopup);
    }
    // getResourceName turns the int into a name of the form package:id/entry. If only
    // OEGDOptions_BtnEdit were absent, the message would end in id/OEGDOptions_BtnEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
