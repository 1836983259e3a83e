/*
 * Shows a splash screen, works out which laboratory the app belongs to, and after a fixed delay
 * opens the next screen. A laboratory already saved in the settings is used first; otherwise one
 * is looked up from the "id" query parameter of the launch intent's URI and saved. With a known
 * laboratory, the fixed logo slides off to the right and the laboratory logo slides in from the
 * left before MainActivity opens; without one, LaborActivity opens. The delayed step is posted on
 * a handler that onDestroy clears.
 */
package de.fenrito.befund;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.fenrito.befund.Core.Log;
import de.fenrito.befund.Core.Models.Labor;
import de.fenrito.befund.Core.Models.Settings;

public class SplashActivity extends AppCompatActivity {

    private Context MainContext;
    private ConstraintLayout ActivityRootLayout;
    private ImageView LimbachLogo;
    private ImageView LaborLogo;
    private Settings currentSettings;
    private static final int LogoWidth = 400;
    private static final int LogoHeight = 120;
    /**
     * Kept as a field so that onDestroy can cancel the pending navigation. It is created on the UI
     * thread, so the posted step also runs there.
     */
    private final Handler NavigationHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Set DayNight-Mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // hide status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Initialize();
    }

    @Override
    protected void onDestroy() {
        // A splash left with Back or rotated away does not navigate any more; a new one posts its
        // own step.
        NavigationHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void Initialize() {
        MainContext = this;
        currentSettings = Settings.load(MainContext);

        // The launch link is consulted only when no laboratory is saved, so a saved laboratory
        // wins over the link. If the lookup finds nothing, nothing is saved and the app later goes
        // to LaborActivity.
        if (currentSettings == null || currentSettings.labor == null) {
            // try to find labor by start intent
            Labor labor = GetLaborByStartParameter(getIntent());
            if (labor != null) {
                if (currentSettings == null)
                    currentSettings = new Settings();
                currentSettings.labor = labor;
                currentSettings.save(MainContext);
            }
        }
        ActivityRootLayout = findViewById(R.id.SplashActivityRootLayout);
        LimbachLogo = ActivityRootLayout.findViewById(R.id.logoLimbach);
        LaborLogo = ActivityRootLayout.findViewById(R.id.logoLabor);
        Animate();
    }

    private void Animate() {
        try {
            if (currentSettings != null && currentSettings.labor != null) {
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                // Both slides start after 1000 ms and last 500 ms, so they end at 1500 ms, before
                // navigation at 2000 ms.
                int delay = 1000;
                LimbachLogo.animate().translationX(size.x).setStartDelay(delay).setDuration(500).start();
                // The laboratory logo is first placed one screen width to the left. Animating its
                // translation to 0 then brings it back to its layout position, while the other
                // logo moves one width to the right, out of view.
                LaborLogo.setX(- size.x);
                LaborLogo.setVisibility(View.VISIBLE);
                LaborLogo.setImageResource(currentSettings.labor.logo);
                LaborLogo.animate().translationX(0).setStartDelay(delay).setDuration(500).start();
            }

            // go to MainActivity
            NavigationHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GoToMainActivity();
                }
                // 2000 = 2 seconds
            }, 2000);
        } catch (Exception e) {
            Log.Error(e.getMessage(), "SplashActivity", "Animate");
        }
    }

    /**
     * Returns null for a null intent, a missing URI, a missing or empty "id", or a lookup that
     * throws, which is logged. For a launch URI with the query "?id=42", it returns
     * Labor.GetLaborById("42").
     */
    public static Labor GetLaborByStartParameter(Intent intent) {
        Labor result = null;
        if (intent != null) {
            try {
                Uri data = intent.getData();
                if (data != null) {
                    String id = data.getQueryParameter("id");
                    if (id != null && !id.isEmpty())
                        result = Labor.GetLaborById(id);
                }
            } catch (Exception e) {
                Log.Error(e.getMessage(), "Core.Models.Session", "GetLabirByStartParameter(Ident)");
            }
        }
        return result;
    }

    private void GoToMainActivity(){
        if (currentSettings != null && currentSettings.labor != null) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK replaces the whole task, so Back from the next
            // screen cannot return to the splash. finish() also ends this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Bundle bundle = new Bundle();
            bundle.putBoolean("SplashScreenLoaded", true);
            intent.putExtras(bundle);
            startActivity(intent);
            overridePendingTransition(R.anim.side_in_right, R.anim.side_out_left);
            finish();
        } else {
            // With no laboratory known, the user must choose one first. This route passes no
            // extras.
            Intent intent = new Intent(SplashActivity.this, LaborActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.side_in_right, R.anim.side_out_left);
            finish();
        }
    }
}
