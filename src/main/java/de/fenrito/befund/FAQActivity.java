/*
 * Shows the FAQ in a WebView. It loads the settings, binds the views and starts a background
 * request to settings.faq_url; one callback loads that URL and the other loads the bundled
 * faq.html from assets. Both callbacks switch back to the UI thread before touching the WebView.
 * The back button returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP and a SplashScreenLoaded
 * extra set to true.
 */
package de.fenrito.befund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.fenrito.befund.Core.Https.Request;
import de.fenrito.befund.Core.Lang.Lang;
import de.fenrito.befund.Core.Log;
import de.fenrito.befund.Core.Models.Settings;
import de.fenrito.befund.Core.System;

public class FAQActivity extends AppCompatActivity {

    private CoordinatorLayout ActivityRootLayout;
    private Settings settings;
    private WebView FAQ_web;
    private Context MainContext;
    private FloatingActionButton FAQButtonBack;
    private TextView lblFAQActivity;
    private TextView lblFAQActivityButtonBack;

    // region Construktors

    /**
     * Sets the layout and initializes the activity.
     *
     * @param b saved instance state
     */
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_faq);
        Initialize();
    }

    // endregion

    // region Initialize

    /**
     * Initializes the logging, views and texts of the activity.
     */
    private void Initialize() {
        MainContext = this;
        Log.Initialize(MainContext);

        InitializeControls();
        InitializeLanguages();
    }

    private void InitializeLanguages() {
        this.lblFAQActivity.setText(Lang.Get("LBL_FAQ"));
        this.lblFAQActivityButtonBack.setText(Lang.Get("BTN_BACK"));
    }

    private void InitializeControls() {
        // Settings must be loaded before LoadFAQ runs, because the request and the WebView both
        // read faq_url from it.
        settings = Settings.load(this);

        ActivityRootLayout = findViewById(R.id.FAQActivityRootLayout);

        this.lblFAQActivity = ActivityRootLayout.findViewById(R.id.lblFAQActivity);
        this.lblFAQActivityButtonBack = ActivityRootLayout.findViewById(R.id.lblFAQButtonBack);

        this.FAQButtonBack = ActivityRootLayout.findViewById(R.id.FAQButtonBack);
        this.FAQ_web = ActivityRootLayout.findViewById(R.id.FAQ_web);

        FAQButtonBack.setOnClickListener(v -> FAQButtonBack_Click());

        LoadFAQ();
    }

    // Loads the online FAQ if it is reachable, otherwise the bundled faq.html
    private void LoadFAQ() {
        try {
            // The request is started from a new thread so the UI thread is not blocked. Each
            // callback posts its WebView work through runOnUiThread, because views may only be
            // changed on the UI thread.
            new Thread(new Runnable() {
                public void run() {
                    Request.GetResponseAsync(settings.faq_url, "GET", 
                            v -> FAQActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    FAQ_web.loadUrl(settings.faq_url);
                                }
                            }),
                    v -> FAQActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // If the asset is missing or empty, the WebView is left
                                    // unchanged. The bytes are decoded with the platform default
                                    // charset, while utf-8 is declared to the WebView.
                                    byte[] data = System.ReadFromAssets("faq.html", MainContext);
                                    if (data != null && data.length > 0) {
                                        String html = new String(data);
                                        FAQ_web.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                                    }
                                }
                            }));
                }
            }).start();
        } catch (Exception ex) {
            // Only exceptions thrown while creating or starting the thread reach this handler;
            // exceptions inside run() do not.
            Log.Error(ex.getMessage(), "FAQActivity", "LoadFAQ");
        }
    }

    private void FAQButtonBack_Click() {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // removed instead of a second copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putBoolean("SplashScreenLoaded", true);
        intent.putExtras(bundle);

        //Start the Main Activity
        startActivity(intent);
        this.overridePendingTransition(R.anim.side_in_left, R.anim.side_out_right);
    }

    // endregion
}
