/*
 * Covers the main screen's results list against the lab server: registering a first sample, the
 * add form's input checks, subscribing a sample again, a sample held by another device,
 * downloading and opening results, and deleting a row. Most tests first Register, then change the
 * server's device and subscription maps or publish a PDF. They then poll with Until, because
 * subscribing and downloading finish on the app's worker threads. Table reads the list view, and
 * Row reads the first stored row from the local database.
 */
package de.fenrito.befund;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.fenrito.befund.Core.Database.Results;
import de.fenrito.befund.Core.Lang.Lang;
import de.fenrito.befund.Core.Models.Session;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class ResultsTest extends AppTest
{
    private RecyclerView Table(MainActivity main)
    {
        return main.findViewById(R.id.ResultsTable);
    }

    /**
     * Callers first wait until GetResults answers non-null, so get(0) has a row to return.
     */
    private de.fenrito.befund.Core.Models.Database.Results Row(MainActivity main)
    {
        return new Results(main).GetResults(false).get(0);
    }

    @Test
    public void RegisteringAFirstSampleSetsPasswordAndPinAndListsTheRow()
    {
        MainActivity main = Register(StartWithLab());
        Until("row stored", () -> new Results(main).GetResults(false) != null);
        // After registration the session holds the password, and the lab has the PIN and the
        // sample id.
        assertEquals(PASSWORD, Session.DevicePassword);
        assertEquals(PIN, Device().pin);
        assertEquals(SAMPLE_ID, Subscription().sampleId);
    }

    @Test
    public void TheFormRefusesMissingAndWeakInputs()
    {
        MainActivity main = StartWithLab();
        main.findViewById(R.id.ButtonNewPGS).performClick();
        View form = LatestPopup().getContentView();
        TextView status = form.findViewById(R.id.PopupNewPGS_Status);
        // An empty form fails on the ZIP code before any other field is checked.
        form.findViewById(R.id.PopupNewPGS_BtnAdd).performClick();
        assertEquals(Lang.Get("ERROR_ENTER_ZIP"), status.getText().toString());
        // A three-digit ZIP code is refused as invalid; the five-digit 77777 below passes.
        Type(form, R.id.txtZIP, "777");
        Type(form, R.id.txtBirthday, "01.01.1990");
        Type(form, R.id.txtSampleId, SAMPLE_ID);
        form.findViewById(R.id.PopupNewPGS_BtnAdd).performClick();
        assertEquals(Lang.Get("ERROR_ENTER_VALID_ZIP"), status.getText().toString());
        Type(form, R.id.txtZIP, "77777");
        // This click moves to the password page; after it, a short password must fail the strength
        // check.
        form.findViewById(R.id.PopupNewPGS_BtnAdd).performClick();
        Type(form, R.id.txtPassword, "weak");
        form.findViewById(R.id.PopupNewPGS_BtnAdd).performClick();
        assertEquals(Lang.Get("ERROR_ENTER_STRONG_PASSWORD"), status.getText().toString());
        Type(form, R.id.txtPassword, PASSWORD);
        Type(form, R.id.txtPasswordConfirm, PASSWORD);
        // With a valid password, a three-digit PIN must fail the length check.
        Type(form, R.id.txtPIN, "123");
        form.findViewById(R.id.PopupNewPGS_BtnAdd).performClick();
        assertEquals(Lang.Get("ERROR_PIN_LENGTH"), status.getText().toString());
        // None of the refused steps reached the lab, so no device was registered.
        assertTrue(server.devices.isEmpty());
    }

    @Test
    public void EnterInTheSampleIdOfANewUserSlidesInThePasswordPage()
    {
        MainActivity main = StartWithLab();
        main.findViewById(R.id.ButtonNewPGS).performClick();
        View form = LatestPopup().getContentView();
        Type(form, R.id.txtSampleId, SAMPLE_ID);
        // Enter in the sample-id field acts as Add: the password page appears with no error text.
        form.findViewById(R.id.txtSampleId).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(View.VISIBLE, form.findViewById(R.id.PopupNewPGS_MasterPassword).getVisibility());
        assertEquals("", ((TextView) form.findViewById(R.id.PopupNewPGS_Status)).getText().toString());
    }

    @Test
    public void ASecondSubscribeOfTheSameSampleStoresTheStatusAnswer()
    {
        MainActivity main = Register(StartWithLab());
        Until("row stored", () -> new Results(main).GetResults(false) != null);
        // Deleting only the local row keeps the subscription at the lab. Adding the same sample
        // again then gets the lab's status answer, which is stored as CREATED.
        new Results(main).Delete(Row(main));
        main.findViewById(R.id.ButtonNewPGS).performClick();
        android.widget.PopupWindow popup = LatestPopup();
        View form = popup.getContentView();
        Type(form, R.id.txtSampleId, SAMPLE_ID);
        form.findViewById(R.id.PopupNewPGS_BtnAdd).performClick();
        Until("status stored", () -> new Results(main).GetResults(false) != null && "CREATED".equals(Row(main).status));
        // Each poll passes 50 ms of looper time, so the form's delayed close can run.
        Until("form closed after a second", () -> { Pass(50); return !popup.isShowing(); });
    }

    @Test
    public void ASampleOfAnotherDeviceIsRefusedAsAlreadySubscribed()
    {
        MainActivity main = Register(StartWithLab());
        Until("row stored", () -> new Results(main).GetResults(false) != null);
        // Clearing this device's subscriptions and giving the sample's pgs to a second device
        // makes the lab answer that the sample is already taken.
        Device().subscriptions.clear();
        // another device holds the sample
        labserver.LabServer.Device other = new labserver.LabServer.Device();
        other.verificator_hash = "x";
        labserver.LabServer.Subscription held = new labserver.LabServer.Subscription();
        other.subscriptions.put(Row(main).pgs, held);
        server.devices.put("other", other);
        // The local row is deleted, so the form treats the sample as a new one.
        new Results(main).Delete(Row(main));
        main.findViewById(R.id.ButtonNewPGS).performClick();
        View form = LatestPopup().getContentView();
        Type(form, R.id.txtSampleId, SAMPLE_ID);
        form.findViewById(R.id.PopupNewPGS_BtnAdd).performClick();
        Until("refused", () -> Lang.Get("ERROR_ALREADY_SUBSCRIBTED").equals(((TextView) form.findViewById(R.id.PopupNewPGS_Status)).getText().toString()));
    }

    @Test
    public void ACompletedResultIsDownloadedStoredEncryptedPickedUpAndOpened() throws Exception
    {
        MainActivity main = Register(StartWithLab());
        DownloadResult(main);
        Until("row listed", () -> Table(main).getAdapter().getItemCount() == 1);
        de.fenrito.befund.Core.Models.Database.Results row = Row(main);
        File stored = new File(de.fenrito.befund.Core.System.GetPathForStorageEncryptedFile(row.pgs, main));
        // The downloaded result must be stored under storage/encrypted, and its text must not
        // begin the way the plain PDF does.
        assertTrue(stored.getPath().contains("storage/encrypted"));
        String content = new String(Files.readAllBytes(stored.toPath()));
        assertFalse(content.startsWith("JVBER"));

        // OpenResults must start the viewer and leave exactly the published PDF bytes in
        // PDFCurrentContent.
        main.OpenResults(row);
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertArrayEquals(Files.readAllBytes(new File("stubs/results/" + SAMPLE_ID + ".pdf").toPath()), PDFViewerActivity.PDFCurrentContent);
    }

    @Test
    public void EachRowOfTwoDownloadedResultsShowsAndOpensItsOwnResult() throws Exception
    {
        MainActivity main = Register(StartWithLab());
        DownloadResult(main);
        // A second PDF with distinct content lets the test tell which result a row opened.
        Files.write(new File(results, "87654321.pdf").toPath(), "%PDF-1.4 second".getBytes());
        AddSample(main, "87654321");
        Until("both picked up", () -> Device().subscriptions.size() == 2 && Device().subscriptions.values().stream().allMatch(s -> s.picked_up));
        Until("both listed", () -> Table(main).getAdapter().getItemCount() == 2 && Table(main).findViewHolderForAdapterPosition(1) != null);
        // The rows may be listed in either order. Each row is matched through what it opens: the
        // PDF content names the sample, and the sample's pgs then selects the expected stored row.
        for (int i = 0; i < 2; i++)
        {
            de.fenrito.befund.Adapters.ResultsTableAdapter.TableRow row = (de.fenrito.befund.Adapters.ResultsTableAdapter.TableRow) Table(main).findViewHolderForAdapterPosition(i);
            // A touch-down on the icon alone opens the row's result.
            row.imgIcon.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
            String opened = new String(PDFViewerActivity.PDFCurrentContent).equals("%PDF-1.4 second") ? "87654321" : SAMPLE_ID;
            String pgs = Device().subscriptions.values().stream().filter(s -> s.sampleId.equals(opened)).findFirst().get().pgs;
            de.fenrito.befund.Core.Models.Database.Results result = new Results(main).GetResults(false).stream().filter(r -> r.pgs.equals(pgs)).findFirst().get();
            // The identifier shows the first 40 characters of pgs followed by "..." ; a
            // 64-character pgs, for example, shows 40 characters and the dots.
            assertEquals(pgs.substring(0, 40) + "...", row.txtIdentifier.getText().toString());
            assertEquals(result.GetFormatedCreatedDate(), row.txtTitle.getText().toString());
        }
    }

    @Test
    public void ANotYetAvailableResultIsListedAsCreatedAndNotDownloaded()
    {
        MainActivity main = Register(StartWithLab());
        Until("row stored", () -> new Results(main).GetResults(false) != null);
        // The result is not published here, so the lab answers CREATED and the row stays not
        // downloaded.
        main.LoadResults(false);
        Until("status merged", () -> "CREATED".equals(Row(main).status));
        assertFalse(Row(main).downloaded);
    }

    @Test
    public void DeletingARowUnsubscribesAtTheLab() throws Exception
    {
        MainActivity main = Register(StartWithLab());
        PublishResult();
        main.LoadResults(false);
        Until("row listed", () -> Table(main).getAdapter().getItemCount() == 1);
        ((de.fenrito.befund.Adapters.ResultsTableAdapter) Table(main).getAdapter()).deleteItem(0);
        Until("unsubscribed", () -> Device().subscriptions.isEmpty());
        assertTrue(new Results(main).GetResults(true) == null || new Results(main).GetResults(true).isEmpty());
    }
}
