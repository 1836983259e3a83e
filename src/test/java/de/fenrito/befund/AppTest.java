package de.fenrito.befund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import de.fenrito.befund.Core.Models.Session;

import labserver.LabServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as its launcher does, against the lab server stand-in of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
    protected static final String PASSWORD = "Secret#123";
    protected static final String PIN = "54321";
    protected static final String SAMPLE_ID = "12345678";

    protected LabServer server;
    protected File results;
    protected Context context = RuntimeEnvironment.getApplication();

    @Before
    public void StartServer() throws Exception
    {
        Session.DevicePassword = null;
        de.fenrito.befund.Core.System.ApplicationDirectoryPath = null;
        de.fenrito.befund.Core.System.ApplicationDirectoryPath(context);
        // Notifications count as granted earlier; StartTest asks for them on a fresh start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        Session.Maintenance = false;
        Session.MaintenanceNotified = false;
        results = Files.createTempDirectory("results").toFile();
        server = new LabServer(results).Start();
        context.getSharedPreferences("befund_pref", 0).edit()
                .putString("privacy_policy_url", LabServer.PageUrl("privacy_policy.html"))
                .putString("faq_url", LabServer.PageUrl("faq.html"))
                .commit();
    }

    @After
    public void StopServer() throws InterruptedException
    {
        server.Stop();
        // The app's own worker threads (plain "Thread-N") end before the next test starts.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread != Thread.currentThread() && thread.getName().startsWith("Thread-"))
                thread.join(5000);
    }

    /** The lab puts the sample's PDF online. */
    protected void PublishResult() throws Exception
    {
        Files.copy(new File("stubs/results/" + SAMPLE_ID + ".pdf").toPath(), new File(results, SAMPLE_ID + ".pdf").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** The registered device at the lab server stand-in. */
    protected LabServer.Device Device()
    {
        return server.devices.values().iterator().next();
    }

    /** The device's one subscription at the lab server stand-in. */
    protected LabServer.Subscription Subscription()
    {
        return Device().subscriptions.values().iterator().next();
    }

    /** The lab completes the sample and the main screen refreshes until the result is downloaded and picked up. */
    protected void DownloadResult(MainActivity main) throws Exception
    {
        PublishResult();
        main.LoadResults(false);
        Until("picked up at the lab", () -> Subscription().picked_up);
    }

    protected Activity Launch()
    {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher", launcher);
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Starts the activity that {@code from} started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T Next(Activity from, Class<T> type)
    {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " was started", intent);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper and the app's worker threads run until the condition holds. */
    protected void Until(String what, BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 20000;
        while (true)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
    }

    /** Lets time pass on the main looper (animations, delayed posts). */
    protected void Pass(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    protected PopupWindow LatestPopup()
    {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static void Type(View root, int id, String text)
    {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** A first start through the privacy gate and the splash with the simulator lab: the main screen. */
    protected MainActivity StartWithLab()
    {
        Activity main = Launch();
        Until("privacy policy loaded", () -> LatestPopup().getContentView().findViewById(R.id.PopupPrivacyPolicy_btnAccept).isEnabled());
        LatestPopup().getContentView().findViewById(R.id.PopupPrivacyPolicy_btnAccept).performClick();
        Activity splash = Next(main, SplashActivity.class);
        Pass(2100);
        return ChooseSimulatorLab(Next(splash, LaborActivity.class));
    }

    /** Selects the simulator lab on the lab screen and passes the splash: the main screen. */
    protected MainActivity ChooseSimulatorLab(LaborActivity labor)
    {
        labor.SelectLabor(de.fenrito.befund.Core.Models.Labor.GetLaborById("LIS_SIMULATOR"));
        Activity splash = Next(labor, SplashActivity.class);
        Pass(2100);
        return Next(splash, MainActivity.class);
    }

    /** Fills the first page of the "+" form with a sample and presses Add: the form. */
    protected View AddSample(MainActivity main, String sampleId)
    {
        main.findViewById(R.id.ButtonNewPGS).performClick();
        View form = LatestPopup().getContentView();
        Type(form, R.id.txtZIP, "77777");
        Type(form, R.id.txtBirthday, "01.01.1990");
        Type(form, R.id.txtSampleId, sampleId);
        form.findViewById(R.id.PopupNewPGS_BtnAdd).performClick();
        return form;
    }

    /** Registers a first sample through the "+" form: password, PIN, subscribe. */
    protected MainActivity Register(MainActivity main)
    {
        View form = AddSample(main, SAMPLE_ID);
        Type(form, R.id.txtPassword, PASSWORD);
        Type(form, R.id.txtPasswordConfirm, PASSWORD);
        Type(form, R.id.txtPIN, PIN);
        form.findViewById(R.id.PopupNewPGS_BtnAdd).performClick();
        TextView status = form.findViewById(R.id.PopupNewPGS_Status);
        Until("registered", () -> de.fenrito.befund.Core.Models.Settings.load(main).verificator_hash != null && server.devices.size() == 1 || status.getText().length() > 0);
        assertEquals("", status.getText().toString());
        Until("results loaded", () -> main.findViewById(R.id.mainLoading).getVisibility() != View.VISIBLE);
        return main;
    }
}
