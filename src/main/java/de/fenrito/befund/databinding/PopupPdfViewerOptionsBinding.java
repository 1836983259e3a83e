/*
 * Binds the views of the popup_pdf_viewer_options layout to typed final fields for callers that
 * need its buttons and sections. Inflating through either inflate method ends in bind, which can
 * also be given an already inflated root. bind checks seven child ids in turn and builds the
 * binding only when all of them exist; the first absent id stops it with an exception naming that
 * id. The root LinearLayout is stored twice, once privately for getRoot and once as
 * PDFViewerOptions.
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

public final class PopupPdfViewerOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final LinearLayout PDFViewerOptions;

  @NonNull
  public final Button PDFViewerOptionsBtnCancel;

  @NonNull
  public final Button PDFViewerOptionsBtnPrint;

  @NonNull
  public final Button PDFViewerOptionsBtnShare;

  @NonNull
  public final LinearLayout PDFViewerOptionsContent;

  @NonNull
  public final LinearLayout PDFViewerOptionsPopup;

  @NonNull
  public final LinearLayout PDFViewerOptionsPrintView;

  @NonNull
  public final LinearLayout PDFViewerOptionsShareView;

  /**
   * Private, so instances come only from bind after all seven children have been found.
   */
  private PopupPdfViewerOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout PDFViewerOptions, @NonNull Button PDFViewerOptionsBtnCancel,
      @NonNull Button PDFViewerOptionsBtnPrint, @NonNull Button PDFViewerOptionsBtnShare,
      @NonNull LinearLayout PDFViewerOptionsContent, @NonNull LinearLayout PDFViewerOptionsPopup,
      @NonNull LinearLayout PDFViewerOptionsPrintView,
      @NonNull LinearLayout PDFViewerOptionsShareView) {
    this.rootView = rootView;
    this.PDFViewerOptions = PDFViewerOptions;
    this.PDFViewerOptionsBtnCancel = PDFViewerOptionsBtnCancel;
    this.PDFViewerOptionsBtnPrint = PDFViewerOptionsBtnPrint;
    this.PDFViewerOptionsBtnShare = PDFViewerOptionsBtnShare;
    this.PDFViewerOptionsContent = PDFViewerOptionsContent;
    this.PDFViewerOptionsPopup = PDFViewerOptionsPopup;
    this.PDFViewerOptionsPrintView = PDFViewerOptionsPrintView;
    this.PDFViewerOptionsShareView = PDFViewerOptionsShareView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPdfViewerOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout parameters and comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPdfViewerOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and attachment happens only through addView below.
    // That call requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_pdf_viewer_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPdfViewerOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root of any other class than LinearLayout fails here with ClassCastException, before any
      // child id is looked up.
      LinearLayout rootView1 = (LinearLayout) rootView;
      // id is assigned ahead of each lookup so that it still names the failing id after a break. A
      // view of another class under the id fails with ClassCastException on assignment.
      id = R.id.PDFViewerOptions_BtnCancel;
      Button PDFViewerOptionsBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (PDFViewerOptionsBtnCancel == null) {
        break missingId;
      }

      id = R.id.PDFViewerOptions_BtnPrint;
      Button PDFViewerOptionsBtnPrint = ViewBindings.findChildViewById(rootView, id);
      if (PDFViewerOptionsBtnPrint == null) {
        break missingId;
      }

      id = R.id.PDFViewerOptions_BtnShare;
      Button PDFViewerOptionsBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (PDFViewerOptionsBtnShare == null) {
        break missingId;
      }

      // Ids keep their name when they have no underscore, so PDFViewerOptionsContent maps
      // unchanged, while PDFViewerOptions_BtnPrint became PDFViewerOptionsBtnPrint.
      id = R.id.PDFViewerOptionsContent;
      LinearLayout PDFViewerOptionsContent = ViewBindings.findChildViewById(rootView, id);
      if (PDFViewerOptionsContent == null) {
        break missingId;
      }

      id = R.id.PDFViewerOptions_Popup;
      LinearLayout PDFViewerOptionsPopup = ViewBindings.findChildViewById(rootView, id);
      if (PDFViewerOptionsPopup == null) {
        break missingId;
      }

      id = R.id.PDFViewerOptionsPrintView;
      LinearLayout PDFViewerOptionsPrintView = ViewBindings.findChildViewById(rootView, id);
      if (PDFViewerOptionsPrintView == null) {
        break missingId;
      }

      id = R.id.PDFViewerOptionsShareView;
      LinearLayout PDFViewerOptionsShareView = ViewBindings.findChildViewById(rootView, id);
      if (PDFViewerOptionsShareView == null) {
        break missingId;
      }

      return new PopupPdfViewerOptionsBinding((LinearLayout) rootView, rootView1,
          PDFViewerOptionsBtnCancel, PDFViewerOptionsBtnPrint, PDFViewerOptionsBtnShare,
          PDFViewerOptionsContent, PDFViewerOptionsPopup, PDFViewerOptionsPrintView,
          PDFViewerOptionsShareView);
    }
    // getResourceName gives package:id/entry, so a missing share section would produce a message
    // ending in id/PDFViewerOptionsShareView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
