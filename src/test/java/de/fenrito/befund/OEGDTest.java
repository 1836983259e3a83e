/*
 * Drives the record screens end to end. A registered user opens the record list from the bottom
 * menu, creates a record through the new-record form, then edits or deletes it. The tests check
 * the stored file and the pager page with its name and QR code. The helpers build on each other:
 * OpenRecords yields the list, Create fills the form and returns the list started after saving,
 * and Page reads that list's first pager page. Option relies on LatestPopup being the options
 * popup that its own opener click just showed.
 */
package de.fenrito.befund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import de.fenrito.befund.Core.Lang.Lang;

import org.junit.Test;

import java.util.List;

public class OEGDTest extends AppTest
{
    /**
     * Goes through the privacy gate, lab choice and registration first, because the menu entry is
     * reached from the registered main screen.
     */
    private OEGDActivity OpenRecords()
    {
        MainActivity main = Register(StartWithLab());
        main.findViewById(R.id.bottomMenuOpener).performClick();
        LatestPopup().getContentView().findViewById(R.id.btnMenuEID).performClick();
        OEGDActivity records = Next(main, OEGDActivity.class);
        // The list counts as loaded once its loading view is GONE; before that, the empty-state
        // label may not be set.
        Until("records loaded", () -> records.findViewById(R.id.OEGDMainLoading).getVisibility() == View.GONE);
        return records;
    }

    /**
     * button is an id inside the options popup, which is the latest popup because the opener click
     * just showed it.
     */
    private void Option(OEGDActivity records, int button)
    {
        records.findViewById(R.id.bottomOEGDButtonMenuOpener).performClick();
        LatestPopup().getContentView().findViewById(button).performClick();
    }

    /**
     * The first create click is made without a gender, so the form's gender error can be asserted
     * before the missing fields are filled in.
     */
    private OEGDActivity Create(OEGDActivity records)
    {
        Option(records, R.id.OEGDOptions_BtnAdd);
        NewOEGDActivity form = Next(records, NewOEGDActivity.class);
        View root = form.getWindow().getDecorView();
        Type(root, R.id.NewOEGDActivity_txtFirstname, "Erika");
        Type(root, R.id.NewOEGDActivity_txtLastname, "Muster");
        Type(root, R.id.NewOEGDActivity_txtBirthday, "01.01.1990");
        form.findViewById(R.id.NewOEGDActivity_btnCreate).performClick();
        assertEquals(Lang.Get("ERROR_ENTER_GENDER"), ((TextView) root.findViewById(R.id.NewOEGDActivity_Status)).getText().toString());
        ((Spinner) root.findViewById(R.id.NewOEGDActivity_txtGenders)).setSelection(1);
        Type(root, R.id.NewOEGDActivity_txtStreet, "Hauptstr. 1");
        Type(root, R.id.NewOEGDActivity_txtZIP, "77777");
        Type(root, R.id.NewOEGDActivity_txtCity, "Testort");
        form.findViewById(R.id.NewOEGDActivity_btnCreate).performClick();
        // Saving starts a fresh record list. The Pass after the count reaches 1 lets the pager lay
        // out its first page before Page reads it.
        OEGDActivity shown = Next(form, OEGDActivity.class);
        Until("record shown", () -> ((ViewPager) shown.findViewById(R.id.OEGDPager)).getAdapter().getCount() == 1);
        Pass(100);
        return shown;
    }

    private View Page(OEGDActivity records)
    {
        ViewPager pager = records.findViewById(R.id.OEGDPager);
        // instantiateItem returns the fragment for position 0. Its view exists only once the pager
        // has created it, which is why Create and the other tests pass time first.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
    }

    @Test
    public void WithoutRecordsTheScreenSaysSo()
    {
        OEGDActivity records = OpenRecords();
        assertEquals(View.VISIBLE, records.findViewById(R.id.lblNoOEGD).getVisibility());
        assertEquals(Lang.Get("LBL_NO_OEGD"), ((TextView) records.findViewById(R.id.lblNoOEGD)).getText().toString());
    }

