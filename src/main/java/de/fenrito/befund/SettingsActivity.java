/*
 * Shows the saved laboratory's details and a German/English language switch, and checks in the
 * background whether the laboratory's host answers a key exchange. Initialize looks up the views
 * and fills them in a fixed order, all working on one Settings object loaded at start. Choosing a
 * language saves it and relabels the screen, and the host check's callbacks later overwrite the
 * status label from the UI thread. The back button returns to MainActivity, flagging that the
 * splash screen has already been shown.
 */
package de.fenrito.befund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.fenrito.befund.Core.Https.Request;
import de.fenrito.befund.Core.Lang.Lang;
import de.fenrito.befund.Core.Log;
import de.fenrito.befund.Core.Models.Session;
import de.fenrito.befund.Core.Models.Settings;
import de.fenrito.befund.Core.Security.Curve25519;

public class SettingsActivity extends AppCompatActivity {
    private CoordinatorLayout ActivityRootLayout;
    private Context MainContext;
    private TextView lblSettings;
    private TextView lblSettingsButtonButtonBack;
    private TextView SettingsActivity_lblYourLabor;
    private TextView SettingsActivity_lblLanguages;
    private FloatingActionButton SettingsButtonBack;

    private TextView SettingsActivity_LaborName;
    private TextView SettingsActivity_LaborStreet;
    private TextView SettingsActivity_LaborCity;
    private TextView SettingsActivity_LaborTel;
    private TextView SettingsActivity_LaborWeb;
    private TextView SettingsActivity_LaborStatus;

    private TextView SettingsActivity_swDE;
    private TextView SettingsActivity_swEN;
    private ImageView SettingsActivity_btnDE;
    private ImageView SettingsActivity_btnEN;

