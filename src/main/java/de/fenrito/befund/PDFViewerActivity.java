/*
 * Shows a PDF that arrives as raw bytes in the static PDFCurrentContent field, and offers a popup
 * to print it or save it as a file. onCreate runs Initialize, which looks up views and wires
 * buttons, then loads the bytes into the PDFView, builds the options popup and finally sets
 * localized texts. Printing passes the same bytes to the nested PdfDocumentAdapter, which copies
 * them to the file descriptor the print system supplies. Saving opens a create-document dialog,
 * and onActivityResult writes the bytes to the chosen location. Back clears the bytes and returns
 * to MainActivity.
 */
package de.fenrito.befund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.fenrito.befund.Core.Lang.Lang;
import de.fenrito.befund.Core.Log;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFViewerActivity extends AppCompatActivity  {
    /**
     * Static, so other code fills it before this activity starts, and every instance shares it.
     * Null or zero length leaves the viewer blank. Print and save read whatever it holds at the
     * moment the action runs.
     */
    public static byte[] PDFCurrentContent = null;

    private Context MainContext = null;

    private CoordinatorLayout ActivityRootLayout = null;
    private TextView lblMyResult = null;
    private TextView lblPDFViewerButtonBack = null;
    private FloatingActionButton PDFViewerButtonBack = null;
    private Button bottomPDFViewerMenuOpener = null;
    private PDFView PDFViewer = null;

    private FrameLayout PDFViewerLayout = null;

    private PopupWindow PDFViewerOptions = null;
    private View PDFViewerOptions_Overlay = null;
    private LinearLayout PDFViewerOptions_Popup = null;
    private Button PDFViewerOptions_BtnPrint = null;
    private Button PDFViewerOptions_BtnShare = null;
    private Button PDFViewerOptions_BtnCancel = null;


    /**
     * Tags the save dialog's result so onActivityResult can tell it apart from other results.
     */
    private final int SAVE_DOCUMENT_REQUEST_CODE = 1093;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        Initialize();
    }

    /**
     * The order matters: every lookup goes through ActivityRootLayout, so layouts come first.
     * InitializeLanguages comes last because it sets text on popup buttons that stay null until
     * InitializeOptionsPopup has run. Log is set up first so later steps can report errors.
     */
    private void Initialize(){
        MainContext = this;
        Log.Initialize(this);
        InitializeLayouts();
        InitializeLabels();
        InitializeButtons();
        InitializePDFViewer();
        InitializePopups();
        InitializeLanguages();
    }

    private void InitializeLayouts(){
        ActivityRootLayout = findViewById(R.id.PDFActivityRootLayout);
        PDFViewerLayout = ActivityRootLayout.findViewById(R.id.PDFViewerLayout);
    }

    private void InitializeLabels(){
        lblMyResult = ActivityRootLayout.findViewById(R.id.lblMyResult);
        lblPDFViewerButtonBack = ActivityRootLayout.findViewById(R.id.lblPDFViewerButtonBack);
    }

    private void InitializeButtons(){
        PDFViewerButtonBack = ActivityRootLayout.findViewById(R.id.PDFViewerButtonBack);
        PDFViewerButtonBack.setOnClickListener(v -> PDFViewerButtonBack_Click());

        bottomPDFViewerMenuOpener = ActivityRootLayout.findViewById(R.id.bottomPDFViewerMenuOpener);
        bottomPDFViewerMenuOpener.setOnClickListener(v -> PDFViewerOptions_Show());
    }

    private void InitializePDFViewer(){
        PDFViewer = ActivityRootLayout.findViewById(R.id.PDFViewer);
        // Skips loading on null or empty input, so the PDFView simply shows nothing rather than
        // being handed no data.
        if(PDFCurrentContent != null && PDFCurrentContent.length > 0) {
            PDFViewer.fromBytes(PDFCurrentContent)
                     .defaultPage(0)
                     .load();
        }
    }

    private void InitializeLanguages(){
        lblMyResult.setText(Lang.Get("BTN_MY_RESULT"));
        lblPDFViewerButtonBack.setText(Lang.Get("BTN_BACK"));
        // Only the print and share buttons get translated text, so the cancel button keeps
        // whatever text its layout defines.
        PDFViewerOptions_BtnPrint.setText(Lang.Get("BTN_PRINT"));
        PDFViewerOptions_BtnShare.setText(Lang.Get("BTN_FILE_SHARE"));
    }

    private void InitializePopups(){
        InitializeOptionsPopup();
    }

    private void InitializeOptionsPopup(){
        LayoutInflater PDFViewerOptions_Inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // The overlay is the full-screen backdrop and the root of the popup, and
        // PDFViewerOptions_Popup is the panel inside it. Both are animated separately when the
        // popup opens and closes.
        PDFViewerOptions_Overlay = PDFViewerOptions_Inflater.inflate(R.layout.popup_pdf_viewer_options, null);
        PDFViewerOptions_Popup = PDFViewerOptions_Overlay.findViewById(R.id.PDFViewerOptions_Popup);
        PDFViewerOptions_BtnPrint = PDFViewerOptions_Overlay.findViewById(R.id.PDFViewerOptions_BtnPrint);
        PDFViewerOptions_BtnPrint.setOnClickListener(v -> PDFViewerOptions_BtnPrint_Click());
        PDFViewerOptions_BtnShare = PDFViewerOptions_Overlay.findViewById(R.id.PDFViewerOptions_BtnShare);
        PDFViewerOptions_BtnShare.setOnClickListener(v -> PDFViewerOptions_BtnShare_Click());
        PDFViewerOptions_BtnCancel = PDFViewerOptions_Overlay.findViewById(R.id.PDFViewerOptions_BtnCancel);
        PDFViewerOptions_BtnCancel.setOnClickListener(v -> PDFViewerOptions_BtnCancel_Click());

        // Both sizes are MATCH_PARENT, so the popup covers the whole window. The true flag makes
        // it focusable, so it receives input instead of the activity underneath.
        PDFViewerOptions = new PopupWindow(PDFViewerOptions_Overlay, LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT, true);
    }

    private void PDFViewerOptions_Show(){
        PDFViewerOptions_Overlay.setAnimation(AnimationUtils.loadAnimation(this, R.anim.popup_overlay_in));
        PDFViewerOptions_Popup.setAnimation(AnimationUtils.loadAnimation(this, R.anim.popup_in));

        // Prevents a second showAtLocation call while the popup is already open. A repeated tap
        // only resets the entry animations.
        if (!PDFViewerOptions.isShowing())
            PDFViewerOptions.showAtLocation(ActivityRootLayout, Gravity.CENTER, 0, 0);
    }

    private void PDFViewerOptions_Hide(){
        PDFViewerOptions_Overlay.setAnimation(AnimationUtils.loadAnimation(this, R.anim.popup_overlay_out));
        PDFViewerOptions_Popup.setAnimation(AnimationUtils.loadAnimation(this, R.anim.popup_out));

        // The dismiss call waits in onAnimationEnd so the panel finishes sliding out before the
        // window closes. If the popup is not showing, only the animations are reset.
        if (PDFViewerOptions.isShowing()) {

            Animation animationPopupMessage = AnimationUtils.loadAnimation(this, R.anim.popup_out);
            animationPopupMessage.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation p1) {
                    PDFViewerOptions.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation p1) {
                }

                @Override
                public void onAnimationStart(Animation p1) {
                }
            });
            // Keeps the panel in its final animated state until dismiss runs, so it does not jump
            // back into view for a frame.
            animationPopupMessage.setFillAfter(true);
            PDFViewerOptions_Popup.startAnimation(animationPopupMessage);
        }
    }


    private void PDFViewerButtonBack_Click() {
        // Clears the shared bytes so the next viewer does not show this document again. CLEAR_TOP
        // closes the activities above MainActivity when it is already in the task, and this
        // activity is one of them.
        PDFCurrentContent = null;
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        // MainActivity reads this flag as an extra; its effect depends on code there.
        bundle.putBoolean("SplashScreenLoaded", true);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.side_in_left, R.anim.side_out_right);
    }


    private void PDFViewerOptions_BtnPrint_Click(){
        try {
            PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

            PrintAttributes.Builder PrintBuilder = new PrintAttributes.Builder();
            // These are only the initial print settings (A4, 200 by 200 dpi, colour, no margins);
            // the system print dialog can still change them before onLayout runs.
            PrintAttributes PrintLayout = PrintBuilder.setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                                      .setResolution(new PrintAttributes.Resolution("id", "print", 200, 200))
                                      .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                                      .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                                      .build();
            // The adapter keeps the array reference it receives here, so clearing
            // PDFCurrentContent later does not take the bytes away from a print job already
            // started.
            PdfDocumentAdapter pda = new PdfDocumentAdapter(this, PDFCurrentContent);
            printManager.print("Befunddruck", pda, PrintLayout);
        }
        catch (Exception ex){
            // Failures are only logged; the user sees no message.
            Log.Error(ex.getMessage(), "PDFViewerActivity", "PDFViewerOptions_BtnPrint_Click");
        }
    }

    private void PDFViewerOptions_BtnShare_Click(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, "Befund.pdf");
        // The chooser lets the user pick where to store Befund.pdf. The chosen Uri arrives later
        // in onActivityResult under SAVE_DOCUMENT_REQUEST_CODE.
        startActivityForResult(Intent.createChooser(intent, null), SAVE_DOCUMENT_REQUEST_CODE);
    }

    private void PDFViewerOptions_BtnCancel_Click(){
        PDFViewerOptions_Hide();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // A cancelled dialog or any other request code is ignored, so nothing is written.
        if (requestCode == SAVE_DOCUMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri documentUri = resultData.getData();
            // try-with-resources closes the stream on success and on failure alike. If
            // PDFCurrentContent is null, write throws, and the catch logs the error and shows the
            // could-not-save toast.
            try (OutputStream outputStream = getContentResolver().openOutputStream(documentUri)) {
                outputStream.write(PDFCurrentContent);
                outputStream.flush();
            }
            catch (Exception ex) {
                Log.Error(ex.getMessage(), "PDFViewerActivity", "onActivityResult(Share file)");
                Toast.makeText(this, Lang.Get("ERROR_COULD_NOT_SAVE"), Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * An inner class, so it holds a reference to the enclosing activity. It streams the given
     * bytes unchanged, because the content is already a finished PDF.
     */
    public class PdfDocumentAdapter extends PrintDocumentAdapter
    {
        Context context=null;
        byte[] Content=null;
        public PdfDocumentAdapter(Context context, byte[] Content)
        {
            this.context=context;
            this.Content=Content;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
            // If the job was cancelled before layout, it reports that and stops without building
            // document info.
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
            } else {
                // The page count is left unknown because the bytes are never parsed here. The
                // print system works out the pages from the PDF itself.
                PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder("Befund.pdf");
                builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();
                // The second argument says whether the layout changed. True when the attributes
                // differ tells the system the earlier output is stale and onWrite must run again.
                callback.onLayoutFinished(builder.build(), !newAttributes.equals(oldAttributes));
            }
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
            InputStream input = null;
            OutputStream output = null;
            try {

                // A null Content array makes this constructor throw, which ends up in
                // onWriteFailed.
                input = new ByteArrayInputStream(Content);
                output = new FileOutputStream(destination.getFileDescriptor());
                // For example, a 40000-byte PDF is read as 16384, 16384 and 7232 bytes, then read
                // returns -1 and the loop ends.
                byte[] buf = new byte[16384];
                int bytesRead;

                // Copy the PDF bytes to the print destination until done or cancelled
                while ((bytesRead = input.read(buf)) >= 0 && !cancellationSignal.isCanceled()) {
                    output.write(buf, 0, bytesRead);
                }

                // Checked again because the loop may have stopped on cancellation rather than at
                // end of data, and the callback must report which one happened.
                if (cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                } else {
                    // ALL_PAGES is reported no matter which ranges were requested, since the whole
                    // file is always written.
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                }


            } catch (Exception e) {

                callback.onWriteFailed(e.getMessage());
            } finally {
                // Errors while closing are only logged; by then the callback has already reported
                // finished, cancelled or failed.
                try {
                    if (input != null) input.close();
                    if (output != null) output.close();
                } catch (IOException e) {
                    Log.Error(e.getMessage(), "PDFViewerActivity.PdfDocumentAdapter", "onWrite");
                }
            }
        }
    }




}
