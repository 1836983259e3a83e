/*
 * Robolectric tests that walk through the app's start screens: the privacy-policy popup online and
 * offline, a link that picks a lab and passes through the splash, choosing a lab from the pager or
 * a scanned QR code, the notification explanation and the menu before and after registration, and
 * the policy and FAQ opened from the menu. Each test builds its activities through Robolectric or
 * the AppTest helpers. It then checks what Settings stored, what the popup or WebView shows and
 * which activity starts next. The offline cases call server.Stop() first, so bundled asset pages
 * are expected instead of server URLs.
 */
package de.fenrito.befund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.webkit.WebView;

import de.fenrito.befund.Core.Models.Settings;

import labserver.LabServer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.journeyapps.barcodescanner.CaptureActivity;

import de.fenrito.befund.Core.Lang.Lang;
import de.fenrito.befund.Core.Models.Labor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest
{
    @Test
    public void FirstStartShowsPrivacyPolicyAndAcceptGoesToSplash()
    {
        Activity main = Launch();
        // The wait is on the Accept button being enabled, not just on the popup existing, because
        // the URL check and the click below need a loaded page; LatestPopup() is asked again on
        // each poll because no popup may exist yet.
        Until("policy loaded", () -> LatestPopup() != null && LatestPopup().getContentView().findViewById(R.id.PopupPrivacyPolicy_btnAccept).isEnabled());
        WebView web = LatestPopup().getContentView().findViewById(R.id.PopupPrivacyPolicy_web);
        // Online, the policy is loaded by URL from the lab server, whose PageUrl is the server
        // address followed by the page name.
        assertEquals(LabServer.PageUrl("privacy_policy.html"), shadowOf(web).getLastLoadedUrl());

        LatestPopup().getContentView().findViewById(R.id.PopupPrivacyPolicy_btnAccept).performClick();
        // Settings.load reads the stored settings again, so this proves the acceptance was saved
        // and not only held in memory.
        assertTrue(Settings.load(main).PrivacyPolicyAccepted);
        Next(main, SplashActivity.class);
    }

    @Test
    public void OfflineFirstStartShowsNoConnectionPageAndKeepsAcceptDisabled()
    {
        // With the server stopped before launch, the policy cannot be fetched, so the popup is
        // expected to show a page given as data instead of a URL.
        server.Stop();
        Launch();
        Until("offline page", () -> LatestPopup() != null && shadowOf((WebView) LatestPopup().getContentView().findViewById(R.id.PopupPrivacyPolicy_web)).getLastLoadDataWithBaseURL() != null);
        WebView web = LatestPopup().getContentView().findViewById(R.id.PopupPrivacyPolicy_web);
        // The page is handed over as it is, not parsed as URL-encoded text.
        assertEquals(new String(de.fenrito.befund.Core.System.ReadFromAssets("no_connection.html", context)).replace("[NO_CONNECTION]", Lang.Get("ERROR_PRIVACY_POLICY_NEEDS_CONNECTION")), shadowOf(web).getLastLoadDataWithBaseURL().data);
        // While only the no-connection page is shown, Accept must stay disabled, so a first start
        // cannot get past this popup offline.
        assertFalse(((Button) LatestPopup().getContentView().findViewById(R.id.PopupPrivacyPolicy_btnAccept)).isEnabled());
    }

    @Test
    public void AStartLinkChoosesTheLabAndTheSplashGoesOnToTheMainScreen()
    {
        // The lab is named by the id query parameter; setPackage limits resolution to this app, so
        // the next line checks that the manifest routes such links to SplashActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://befund.lab-portal.example/?id=LABOR_ULM"));
        link.setPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), context.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        assertEquals("LABOR_ULM", Settings.load(splash).labor.id);
        // 2100 ms is just over the splash's two seconds, so its delayed start of the next screen
        // is due by now.
        Pass(2100);
        // peekNextStartedActivity leaves the intent in place, so Next below can still take it.
        assertTrue(shadowOf(splash).peekNextStartedActivity().getBooleanExtra("SplashScreenLoaded", false));
        Next(splash, MainActivity.class);

        // A splash left before its two seconds opens nothing.
        org.robolectric.android.controller.ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class, link).setup();
        // The splash is destroyed before its delay ends, and after the delay nothing may have been
        // started from it.
        left.pause().stop().destroy();
        Pass(2100);
        assertEquals(null, shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void EveryLabHasAPageAfterTheQRPageAndSelectSavesIt()
    {
        org.robolectric.android.controller.ActivityController<LaborActivity> screen = Robolectric.buildActivity(LaborActivity.class).setup();
        // Page 2 is chosen before recreate, so the rebuilt pager has to come back with the same
        // pages.
        screen.get().<ViewPager>findViewById(R.id.LaborPager).setCurrentItem(2);
        Pass(100);
        // A rotation rebuilds the screen with the pages it showed.
        LaborActivity labor = screen.recreate().get();
        ViewPager pager = labor.findViewById(R.id.LaborPager);
        // Page 0 is the QR page and each lab gets one page after it, so three labs would give four
        // pages.
        assertEquals(Labor.Labors().size() + 1, pager.getAdapter().getCount());
        Pass(100);
        // Page 2 is the second lab page, which is why the saved lab must be Labors().get(1) and
        // not get(2).
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        page.getView().findViewById(R.id.fragment_labor_btnSelect).performClick();
        assertEquals(Labor.Labors().get(1).id, Settings.load(labor).labor.id);
        Next(labor, SplashActivity.class);
    }

    @Test
    public void AScannedLabQRCodeSelectsTheLabAndAnUnknownOneIsRefused()
    {
        LaborActivity labor = Robolectric.buildActivity(LaborActivity.class).setup().get();
        ViewPager pager = labor.findViewById(R.id.LaborPager);
        ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.fragment_labor_btn_qr_code).performClick();
        // The QR button starts the scanner for a result; the test answers that request with
        // receiveResult instead of running CaptureActivity.
        Intent scan = shadowOf(labor).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(labor).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://befund.lab-portal.example/?id=UNKNOWN_LAB"));
        // A well-formed link whose id matches no lab is refused with the read-error toast.
        assertEquals(Lang.Get("ERROR_COULD_NOT_READ_QRCODE"), ShadowToast.getTextOfLatestToast());

        // The same scan request is answered again, this time with a known lab id, which is then
        // saved.
        shadowOf(labor).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://befund.lab-portal.example/?id=LABOR_ESSEN"));
        assertEquals("LABOR_ESSEN", Settings.load(labor).labor.id);
    }

    @Test
    public void ThePushExplanationIsShownOnceAndTheMenuHidesAccountEntriesUntilLogin()
    {
        // Denying POST_NOTIFICATIONS first makes MainActivity request it, which gives the test a
        // request to answer.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = StartWithLab();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(1001, asked.requestCode);
        // The user's answer is simulated by calling onRequestPermissionsResult directly with
        // GRANTED and the code that was asked with; the explanation popup must show after it.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertTrue(de.fenrito.befund.Core.Models.Session.NotificationGranted);
        View explain = LatestPopup().getContentView();
        assertTrue(LatestPopup().isShowing());
        explain.findViewById(R.id.PopupPushExplain_BtnOk).performClick();
        assertTrue(Settings.load(main).PushNotificationExplained);

        main.findViewById(R.id.bottomMenuOpener).performClick();
        View menu = LatestPopup().getContentView();
        // Before registration the settings entry is hidden and the not-registered label is shown
        // instead.
        assertEquals(View.GONE, menu.findViewById(R.id.btnMenuSettings_View).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.lblNotRegisteredMenu).getVisibility());
        // The menu is closed so that LatestPopup() below returns the menu of the registered
        // screen.
        menu.findViewById(R.id.btnMenuClose).performClick();

        MainActivity registered = Register(main);
        registered.findViewById(R.id.bottomMenuOpener).performClick();
        assertEquals(View.VISIBLE, LatestPopup().getContentView().findViewById(R.id.btnMenuSettings_View).getVisibility());
    }

    @Test
    public void ThePrivacyPolicyFromTheMenuOnlyCloses()
    {
        MainActivity main = StartWithLab();
        main.findViewById(R.id.bottomMenuOpener).performClick();
        LatestPopup().getContentView().findViewById(R.id.btnMenuPrivacyPolicy).performClick();
        Pass(10);
        Button close = LatestPopup().getContentView().findViewById(R.id.PopupPrivacyPolicy_btnAccept);
        // Opened from the menu, the same popup labels its button Close instead of the first-start
        // accept text.
        assertEquals(Lang.Get("BTN_CLOSE"), close.getText().toString());
        Until("policy loaded", close::isEnabled);
        close.performClick();
        assertFalse(LatestPopup().isShowing());
        // Closing only hides the popup; unlike the first start, no splash or other activity is
        // started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void TheFAQShowsTheLabPageOrTheBundledOneOffline()
    {
        MainActivity main = StartWithLab();
        main.findViewById(R.id.bottomMenuOpener).performClick();
        LatestPopup().getContentView().findViewById(R.id.btnMenuFAQ).performClick();
        Activity faq = Next(main, FAQActivity.class);
        WebView web = faq.findViewById(R.id.FAQ_web);
        Until("FAQ loaded", () -> LabServer.PageUrl("faq.html").equals(shadowOf(web).getLastLoadedUrl()));

        server.Stop();
        // A new FAQActivity is built after the server stops, because the first one has already
        // loaded the online page.
        WebView offline = Robolectric.buildActivity(FAQActivity.class).setup().get().findViewById(R.id.FAQ_web);
        Until("bundled FAQ", () -> shadowOf(offline).getLastLoadDataWithBaseURL() != null);
        // The bundled FAQ is handed over unchanged, with no placeholder replaced as on the
        // no-connection page.
        assertEquals(new String(de.fenrito.befund.Core.System.ReadFromAssets("faq.html", context)), shadowOf(offline).getLastLoadDataWithBaseURL().data);
    }
}