    private ImageView SettingsActivity_LaborLogo;
    private ProgressBar SettingsActivity_Loading;
    /**
     * Set true only by a successful key exchange. InitializeLanguages reads it to pick the status
     * text, so relabeling after a language change keeps the last check result.
     */
    private boolean HostConnected = false;
    /**
     * Loaded once in Initialize and shared by every step. ChangeLanguage changes and saves this
     * same object.
     */
    private Settings currentSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Initialize();
    }

    /**
     * The order matters. The root layout must be found before the other steps search inside it,
     * and InitializeLanguages runs last because it writes to labels found by the earlier steps.
     */
    private void Initialize(){
        MainContext = this;
        currentSettings = Settings.load(MainContext);
        InitializeLayouts();
        InitializeLabels();
        InitializeButtons();
        InitializeLabor();
        InitializeLanguages();
    }

    /**
     * Runs at start and again after each language change. At start the host check has not reported
     * yet, so the status shows maintenance or disconnected until a callback replaces it.
     */
    private void InitializeLanguages(){
        // set labels
        Lang.SetLanguage(currentSettings.lang);
        lblSettings.setText(Lang.Get("LBL_SETTINGS"));
        lblSettingsButtonButtonBack.setText(Lang.Get("BTN_BACK"));
        SettingsActivity_lblYourLabor.setText(Lang.Get("LBL_YOUR_LABOR"));
        SettingsActivity_lblLanguages.setText(Lang.Get("LBL_LANGUAGE"));
        if (Session.Maintenance)
            SettingsActivity_LaborStatus.setText(Lang.Get("LBL_MAINTENANCE"));
        else if (HostConnected)
            SettingsActivity_LaborStatus.setText(Lang.Get("LBL_CONNECTED"));
        else
            SettingsActivity_LaborStatus.setText(Lang.Get("LBL_DISCONNECTED"));
    }

    private void InitializeLayouts() {
        ActivityRootLayout = findViewById(R.id.SettingsActivityRootLayout);
        SettingsActivity_Loading = ActivityRootLayout.findViewById(R.id.SettingsActivity_Loading);
        SettingsActivity_LaborStatus = ActivityRootLayout.findViewById(R.id.SettingsActivity_LaborStatus);
        // The spinner starts hidden and is shown only while CheckLaborHost is waiting for an
        // answer.
        SettingsActivity_Loading.setVisibility(View.GONE);
    }

    private void InitializeLabels() {
        lblSettings = ActivityRootLayout.findViewById(R.id.lblSettings);
        lblSettingsButtonButtonBack = ActivityRootLayout.findViewById(R.id.lblSettingsButtonButtonBack);
        SettingsActivity_lblYourLabor = ActivityRootLayout.findViewById(R.id.SettingsActivity_lblYourLabor);
        SettingsActivity_lblLanguages = ActivityRootLayout.findViewById(R.id.SettingsActivity_lblLanguages);
    }

    private void InitializeButtons() {
        SettingsButtonBack = ActivityRootLayout.findViewById(R.id.SettingsButtonBack);
        SettingsButtonBack.setOnClickListener(view -> SettingsButtonBack_Click());
        SettingsActivity_swDE = ActivityRootLayout.findViewById(R.id.SettingsActivity_swDE);
        SettingsActivity_swEN = ActivityRootLayout.findViewById(R.id.SettingsActivity_swEN);
        SettingsActivity_btnDE = ActivityRootLayout.findViewById(R.id.SettingsActivity_btnDE);
        SettingsActivity_btnEN = ActivityRootLayout.findViewById(R.id.SettingsActivity_btnEN);
        // Any language other than EN shows the German switch state, so only an explicit EN setting
        // shows the English one.
        if (currentSettings.lang == Lang.Languages.EN){
            SettingsActivity_swDE.setVisibility(View.GONE);
            SettingsActivity_swEN.setVisibility(View.VISIBLE);
        } else {
            SettingsActivity_swDE.setVisibility(View.VISIBLE);
            SettingsActivity_swEN.setVisibility(View.GONE);
        }
        // Each button first flips the two switch views and then saves and applies the language.
        SettingsActivity_btnEN.setOnClickListener(view -> {
            SettingsActivity_swDE.setVisibility(View.GONE);
            SettingsActivity_swEN.setVisibility(View.VISIBLE);
            ChangeLanguage(Lang.Languages.EN);
        });
        SettingsActivity_btnDE.setOnClickListener(view -> {
            SettingsActivity_swDE.setVisibility(View.VISIBLE);
            SettingsActivity_swEN.setVisibility(View.GONE);
            ChangeLanguage(Lang.Languages.DE);
        });
    }

    /**
     * Without a saved laboratory the logo and details keep their layout defaults, and no host
     * check is made.
     */
    private void InitializeLabor(){
        if (currentSettings.labor != null) {
            SettingsActivity_LaborLogo = ActivityRootLayout.findViewById(R.id.SettingsActivity_LaborLogo);
            SettingsActivity_LaborLogo.setImageResource(currentSettings.labor.logo);

            // A detail view is looked up and filled only when its value is non-empty. Otherwise
            // the field stays null and the layout's own text remains, so code reading these fields
            // must allow for null.
            if (currentSettings.labor.name != null && !currentSettings.labor.name.isEmpty()) {
                SettingsActivity_LaborName = ActivityRootLayout.findViewById(R.id.SettingsActivity_LaborName);
                SettingsActivity_LaborName.setText(currentSettings.labor.name);
            }
            if (currentSettings.labor.street != null && !currentSettings.labor.street.isEmpty()) {
                SettingsActivity_LaborStreet = ActivityRootLayout.findViewById(R.id.SettingsActivity_LaborStreet);
                SettingsActivity_LaborStreet.setText(currentSettings.labor.street);
            }
            if (currentSettings.labor.city != null && !currentSettings.labor.city.isEmpty()) {
                SettingsActivity_LaborCity = ActivityRootLayout.findViewById(R.id.SettingsActivity_LaborCity);
                SettingsActivity_LaborCity.setText(currentSettings.labor.city);
            }
            if (currentSettings.labor.tel != null && !currentSettings.labor.tel.isEmpty()) {
                SettingsActivity_LaborTel = ActivityRootLayout.findViewById(R.id.SettingsActivity_LaborTel);
                SettingsActivity_LaborTel.setText(currentSettings.labor.tel);
            }
            if (currentSettings.labor.web != null && !currentSettings.labor.web.isEmpty()) {
                SettingsActivity_LaborWeb = ActivityRootLayout.findViewById(R.id.SettingsActivity_LaborWeb);
                SettingsActivity_LaborWeb.setText(currentSettings.labor.web);
            }
            SettingsActivity_swDE = ActivityRootLayout.findViewById(R.id.SettingsActivity_swDE);
            SettingsActivity_swEN = ActivityRootLayout.findViewById(R.id.SettingsActivity_swEN);

            // In maintenance mode the status keeps the maintenance text and the host is not
            // contacted.
            if(!Session.Maintenance)
                CheckLaborHost();
        }
    }

    /**
     * The setting is saved before relabeling, so the choice persists even if this screen is closed
     * straight away.
     */
    private void ChangeLanguage(Lang.Languages lang){
        currentSettings.lang = lang;
        currentSettings.save(MainContext);
        InitializeLanguages();
    }

    /**
     * Key generation and showing the spinner happen on the UI thread, and only the exchange runs
     * on a new thread. The try covers only the code before thread.start(), and anything thrown
     * inside run() is not caught here.
     */
    private void CheckLaborHost(){
        try {
            // Reset so that a status relabel made before the answer arrives does not report an
            // earlier success.
            HostConnected = false;
            Curve25519.KeyPair requestKeyPair = Curve25519.GenerateKeyPair();
            SettingsActivity_Loading.setVisibility(View.VISIBLE);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The returned key is not used. A successful exchange is treated only as proof
                    // that the host is reachable.
                    Request.KeyExchangeAsync(currentSettings.labor.host, requestKeyPair, key -> {
                        // Both callbacks may arrive off the UI thread, so view updates are posted
                        // back with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HostConnected = true;
                                SettingsActivity_Loading.setVisibility(View.GONE);
                                SettingsActivity_LaborStatus.setText(Lang.Get("LBL_CONNECTED"));
                                SettingsActivity_LaborStatus.setBackgroundColor(getColor(R.color.color_connected));
                            }
                        });
                    }, err -> {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SettingsActivity_LaborStatus.setText(Lang.Get("LBL_DISCONNECTED"));
                                SettingsActivity_LaborStatus.setBackgroundColor(getColor(R.color.color_disconnected));
                                SettingsActivity_Loading.setVisibility(View.GONE);
                                // Failed exchanges are logged as critical, while exceptions caught
                                // in the outer block are logged only as errors.
                                Log.Critical(err, "SettingsActivity", "CheckLaborHost");
                            }
                        });
                    });
                }
            });
            thread.start();
        } catch (Exception e) {
            de.fenrito.befund.Core.Log.Error(e.getMessage(), "SettingsActivity", "CheckLaborHost");
        }
    }

    /**
     * CLEAR_TOP reuses the MainActivity already in the back stack and finishes the activities
     * above it, including this one. The extra tells MainActivity that the splash has already run.
     */
    private void SettingsButtonBack_Click() {
        Intent newIntent = new Intent(SettingsActivity.this, MainActivity.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putBoolean("SplashScreenLoaded", true);
        newIntent.putExtras(bundle);
        startActivity(newIntent);
        // Slides in from the left, as the reverse of the forward transition.
        overridePendingTransition(R.anim.side_in_left, R.anim.side_out_right);
    }
}
