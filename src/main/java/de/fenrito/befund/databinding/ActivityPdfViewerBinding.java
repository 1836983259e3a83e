/*
 * Binds the screen that shows a PDF document in a PDFView inside a frame, with a back button, a
 * menu opener, a decorative image and two labels. Both inflate overloads create the view tree and
 * pass it to bind. bind looks up seven children by id in a fixed order and throws on the first one
 * missing, or returns an instance whose fields never change. The root CoordinatorLayout serves as
 * both getRoot's result and PDFActivityRootLayout.
 */
package de.fenrito.befund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.fenrito.befund.R;

public final class ActivityPdfViewerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not looked up by id: bind assigns it the root view itself.
   */
  @NonNull
  public final CoordinatorLayout PDFActivityRootLayout;

  @NonNull
  public final PDFView PDFViewer;

  @NonNull
  public final FloatingActionButton PDFViewerButtonBack;

  @NonNull
  public final FrameLayout PDFViewerLayout;

  @NonNull
  public final ImageView bottomAbstract;

  @NonNull
  public final Button bottomPDFViewerMenuOpener;

  @NonNull
  public final TextView lblMyResult;

  @NonNull
  public final TextView lblPDFViewerButtonBack;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ActivityPdfViewerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout PDFActivityRootLayout, @NonNull PDFView PDFViewer,
      @NonNull FloatingActionButton PDFViewerButtonBack, @NonNull FrameLayout PDFViewerLayout,
      @NonNull ImageView bottomAbstract, @NonNull Button bottomPDFViewerMenuOpener,
      @NonNull TextView lblMyResult, @NonNull TextView lblPDFViewerButtonBack) {
    this.rootView = rootView;
    this.PDFActivityRootLayout = PDFActivityRootLayout;
    this.PDFViewer = PDFViewer;
    this.PDFViewerButtonBack = PDFViewerButtonBack;
    this.PDFViewerLayout = PDFViewerLayout;
    this.bottomAbstract = bottomAbstract;
    this.bottomPDFViewerMenuOpener = bottomPDFViewerMenuOpener;
    this.lblMyResult = lblMyResult;
    this.lblPDFViewerButtonBack = lblPDFViewerButtonBack;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so inflate returns this layout's root; a non-null parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_pdf_viewer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewerBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException before any missing view is reported.
      CoordinatorLayout PDFActivityRootLayout = (CoordinatorLayout) rootView;
      id = R.id.PDFViewer;
      PDFView PDFViewer = ViewBindings.findChildViewById(rootView, id);
      if (PDFViewer == null) {
        break missingId;
      }

      id = R.id.PDFViewerButtonBack;
      FloatingActionButton PDFViewerButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (PDFViewerButtonBack == null) {
        break missingId;
      }

      id = R.id.PDFViewerLayout;
      FrameLayout PDFViewerLayout = ViewBindings.findChildViewById(rootView, id);
      if (PDFViewerLayout == null) {
        break missingId;
      }

      // The same id as the image in ActivityMainBinding; each binding searches only its own root,
      // so the two do not clash.
      id = R.id.bottom_abstract;
      ImageView bottomAbstract = ViewBindings.findChildViewById(rootView, id);
      if (bottomAbstract == null) {
        break missingId;
      }

      id = R.id.bottomPDFViewerMenuOpener;
      Button bottomPDFViewerMenuOpener = ViewBindings.findChildViewById(rootView, id);
      if (bottomPDFViewerMenuOpener == null) {
        break missingId;
      }

      id = R.id.lblMyResult;
      TextView lblMyResult = ViewBindings.findChildViewById(rootView, id);
      if (lblMyResult == null) {
        break missingId;
      }

      id = R.id.lblPDFViewerButtonBack;
      TextView lblPDFViewerButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (lblPDFViewerButtonBack == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the argument order matches the constructor
      // parameters one for one.
      return new ActivityPdfViewerBinding((CoordinatorLayout) rootView, PDFActivityRootLayout,
          PDFViewer, PDFViewerButtonBack, PDFViewerLayout, bottomAbstract, bottomPDFViewerMenuOpener,
          lblMyResult, lblPDFViewerButtonBack);
    }
    // id still holds the first lookup that failed, reported by name, e.g.
    // "de.fenrito.befund:id/PDFViewer".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, naming only the first missing view even if several are
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