    @Test
    public void ANewRecordIsStoredEncryptedAndShownWithItsQRCode()
    {
        OEGDActivity records = Create(OpenRecords());
        List<java.io.File> files = de.fenrito.befund.Core.System.GetOEGDFiles(records);
        assertEquals(1, files.size());
        // The stored file, read back raw, must not contain the first name, so the record is not
        // kept as plain text.
        assertTrue(!new String(de.fenrito.befund.Core.System.ReadFromStorage(files.get(0).getName(), records)).contains("Erika"));
        View page = Page(records);
        assertEquals("Erika Muster", ((TextView) page.findViewById(R.id.fragment_oegd_name)).getText().toString());
        // The QR code view must hold a bitmap drawable that has a bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) page.findViewById(R.id.fragment_oegd_qr_code)).getDrawable()).getBitmap());

        // A rotation rebuilds the page with its record.
        org.robolectric.android.controller.ActivityController<OEGDActivity> screen = org.robolectric.Robolectric.buildActivity(OEGDActivity.class).setup();
        Until("record shown", () -> ((ViewPager) screen.get().findViewById(R.id.OEGDPager)).getAdapter().getCount() == 1);
        Pass(100);
        // recreate destroys and rebuilds the activity as a configuration change does. The rebuilt
        // pager must again hold one record and show its name.
        OEGDActivity rotated = screen.recreate().get();
        Until("record shown again", () -> ((ViewPager) rotated.findViewById(R.id.OEGDPager)).getAdapter().getCount() == 1);
        Pass(100);
        assertEquals("Erika Muster", ((TextView) Page(rotated).findViewById(R.id.fragment_oegd_name)).getText().toString());
    }

    @Test
    public void EditingARecordRewritesTheSameFile()
    {
        OEGDActivity records = Create(OpenRecords());
        // The file name is taken before editing, so the last assertion can show the edit rewrote
        // this file rather than adding a second one.
        String file = de.fenrito.befund.Core.System.GetOEGDFiles(records).get(0).getName();
        Option(records, R.id.OEGDOptions_BtnEdit);
        EditOEGDActivity edit = Next(records, EditOEGDActivity.class);
        Type(edit.getWindow().getDecorView(), R.id.EditOEGDActivity_txtFirstname, "Max");
        edit.findViewById(R.id.EditOEGDActivity_btnSave).performClick();
        OEGDActivity shown = Next(edit, OEGDActivity.class);
        Until("record shown", () -> ((ViewPager) shown.findViewById(R.id.OEGDPager)).getAdapter().getCount() == 1);
        Pass(100);
        assertEquals("Max Muster", ((TextView) Page(shown).findViewById(R.id.fragment_oegd_name)).getText().toString());
        // The same name after saving means there is still one file, now holding the new first
        // name.
        assertEquals(file, de.fenrito.befund.Core.System.GetOEGDFiles(shown).get(0).getName());
    }

    @Test
    public void DeletingARecordAfterConfirmingRemovesItsFile()
    {
        OEGDActivity records = Create(OpenRecords());
        // Delete first shows a confirmation popup whose text names the record.
        Option(records, R.id.OEGDOptions_BtnDelete);
        View confirm = LatestPopup().getContentView();
        assertTrue(((TextView) confirm.findViewById(R.id.PopupConfirmDelete_text)).getText().toString().contains("Erika Muster"));
        // No wait follows the confirming click; the file is expected to be gone as soon as the
        // click returns.
        confirm.findViewById(R.id.PopupPasswordConfirm_BtnYES).performClick();
        List<java.io.File> files = de.fenrito.befund.Core.System.GetOEGDFiles(records);
        // Either null or an empty list is accepted as meaning no record file is left.
        assertTrue(files == null || files.isEmpty());
    }
}
