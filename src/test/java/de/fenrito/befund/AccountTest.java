/*
 * Robolectric tests that drive the account flows through the real screens, using the lab server
 * and helpers from AppTest. The flows are login, PIN-based reset, password change, settings,
 * support messages and account deletion. Each test registers a device, clicks views and follows
 * the started activities with Next. Until waits for the background network threads to update the
 * UI. Device() and server expose the server's records, so the tests can compare them with what the
 * app stored in Settings and on disk.
 */
package de.fenrito.befund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import de.fenrito.befund.Core.Lang.Lang;
import de.fenrito.befund.Core.Models.Session;
import de.fenrito.befund.Core.Models.Settings;
import de.fenrito.befund.Core.Security.AES;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

public class AccountTest extends AppTest
{
    /** A registered device started again: the launcher leads to the login screen. */
    private LoginActivity Relaunch()
    {
        // Session is static and survives across activities within a test, so clearing it simulates
        // a fresh start where no password is known.
        Session.DevicePassword = null;
        Activity main = Launch();
        Activity splash = Next(main, SplashActivity.class);
        Pass(2100);
        // An unlogged registered device passes from splash through MainActivity on to
        // LoginActivity.
        return Next(Next(splash, MainActivity.class), LoginActivity.class);
    }

    private String Status(View root, int id)
    {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private MainActivity LogIn(LoginActivity login, String password)
    {
        Type(login.getWindow().getDecorView(), R.id.LoginActivity_txtPassword, password);
        login.findViewById(R.id.LoginActivity_BtnLogin).performClick();
        return Next(login, MainActivity.class);
    }

    @Test
    public void ARegisteredDeviceLogsInWithItsPasswordOnly()
    {
        Register(StartWithLab());
        LoginActivity login = Relaunch();
        View root = login.getWindow().getDecorView();
        // A wrong password must show the error and leave Session.DevicePassword unset.
        Type(root, R.id.LoginActivity_txtPassword, "Wrong#1234");
        login.findViewById(R.id.LoginActivity_BtnLogin).performClick();
        assertEquals(Lang.Get("ERROR_INVALID_PASSWORD"), Status(root, R.id.LoginActivity_Status));
        assertNull(Session.DevicePassword);

        MainActivity main = LogIn(login, PASSWORD);
        assertEquals(PASSWORD, Session.DevicePassword);
        assertNotNull(main.findViewById(R.id.ResultsTable));
    }

    @Test
    public void AForgottenPasswordIsResetWithThePinAndTheNewOneLogsIn()
    {
        Register(StartWithLab());
        LoginActivity login = Relaunch();
        login.findViewById(R.id.LoginActivity_BtnForgot).performClick();
        View popup = LatestPopup().getContentView();
        // Changing with a PIN before any has been requested must fail with the reset-PIN error.
        Type(popup, R.id.PopupPasswordReset_txtPIN, "99999");
        Type(popup, R.id.PopupPasswordReset_txtNewPassword, "Newer#5678");
        Type(popup, R.id.PopupPasswordReset_txtPasswordConfirm, "Newer#5678");
        popup.findViewById(R.id.PopupPasswordReset_BtnChange).performClick();
        assertEquals(Lang.Get("ERROR_INVALID_PASSWORD_RESET_PIN"), Status(popup, R.id.PopupPasswordReset_Status));

        popup.findViewById(R.id.PopupPasswordReset_BtnRequestPIN).performClick();
        // The PIN field is filled by the background request, so the test polls until it shows the
        // lab's PIN.
        Until("PIN from the lab", () -> Status(popup, R.id.PopupPasswordReset_txtPIN).equals(PIN));
        // The dialog remembered here lets Until detect when ChangePassword shows a new one.
        android.app.Dialog before = ShadowAlertDialog.getLatestDialog();
        popup.findViewById(R.id.PopupPasswordReset_BtnChange).performClick();
        Until("changed", () -> ShadowAlertDialog.getLatestDialog() != before);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        String newPin = Device().pin;
        // The success message must carry the device's new PIN as stored on the server.
        assertTrue(org.robolectric.Shadows.shadowOf(dialog).getMessage().toString().contains(newPin));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Next(login, MainActivity.class);
        // The dialog's OK button logs in with the new password.
        assertEquals("Newer#5678", Session.DevicePassword);

        // A second relaunch shows the new password also opens the stored private key.
        LogIn(Relaunch(), "Newer#5678");
    }

    @Test
    public void ChangingThePasswordReencryptsTheStoredResult() throws Exception
    {
        MainActivity main = Register(StartWithLab());
        DownloadResult(main);
        String pgs = Device().subscriptions.keySet().iterator().next();
        // The encrypted file of the first subscription, checked after the change to see which
        // password opens it.
        File stored = new File(de.fenrito.befund.Core.System.GetPathForStorageEncryptedFile(pgs, main));

        main.findViewById(R.id.bottomMenuOpener).performClick();
        LatestPopup().getContentView().findViewById(R.id.btnMenuChangePassword).performClick();
        PasswordActivity password = Next(main, PasswordActivity.class);
        View root = password.getWindow().getDecorView();
        Type(root, R.id.PasswordActivity_txtCurrentPassword, PASSWORD);
        Type(root, R.id.PasswordActivity_txtNewPassword, "Newer#5678");
        // A mismatched confirmation must be refused before any server call.
        Type(root, R.id.PasswordActivity_txtPasswordConfirm, "Other#5678");
        password.findViewById(R.id.PasswordActivity_BtnChange).performClick();
        assertEquals(Lang.Get("ERROR_CONFIRM_PASSWORD"), Status(root, R.id.PasswordActivity_Status));

        Type(root, R.id.PasswordActivity_txtPasswordConfirm, "Newer#5678");
        password.findViewById(R.id.PasswordActivity_BtnChange).performClick();
        // Done once the server holds a PIN other than the original and the status shows it.
        Until("changed", () -> !PIN.equals(Device().pin) && Status(root, R.id.PasswordActivity_Status).contains(Device().pin));
        // The stored result must now decrypt with the new password's key, proving it was
        // re-encrypted.
        assertNotNull(AES.Decrypt(new String(Files.readAllBytes(stored.toPath())), AES.GetKey("Newer#5678")));
        // The app's local verificator_hash must match the server's updated one.
        assertEquals(Settings.load(password).verificator_hash, Device().verificator_hash);
    }

    @Test
    public void SettingsShowTheLabConnectionAndSaveTheLanguage()
    {
        MainActivity main = Register(StartWithLab());
        main.findViewById(R.id.bottomMenuOpener).performClick();
        LatestPopup().getContentView().findViewById(R.id.btnMenuSettings).performClick();
        SettingsActivity settings = Next(main, SettingsActivity.class);
        View root = settings.getWindow().getDecorView();
        Until("connected", () -> Status(root, R.id.SettingsActivity_LaborStatus).equals(Lang.Get("LBL_CONNECTED")));
        settings.findViewById(R.id.SettingsActivity_btnEN).performClick();
        // The language is saved as soon as the button is clicked, without a separate save step.
        assertEquals(Lang.Languages.EN, Settings.load(settings).lang);
        settings.findViewById(R.id.SettingsButtonBack).performClick();
        MainActivity english = Next(settings, MainActivity.class);
        english.findViewById(R.id.bottomMenuOpener).performClick();
        // The menu opened after returning must already show English labels.
        assertEquals("Privacy policy", Status(LatestPopup().getContentView(), R.id.btnMenuPrivacyPolicy));

        // The privacy policy read in support keeps the language, so the delete topic still asks
        // for the password.
        LatestPopup().getContentView().findViewById(R.id.btnMenuSupport).performClick();
        SupportActivity support = Next(english, SupportActivity.class);
        support.findViewById(R.id.SupportActivity_PrivacyPolicy).performClick();
        Pass(10);
        assertEquals("Close", Status(LatestPopup().getContentView(), R.id.PopupPrivacyPolicy_btnAccept));
        LatestPopup().getContentView().findViewById(R.id.PopupPrivacyPolicy_btnAccept).performClick();
        View form = support.getWindow().getDecorView();
        Type(form, R.id.SupportActivity_txtEmail, "patient@example.org");
        Type(form, R.id.AupportActivity_txtTEXT, "Please delete my account");
        ((Spinner) form.findViewById(R.id.AupportActivity_Topics)).setSelection(2);
        support.findViewById(R.id.AupportActivity_btnSend).performClick();
        assertNotNull(LatestPopup().getContentView().findViewById(R.id.PopupPasswordConfirm_txtPassword));
        // Nothing reaches the lab before the password is confirmed.
        assertTrue(server.supportMessages.isEmpty());

        // A freshly built SettingsActivity must report the lab as disconnected once the server
        // stops.
        server.Stop();
        View offline = org.robolectric.Robolectric.buildActivity(SettingsActivity.class).setup().get().getWindow().getDecorView();
        Until("disconnected", () -> Status(offline, R.id.SettingsActivity_LaborStatus).equals(Lang.Get("LBL_DISCONNECTED")));
    }

    /** Opens support from the menu of a registered main screen and sends a message on a topic. */
    private SupportActivity SendSupport(String text, int topic)
    {
        MainActivity main = Register(StartWithLab());
        main.findViewById(R.id.bottomMenuOpener).performClick();
        LatestPopup().getContentView().findViewById(R.id.btnMenuSupport).performClick();
        SupportActivity support = Next(main, SupportActivity.class);
        View root = support.getWindow().getDecorView();
        Type(root, R.id.SupportActivity_txtEmail, "patient@example.org");
        Type(root, R.id.AupportActivity_txtTEXT, text);
        ((Spinner) root.findViewById(R.id.AupportActivity_Topics)).setSelection(topic);
        support.findViewById(R.id.AupportActivity_btnSend).performClick();
        return support;
    }

    @Test
    public void ASupportMessageReachesTheLab()
    {
        SupportActivity support = SendSupport("Where is my result?", 0);
        View root = support.getWindow().getDecorView();
        Until("sent", () -> Status(root, R.id.SupportActivity_Status).equals(Lang.Get("MSG_SUPPORT_SUCCESSFULLY_SENT")));
        assertEquals("Where is my result?", server.supportMessages.get(0).text);
        // An ordinary topic must not ask the lab to delete the device.
        assertFalse(server.supportMessages.get(0).delete_device);

        // A message the lab refuses stays in the form to be sent again.
        Device().verificator_hash = "changed elsewhere";
        Type(root, R.id.SupportActivity_txtEmail, "patient@example.org");
        Type(root, R.id.AupportActivity_txtTEXT, "Still waiting");
        support.findViewById(R.id.AupportActivity_btnSend).performClick();
        Until("refused", () -> Status(root, R.id.SupportActivity_Status).equals(Lang.Get("ERROR_SUPPORT_COULD_NOT_SENT")));
        // The refused text must still be in the form.
        assertEquals("Still waiting", Status(root, R.id.AupportActivity_txtTEXT));
    }

    @Test
    public void DeletingTheAccountRemovesDeviceFilesAndSettings()
    {
        SupportActivity support = SendSupport("Please delete my account", 2);
        View root = support.getWindow().getDecorView();
        View confirm = LatestPopup().getContentView();
        Type(confirm, R.id.PopupPasswordConfirm_txtPassword, "Wrong#1234");
        confirm.findViewById(R.id.PopupPasswordConfirm_BtnEncrypt).performClick();
        // A wrong password in the confirm popup is rejected locally, and nothing is deleted.
        assertEquals(Lang.Get("ERROR_INVALID_PASSWORD"), Status(confirm, R.id.PopupPasswordConfirm_Status));
        Type(confirm, R.id.PopupPasswordConfirm_txtPassword, PASSWORD);
        confirm.findViewById(R.id.PopupPasswordConfirm_BtnEncrypt).performClick();
        Until("deleted", () -> Status(root, R.id.SupportActivity_Status).equals(Lang.Get("MSG_ACCOUNT_SUCCESSFULLY_DELETED")));
        // The server forgets the device and the local Settings lose their verificator_hash.
        assertTrue(server.devices.isEmpty());
        assertNull(Settings.load(support).verificator_hash);
        // Deletion leads back to the lab choice, and the test waits for that screen to start.
        Until("back to the lab choice", () -> org.robolectric.Shadows.shadowOf(support).peekNextStartedActivity() != null);
        ChooseSimulatorLab(Next(support, LaborActivity.class)).findViewById(R.id.bottomMenuOpener).performClick();
        View menu = LatestPopup().getContentView();
        // Once unregistered, the menu shows its notice and hides settings, password change and the
        // EID entry.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.lblNotRegisteredMenu).getVisibility());
        for (int entry : new int[]{R.id.btnMenuSettings_View, R.id.btnMenuChangePassword_View, R.id.btnMenuEID_View})
            assertEquals(View.GONE, menu.findViewById(entry).getVisibility());
    }
}
