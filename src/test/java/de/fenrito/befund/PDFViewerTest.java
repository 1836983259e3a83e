/*
 * Checks both outputs of the PDF viewer against the raw PDF bytes. The share option asks, through
 * a chooser, for a document to create, and the file given back must receive the bytes unchanged.
 * The nested print adapter's onWrite must write the same bytes into a print descriptor. The viewer
 * takes its content from the static PDFCurrentContent, so that is set before the activity is
 * built.
 */
package de.fenrito.befund;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

public class PDFViewerTest extends AppTest
{
    @Test
    public void TheResultIsSavedToTheChosenDocumentAndPrintedAsThePDFBytes() throws Exception
    {
        byte[] pdf = Files.readAllBytes(new File("stubs/results/" + SAMPLE_ID + ".pdf").toPath());
        PDFViewerActivity.PDFCurrentContent = pdf;
        PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class).setup().get();

        viewer.findViewById(R.id.bottomPDFViewerMenuOpener).performClick();
        LatestPopup().getContentView().findViewById(R.id.PDFViewerOptions_BtnShare).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivityForResult().intent;
        Intent create = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        File saved = File.createTempFile("Befund", ".pdf");
        // Answering the chooser with a file URI completes the save. The comparison right after it
        // shows the bytes are written while the result is handled.
        shadowOf(viewer).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));

        File printed = File.createTempFile("print", ".pdf");
        try (ParcelFileDescriptor out = ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_WRITE_ONLY))
        {
            // The empty callback ignores the write's outcome; only the bytes that reach the file
            // are checked.
            viewer.new PdfDocumentAdapter(viewer, pdf).onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new android.os.CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() { });
        }
        assertArrayEquals(pdf, Files.readAllBytes(printed.toPath()));
    }
}
