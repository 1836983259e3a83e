/*
 * Shows each stored OEGD record as a swipeable page with the person's name and a QR code built
 * from the record's JSON. Records load on a background thread. Each storage file is read,
 * decrypted with a key from the session's device password and parsed with Gson, and files that
 * fail any step are skipped. The result goes into the shared OEGDFiles list, and UpdateOEGDCodes
 * then switches between the pager and the empty label on the UI thread and hands the list to the
 * pager adapter. The pager's scroll listener keeps CurrentOEGDFile on the page in view. The
 * options popup uses that record to open the edit screen, or to delete its file after a
 * confirmation popup, which restarts this activity.
 */
package de.fenrito.befund;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import de.fenrito.befund.Core.Helpers.ImageHelper;
import de.fenrito.befund.Core.Lang.Lang;
import de.fenrito.befund.Core.Log;
import de.fenrito.befund.Core.Models.OEGD;
import de.fenrito.befund.Core.Models.OEGDFile;
import de.fenrito.befund.Core.Models.Session;
import de.fenrito.befund.Core.Security.AES;
import de.fenrito.befund.Core.System;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OEGDActivity extends AppCompatActivity {

    /**
     * The activity itself, set first in Initialize; the loader thread and the delete step use it
     * to reach storage.
     */
    private Context MainContext;

    private CoordinatorLayout ActivityRootLayout;

    private TextView lblOEGD;
    private TextView lblOEGDButtonButtonBack;
    private TextView lblNoOEGD;

    private FloatingActionButton OEGDButtonBack;

    private LinearLayout OEGDOptionsEditView;
    private LinearLayout OEGDOptionsDeleteView;

    private Button OEGDOptionsOptions_BtnAdd;
    private Button OEGDOptionsOptions_BtnEdit;
    private Button OEGDOptionsOptions_BtnDelete;
    private Button OEGDOptionsOptions_BtnCancel;
    private Button ConfirmDeletePopup_BtnYES;
    private Button ConfirmDeletePopup_BtnNO;

    private View ConfirmDeletePopup_Overlay;
    private LinearLayout ConfirmDeletePopup_Popup;
    private View OEGDOptionsOptions_Overlay;
    private LinearLayout OEGDOptionsOptions_Popup;

    private PopupWindow ConfirmDeletePopup;
    private PopupWindow OEGDOptionsOptions;

    private Button bottomOEGDButtonMenuOpener;

    private TextView PopupConfirmDelete_text;

    private ProgressBar OEGDMainLoading;

    /**
     * The record of the page in view, set by the pager's scroll listener. Edit and delete act on
     * it and return without doing anything while it is null.
     */
    private OEGDFile CurrentOEGDFile = null;

    private ViewPager Pager;
    private PagerAdapter Adapter;

    /**
     * Written by the loader thread and read on the UI thread. It is null before loading and when
     * no storage files exist, and an empty list when files exist but none could be read; both
     * cases show the empty label.
     */
    private List<OEGDFile> OEGDFiles;

    public static class OEGDFragment extends Fragment {

        /**
         * Keeps the record and activity in fields and also stores the filename in the arguments,
         * so a page the framework rebuilds through the no-arg constructor can read the record
         * again.
         */
        public OEGDFragment(OEGDFile file, OEGDActivity activity) {
            super();
            OEGDFile = file;
            OEGDActivity = activity;
            Bundle arguments = new Bundle();
            arguments.putString("filename", file.filename);
            setArguments(arguments);
        }

        /**
         * The framework recreates the page with this constructor after a rotation or a restore;
         * onCreate then reads the record again from the file named in the arguments.
         */
        public OEGDFragment() {
            super();
        }

        /**
         * Null on a page rebuilt by the framework until onCreate reads the record again.
         */
        private OEGDFile OEGDFile;
        private OEGDActivity OEGDActivity;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only pages built by the no-arg constructor reach this branch. A missing file gives
            // null data, and null data or a failed decrypt leaves OEGD null; onCreateView handles
            // that case.
            if (OEGDFile == null) {
                OEGDFile = new OEGDFile();
                OEGDFile.filename = getArguments().getString("filename");
                byte[] data = System.ReadFromStorage(OEGDFile.filename, getContext());
                String json = data == null ? null : AES.Decrypt(new String(data, StandardCharsets.UTF_8), AES.GetKey(Session.DevicePassword));
                OEGDFile.OEGD = json == null ? null : new Gson().fromJson(json, OEGD.class);
            }
        }

        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.fragment_oegd_code, container, false);
            // A record that can't be read again, e.g. without the device password, leaves the page
            // empty.
            if (OEGDFile.OEGD == null) return view;

            ImageView oegd_qr_image = view.findViewById(R.id.fragment_oegd_qr_code);

            TextView oegd_qr_name = view.findViewById(R.id.fragment_oegd_name);
            // With first_name "A" and last_name "B" the label reads "A B".
            oegd_qr_name.setText(OEGDFile.OEGD.first_name + " " + OEGDFile.OEGD.last_name);

            try{
                //JSON objekt erzeugen
                String JSONCode = new Gson().toJson(OEGDFile.OEGD);
                // Gson serializes the whole OEGD object, so the QR code carries every field of the
                // record and not only the name.
                if(JSONCode == null || JSONCode.isEmpty()){
                    //JSON konnte nicht generiert werden
                    oegd_qr_image.setVisibility(View.INVISIBLE);
                } else {
                    // The QR bitmap is requested at 350 by 350; a null bitmap hides the image
                    // instead of showing a stale or blank one.
                    int height = 350;
                    int width = 350;
                    Bitmap bitmap = ImageHelper.QRCode(JSONCode, height, width);
                    if(bitmap != null){
                        oegd_qr_image.setVisibility(View.VISIBLE);
                        oegd_qr_image.setImageBitmap(bitmap);
                    } else {
                        oegd_qr_image.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e){
                //QR-Code konnte nicht generiert werden
                oegd_qr_image.setVisibility(View.INVISIBLE);
                // Any failure while serializing or drawing still returns the view with the name
                // shown and only the QR image hidden.
                Log.Error(e.getMessage(), "OEGDActivity.OEGDFragment", "onCreateView");
            }

            return view;
        }

        public static OEGDFragment newInstance(OEGDFile file, OEGDActivity activity){
            return new OEGDFragment(file, activity);
        }
    }

    /**
     * The ViewPager asks getItem for a fragment per position and getCount for the number of pages.
     * The list is replaced as a whole by updateDataset, never edited in place.
     */
    private class OEGDPagerAdapter extends FragmentStatePagerAdapter {
        private List<OEGDFile> OEGDFiles = null;
        private OEGDActivity activity;

        public OEGDPagerAdapter(FragmentManager fm, List<OEGDFile> OEGDFiles, OEGDActivity activity) {
            super(fm);
            this.OEGDFiles = OEGDFiles;
            this.activity = activity;

            // A null list becomes an empty one, so getCount returns 0 instead of throwing.
            if(OEGDFiles == null){
                this.OEGDFiles = new ArrayList<>();
            }
        }

        public void updateDataset(List<OEGDFile> OEGDFiles){
            this.OEGDFiles = OEGDFiles;
            if(OEGDFiles == null) {
                this.OEGDFiles = new ArrayList<>();
            }
            // Tells the ViewPager to ask getCount again and rebuild its pages for the new list.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return OEGDFiles.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment for each call; the base class keeps saved state for pages that
            // scroll out of view.
            return OEGDFragment.newInstance(OEGDFiles.get(position), this.activity);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_oegd);

        Initialize();
    }

    /**
     * The order matters. Layouts come before labels and buttons because those look up views
     * through ActivityRootLayout. The options popup comes before the pager because the pager
     * listener and UpdateOEGDCodes change the popup's edit and delete rows. Texts are set once
     * every view exists, and loading starts last because its UI step uses the pager, labels and
     * loading bar.
     */
    private void Initialize() {
        this.MainContext = this;

        //Logging initalisieren
        Log.Initialize(this);

        InitializeLayouts();

        InitializeLabels();

        InitializeButtons();

        InitializeOptionsPopup();

        InitializeConfirmDeletePopup();

        InitializePager();

        InitializeLanguages();

        loadOEGDs();
    }

    private void InitializeLayouts() {
        ActivityRootLayout = findViewById(R.id.OEGDActivityRootLayout);
    }

    private void InitializePager(){
        Pager = findViewById(R.id.OEGDPager);
        // OEGDFiles is still null here, so the adapter starts with zero pages; the loaded list
        // arrives later through updateDataset.
        Adapter = new OEGDPagerAdapter(getSupportFragmentManager(), OEGDFiles, this);
        Pager.setAdapter(Adapter);

        Pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The rows and the current record are cleared first and set again only for a valid
                // position. Example: with three records and position 1, CurrentOEGDFile becomes
                // OEGDFiles.get(1) and both rows show. With no records, both stay hidden and
                // nothing is selected.
                CurrentOEGDFile = null;
                OEGDOptionsEditView.setVisibility(View.GONE);
                OEGDOptionsDeleteView.setVisibility(View.GONE);
                if (OEGDFiles != null && OEGDFiles.size() > 0) {
                    if (position >= 0 && position < OEGDFiles.size()) {
                        OEGDOptionsEditView.setVisibility(View.VISIBLE);
                        OEGDOptionsDeleteView.setVisibility(View.VISIBLE);
                        CurrentOEGDFile = OEGDFiles.get(position);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) { }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    private void InitializeLabels() {
        lblOEGD = ActivityRootLayout.findViewById(R.id.lblOEGD);
        lblOEGDButtonButtonBack = ActivityRootLayout.findViewById(R.id.lblOEGDButtonButtonBack);
        lblNoOEGD = ActivityRootLayout.findViewById(R.id.lblNoOEGD);
        OEGDMainLoading = ActivityRootLayout.findViewById(R.id.OEGDMainLoading);
        // Hidden until loadOEGDs starts.
        OEGDMainLoading.setVisibility(View.GONE);
    }

    private void InitializeButtons() {
        OEGDButtonBack = ActivityRootLayout.findViewById(R.id.OEGDButtonBack);
        OEGDButtonBack.setOnClickListener(v -> OEGDButtonBack_Click());

        bottomOEGDButtonMenuOpener = ActivityRootLayout.findViewById(R.id.bottomOEGDButtonMenuOpener);
        bottomOEGDButtonMenuOpener.setOnClickListener(v -> OEGDOptionsOptions_Show());
    }

    private void InitializeConfirmDeletePopup() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the view becomes the PopupWindow's content.
        ConfirmDeletePopup_Overlay = inflater.inflate(R.layout.popup_confirm_delete, null);
        ConfirmDeletePopup_Popup = ConfirmDeletePopup_Overlay.findViewById(R.id.PopupConfirm_Popup);

        PopupConfirmDelete_text = ConfirmDeletePopup_Overlay.findViewById(R.id.PopupConfirmDelete_text);

        ConfirmDeletePopup_BtnYES = ConfirmDeletePopup_Overlay.findViewById(R.id.PopupPasswordConfirm_BtnYES);
        ConfirmDeletePopup_BtnYES.setOnClickListener(v -> ConfirmDeletePopup_BtnYES_Click());
        ConfirmDeletePopup_BtnNO = ConfirmDeletePopup_Overlay.findViewById(R.id.PopupConfirmDelete_BtnNO);
        ConfirmDeletePopup_BtnNO.setOnClickListener(v -> ConfirmDeletePopup_Hide());

        // Full-screen and focusable, so the overlay covers the activity and takes touches until
        // dismissed.
        ConfirmDeletePopup = new PopupWindow(ConfirmDeletePopup_Overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }

    private void InitializeOptionsPopup() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        OEGDOptionsOptions_Overlay = inflater.inflate(R.layout.popup_oegd_options, null);
        OEGDOptionsOptions_Popup = OEGDOptionsOptions_Overlay.findViewById(R.id.OEGDOptions_Popup);

        OEGDOptionsOptions_BtnAdd = OEGDOptionsOptions_Overlay.findViewById(R.id.OEGDOptions_BtnAdd);
        OEGDOptionsOptions_BtnAdd.setOnClickListener(v -> OEGDOptionsOptions_BtnAdd_Click());
        // The edit and delete rows sit inside the options popup. The pager listener and
        // UpdateOEGDCodes hide them while no record is selected.
        OEGDOptionsEditView = OEGDOptionsOptions_Overlay.findViewById(R.id.OEGDOptionsEditView);
        OEGDOptionsOptions_BtnEdit = OEGDOptionsOptions_Overlay.findViewById(R.id.OEGDOptions_BtnEdit);
        OEGDOptionsOptions_BtnEdit.setOnClickListener(v -> OEGDOptionsOptions_BtnEdit_Click());
        OEGDOptionsDeleteView = OEGDOptionsOptions_Overlay.findViewById(R.id.OEGDOptionsDeleteView);
        OEGDOptionsOptions_BtnDelete = OEGDOptionsOptions_Overlay.findViewById(R.id.OEGDOptions_BtnDelete);
        OEGDOptionsOptions_BtnDelete.setOnClickListener(v -> OEGDOptionsOptions_BtnDelete_Click());
        OEGDOptionsOptions_BtnCancel = OEGDOptionsOptions_Overlay.findViewById(R.id.OEGDOptions_BtnCancel);
        OEGDOptionsOptions_BtnCancel.setOnClickListener(v -> OEGDOptionsOptions_BtnCancel_Click());

        OEGDOptionsOptions = new PopupWindow(OEGDOptionsOptions_Overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }

    private void InitializeLanguages() {
        lblOEGD.setText(Lang.Get("LBL_OEGD"));
        lblNoOEGD.setText(Lang.Get("LBL_NO_OEGD"));
        lblOEGDButtonButtonBack.setText(Lang.Get("BTN_BACK"));

        OEGDOptionsOptions_BtnAdd.setText(Lang.Get("BTN_ADD"));
        OEGDOptionsOptions_BtnEdit.setText(Lang.Get("BTN_EDIT"));
        OEGDOptionsOptions_BtnDelete.setText(Lang.Get("BTN_DELETE"));
        OEGDOptionsOptions_BtnCancel.setText(Lang.Get("BTN_CANCEL"));

        ConfirmDeletePopup_BtnYES.setText(Lang.Get("BTN_YES"));
        ConfirmDeletePopup_BtnNO.setText(Lang.Get("BTN_NO"));
    }

    private void ConfirmDeletePopup_Show(){
        if(CurrentOEGDFile == null){
            return;
        }

        // The [ITEM] placeholder in the localized text becomes "first last". With "A" and "B" it
        // becomes "A B".
        String messageText = Lang.Get("MSG_SURE_WANT_DELETE").replace("[ITEM]", CurrentOEGDFile.OEGD.first_name + " " + CurrentOEGDFile.OEGD.last_name);
        PopupConfirmDelete_text.setText(messageText);

        ConfirmDeletePopup_Overlay.setAnimation(AnimationUtils.loadAnimation(OEGDActivity.this, R.anim.popup_overlay_in));
        ConfirmDeletePopup_Popup.setAnimation(AnimationUtils.loadAnimation(OEGDActivity.this, R.anim.popup_in));

        // The check keeps a second call from showing the same PopupWindow twice; the in-animations
        // are still set each time.
        if (!ConfirmDeletePopup.isShowing()) {
            ConfirmDeletePopup.showAtLocation(ActivityRootLayout, Gravity.CENTER, 0, 0);
        }
    }

    private void ConfirmDeletePopup_BtnYES_Click() {

        try {
            if(CurrentOEGDFile == null){
                return;
            }

            // The file is deleted through the path that storage gives for its name. A null path
            // skips the delete, but the activity still restarts.
            String path = System.GetPathForStorageFile(CurrentOEGDFile.filename, MainContext);
            if(path != null){
                System.DeleteFile(path);
            }

            // Popup schließen
            ConfirmDeletePopup_Hide();

            // Activity neu laden
            finish();
            // The activity finishes and starts again with its own intent, so loadOEGDs runs afresh
            // without the deleted file. Each overridePendingTransition(0, 0) turns off the
            // animation of the step before it.
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        } catch (Exception e){
            Log.Error(e.getMessage(), "OEGDActivity", "ConfirmDeletePopup_BtnYES_Click");
        }
    }

    private void ConfirmDeletePopup_Hide(){
        ConfirmDeletePopup_Overlay.setAnimation(AnimationUtils.loadAnimation(OEGDActivity.this, R.anim.popup_overlay_out));
        ConfirmDeletePopup_Popup.setAnimation(AnimationUtils.loadAnimation(OEGDActivity.this, R.anim.popup_out));

        // Dismissal waits for the popup_out animation to end. setFillAfter keeps the popup in its
        // final animated state until dismiss runs.
        if (ConfirmDeletePopup.isShowing()) {
            Animation a = AnimationUtils.loadAnimation(OEGDActivity.this, R.anim.popup_out);
            a.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    ConfirmDeletePopup.dismiss();
                }
            });
            a.setFillAfter(true);
            ConfirmDeletePopup_Popup.startAnimation(a);
        }
    }

    /**
     * Opened from the bottom menu button; which rows are visible depends on whether a record is
     * selected.
     */
    private void OEGDOptionsOptions_Show(){
        OEGDOptionsOptions_Overlay.setAnimation(AnimationUtils.loadAnimation(OEGDActivity.this, R.anim.popup_overlay_in));
        OEGDOptionsOptions_Popup.setAnimation(AnimationUtils.loadAnimation(OEGDActivity.this, R.anim.popup_in));

        if (!OEGDOptionsOptions.isShowing()) {
            OEGDOptionsOptions.showAtLocation(ActivityRootLayout, Gravity.CENTER, 0, 0);
        }
    }

    private void OEGDOptionsOptions_Hide(){
        OEGDOptionsOptions_Overlay.setAnimation(AnimationUtils.loadAnimation(OEGDActivity.this, R.anim.popup_overlay_out));
        OEGDOptionsOptions_Popup.setAnimation(AnimationUtils.loadAnimation(OEGDActivity.this, R.anim.popup_out));

        // Works like ConfirmDeletePopup_Hide: dismiss runs when the out-animation ends, and
        // fill-after holds the last frame until then.
        if (OEGDOptionsOptions.isShowing()) {
            Animation a = AnimationUtils.loadAnimation(OEGDActivity.this, R.anim.popup_out);
            a.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    OEGDOptionsOptions.dismiss();
                }
            });
            a.setFillAfter(true);
            OEGDOptionsOptions_Popup.startAnimation(a);
        }
    }

    private void OEGDButtonBack_Click(){
        Intent i = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP returns to a running MainActivity and removes the activities
        // above it. The SplashScreenLoaded extra is passed along with it.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle b = new Bundle();
        b.putBoolean("SplashScreenLoaded", true);
        i.putExtras(b);
        startActivity(i);
        overridePendingTransition(R.anim.side_in_left, R.anim.side_out_right);
    }

    private void OEGDOptionsOptions_BtnAdd_Click() {
        // The menu closes before the new screen starts.
        OEGDOptionsOptions_Hide();
        GoToNewOEGDActivity();
    }


    private void GoToNewOEGDActivity() {
        Intent i = new Intent(this, NewOEGDActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.side_in_right, R.anim.side_out_left);
    }

    private void OEGDOptionsOptions_BtnEdit_Click() {
        // The menu closes before the null check, so a tap with no record still dismisses it.
        OEGDOptionsOptions_Hide();

        if(CurrentOEGDFile == null){
            return;
        }
        GoToEditOEGDActivity(CurrentOEGDFile);
    }


    private void GoToEditOEGDActivity(OEGDFile oegd) {
        try{

            Intent i = new Intent(this, EditOEGDActivity.class);
            Bundle b = new Bundle();
            // Only the filename is passed under "file", and the edit screen gets nothing else.
            b.putString("file", oegd.filename);
            i.putExtras(b);
            startActivity(i);

            overridePendingTransition(R.anim.side_in_right, R.anim.side_out_left);
        } catch (Exception e){
            Log.Critical(e.getMessage(), "MainActivity", "GoToEditOEGDActivity");
        }
    }

    private void OEGDOptionsOptions_BtnDelete_Click() {
        OEGDOptionsOptions_Hide();
        // The confirm popup returns at once when no record is selected, so only the options menu
        // closes.
        ConfirmDeletePopup_Show();
    }

    private void OEGDOptionsOptions_BtnCancel_Click() {
        OEGDOptionsOptions_Hide();
    }

    private void loadOEGDs() {
        // Resetting to null means a list from an earlier load is never shown while the new one is
        // built.
        OEGDFiles = null;
        OEGDMainLoading.setVisibility(View.VISIBLE);

        try {
            // Thread erstellen
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the UI thread. The list is created only when at least one file
                    // exists, so zero files leave OEGDFiles null.
                    List<File> files = System.GetOEGDFiles(MainContext);
                    if (files != null && files.size() > 0) {
                        OEGDFiles = new ArrayList<>();

                        for(int i = 0; i < files.size(); i++){
                            try{
                                File file = files.get(i);
                                // Storage is read by the file's name, not by the File object's
                                // full path.
                                byte[] byteBuffer = System.ReadFromStorage(file.getName(), MainContext);

                                if(byteBuffer == null){
                                    continue;
                                }

                                String response = new String(byteBuffer, StandardCharsets.UTF_8);
                                // Each file is decrypted with a key from Session.DevicePassword. A
                                // null result skips the file, and so does a null Gson result.
                                String json = AES.Decrypt(response, AES.GetKey(Session.DevicePassword));
                                if(json == null){
                                    continue;
                                }
                                OEGD oegd = new Gson().fromJson(json, OEGD.class);
                                if(oegd == null){
                                    continue;
                                }

                                // OEGD-Datei erzeugen
                                OEGDFile oegdFile = new OEGDFile();
                                oegdFile.OEGD = oegd;
                                oegdFile.filename = file.getName();

                                // OEGD-Datei der Liste hinzufügen
                                OEGDFiles.add(oegdFile);
                            } catch (Exception e) {
                                Log.Error(e.getMessage(), "eIDActivity", "loadOEGDs");
                            }
                        }
                    }

                    // GUI-Änderungen im UiThread durchführen
                    UpdateOEGDCodes();
                }
            }).start();
        } catch (Exception e) {
            Log.Error(e.getMessage(), "eIDActivity", "loadOEGDs");
        }
    }

    /**
     * UI changes are posted to the main thread because loadOEGDs calls this method from its worker
     * thread.
     */
    private void UpdateOEGDCodes() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OEGDMainLoading.setVisibility(View.GONE);
                // Both rows are hidden first and shown again only when records exist.
                OEGDOptionsEditView.setVisibility(View.GONE);
                OEGDOptionsDeleteView.setVisibility(View.GONE);

                if(OEGDFiles == null || OEGDFiles.size() <= 0){
                    Pager.setVisibility(View.GONE);
                    lblNoOEGD.setVisibility(View.VISIBLE);
                    // The alpha runs from 1 to 0 in 200 ms and repeats in reverse without end, so
                    // the menu opener blinks while no record is shown. clearAnimation in the other
                    // branch stops it.
                    Animation anim = new AlphaAnimation(1, 0);
                    anim.setDuration(200);
                    anim.setInterpolator(new LinearInterpolator());
                    anim.setRepeatCount(Animation.INFINITE);
                    anim.setRepeatMode(Animation.REVERSE);
                    bottomOEGDButtonMenuOpener.startAnimation(anim);
                } else {
                    OEGDOptionsEditView.setVisibility(View.VISIBLE);
                    OEGDOptionsDeleteView.setVisibility(View.VISIBLE);
                    Pager.setVisibility(View.VISIBLE);
                    lblNoOEGD.setVisibility(View.GONE);
                    bottomOEGDButtonMenuOpener.clearAnimation();
                }

                ((OEGDPagerAdapter) Adapter).updateDataset(OEGDFiles);
            }
        });

    }


}
