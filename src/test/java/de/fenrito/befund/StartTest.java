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

import org.junit.Test;

public class StartTest extends AppTest
{
    @Test
    public void FirstStartShowsPrivacyPolicyAndAcceptGoesToSplash()
    {
        Activity main = Launch();
        Until("policy loaded", () -> LatestPopup() != null && LatestPopup().getContentView().findViewById(R.id.PopupPrivacyPolicy_btnAccept).isEnabled());
        WebView web = LatestPopup().getContentView().findViewById(R.id.PopupPrivacyPolicy_web);
        assertEquals(LabServer.PageUrl("privacy_policy.html"), shadowOf(web).getLastLoadedUrl());

        LatestPopup().getContentView().findViewById(R.id.PopupPrivacyPolicy_btnAccept).performClick();
        assertTrue(Settings.load(main).PrivacyPolicyAccepted);
        Next(main, SplashActivity.class);
    }

    @Test
    public void OfflineFirstStartShowsNoConnectionPageAndKeepsAcceptDisabled()
    {
        server.Stop();
        Launch();
        Until("offline page", () -> LatestPopup() != null && shadowOf((WebView) LatestPopup().getContentView().findViewById(R.id.PopupPrivacyPolicy_web)).getLastLoadData() != null);
        WebView web = LatestPopup().getContentView().findViewById(R.id.PopupPrivacyPolicy_web);
        assertFalse(shadowOf(web).getLastLoadData().data.contains("[NO_CONNECTION]"));
        assertFalse(((Button) LatestPopup().getContentView().findViewById(R.id.PopupPrivacyPolicy_btnAccept)).isEnabled());
    }
}
