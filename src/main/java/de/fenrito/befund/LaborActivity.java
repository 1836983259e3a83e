package de.fenrito.befund;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;

import de.fenrito.befund.Core.Lang.Lang;
import de.fenrito.befund.Core.Log;
import de.fenrito.befund.Core.Models.Labor;
import de.fenrito.befund.Core.Models.Session;
import de.fenrito.befund.Core.Models.Settings;

import java.util.List;

/**
 * LaborActivity is used for managing the laboratory selection
*/
public class LaborActivity extends AppCompatActivity {

    /**
     * Return code from Camera Permission Request
     */
    private static int CAMERA_PERMISSION = 1000;

    /**
     * Container for PagerAdapter
     */
    private PagerAdapter pagerAdapter;

    /**
     * Container for main view
     */
    private ViewPager Pager;

    /**
     * Current App Context
     */
    private Context MainContext;

    /**
     * Container for app settings
     */
    private Settings settings;

    /**
     * Current App Context
     */
    private AppCompatActivity CurrentActivity;

    /**
     * Called when the activity is first created. This is where you should do all of your normal static set up: create
     * views, bind data to lists, and so on. This method is passed a Bundle object containing the activity's previous
     * state, if that state was captured.
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labor);
        // Kept so anonymous listeners can reach the activity.
        CurrentActivity = this;
        this.Initialize();
    }

    /**
     * Method for initialization
     */
    private void Initialize() {
        //Load settings
        settings = Settings.load(this);
        //Initialize language
        Lang.SetLanguage(settings.lang);
        //Get view
        Pager = findViewById(R.id.LaborPager);
        //Set adapter
        pagerAdapter = new LaborActivity.LaborPagerAdapter(getSupportFragmentManager(), Labor.Labors(),this);
        // The adapter receives this activity so each page can call SelectLabor or
        // SelectLaborOverQRCode on it.
        Pager.setAdapter(pagerAdapter);
        //Show title
        ((TextView)findViewById(R.id.lblSelectLabor)).setText(Lang.Get("LBL_SELECT_LABOR"));
        //Request Permissions
        RequestAuthorizations();
    }

    /**
     * Method for requesting app permissions
     */
    private void RequestAuthorizations(){
        int permissionCheck = ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA);
        // True only after the user has denied the camera once. Both branches show the same dialog
        // and ask only when the permission is not yet granted.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            if (permissionCheck != PackageManager.PERMISSION_GRANTED){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // A cancelled or dismissed dialog requests nothing, so Session.CameraGranted keeps
                // its previous value.
                builder.setCancelable(true);
                builder.setTitle(Lang.Get("MSG_CAMERA_PERMISSION_TITLE"));
                builder.setMessage(Lang.Get("MSG_CAMERA_PERMISSION_MSG"));
                builder.setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // CurrentActivity is needed here because inside the listener "this" is the
                        // listener, not the activity.
                        ActivityCompat.requestPermissions(CurrentActivity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
                    }
                });
                builder.create().show();
            }
            else Session.CameraGranted = true;
        }
        else if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle(Lang.Get("MSG_CAMERA_PERMISSION_TITLE"));
            builder.setMessage(Lang.Get("MSG_CAMERA_PERMISSION_MSG"));
            builder.setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(CurrentActivity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
                }
            });
            builder.create().show();
        }
        else Session.CameraGranted = true;
    }

    /**
     * Method for selecting laboratory
     * @param labor Labor
     */
    public void SelectLabor(Labor labor){
        // The settings are saved before navigating. If saving throws, the error is logged and the
        // splash screen is not opened.
        try
        {
            //If settings not createrd -> create now
            if (settings == null) settings = new Settings();
            //Set settings labor
            settings.labor = labor;
            //Save settings
            settings.save(this);
            //Go to splash screen
            GoToSplashScreen();
        }
        catch (Exception ex){
            Log.Error(ex.getMessage(),"LaborActivity","SelectLabor(Labor)");
        }
    }

    /**
     * Registered in a field initializer so the launcher exists before the activity is started,
     * which the Activity Result API requires. Every path that cannot resolve a known labor ends in
     * the same toast. An exception is only logged, so a failed lookup leaves the current selection
     * unchanged.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = this.registerForActivityResult(new ScanContract(),result -> {
        try
        {
            //Check if result
            if (result.getContents() != null){
                String laborString = result.getContents();
                // Guards the empty scan result before searching for "id=".
                if (laborString != null && !laborString.isEmpty()){
                    //Try to find id
                    int id_index = laborString.lastIndexOf("id=");
                    //If found
                    if (id_index >= 0){
                        //Get id
                        String labor_id = laborString.substring(id_index).replace("id=","");
                        //Check id not empty
                        if (labor_id != null && !labor_id.isEmpty()) {
                            //Try to find labor
                            Labor l = Labor.GetLaborById(labor_id);
                            //If labor found
                            if (l != null){
                                //Select labor
                                this.SelectLabor(l);
                            }
                            //If labor not found
                            else  Toast.makeText(this, Lang.Get("ERROR_COULD_NOT_READ_QRCODE"), Toast.LENGTH_SHORT).show();
                        }
                        //If ID empty
                        else  Toast.makeText(this, Lang.Get("ERROR_COULD_NOT_READ_QRCODE"), Toast.LENGTH_SHORT).show();
                    }
                    //If ID not found
                    else  Toast.makeText(this, Lang.Get("ERROR_COULD_NOT_READ_QRCODE"), Toast.LENGTH_SHORT).show();
                }
                //If not content
                else  Toast.makeText(this, Lang.Get("ERROR_COULD_NOT_READ_QRCODE"), Toast.LENGTH_SHORT).show();
            }
            //If not content
            else  Toast.makeText(this, Lang.Get("ERROR_COULD_NOT_READ_QRCODE"), Toast.LENGTH_SHORT).show();
        }
        catch (Exception ex){
            // The log names SelectLaborOverQRCode because this callback belongs to that flow.
            Log.Error(ex.getMessage(),"LaborActivity","SelectLaborOverQRCode(Labor)");
        }
    });

    /**
     * Method for selecting laboratory by scanning a QR code
     */
    public void SelectLaborOverQRCode(){
        try
        {
            ScanOptions options = new ScanOptions();
            // Restricts the scanner to QR codes, the only format the "id=" parsing below expects.
            options.setDesiredBarcodeFormats(ScanOptions.QR_CODE);
            options.setBeepEnabled(true);
            options.setBarcodeImageEnabled(true);
            // Keeps the scanner from rotating while the camera is open.
            options.setOrientationLocked(true);
            // The result arrives in barcodeLauncher's callback, not here.
            barcodeLauncher.launch(options);
        }
        catch (Exception ex){
            Log.Error(ex.getMessage(),"LaborActivity","SelectLaborOverQRCode(Labor)");
        }
    }

    /**
     * Jumps to splash screen
     */
    private void GoToSplashScreen(){
        Intent splashIntend = new Intent(this,SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK removes this activity and the rest of the task. Back
        // from the splash screen therefore cannot return to the labor selection.
        splashIntend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(splashIntend);
        // Must follow startActivity to apply to this transition.
        overridePendingTransition(R.anim.side_in_right,R.anim.side_out_left);
        // Finishes this activity explicitly, in addition to the task being cleared.
        finish();
    }

    /**
     * Method for handle if back button clicked
     */
    @Override
    public void onBackPressed() {
        // Back moves one page left and leaves the activity only from the first page.
        if (Pager.getCurrentItem() == 0) super.onBackPressed();
        else Pager.setCurrentItem(Pager.getCurrentItem() - 1);
    }

    /**
     * Marks the camera as granted when the permission request was accepted
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only CAMERA is requested, so grantResults[0] is its answer. The array is empty when the
        // request is interrupted, hence the length check. A denial does not reset
        // Session.CameraGranted.
        if (requestCode == CAMERA_PERMISSION && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Session.CameraGranted = true;
        }
    }

    /**
     * Method helper for scrolling through labors
    */
    private class LaborPagerAdapter extends FragmentPagerAdapter {

        /**
         * List that contain all labors
         */
        private List<Labor> labors= null;

        /**
         * Current activity
         */
        private LaborActivity activity;

        /**
         * Constructor for generate this PagerAdapter
         * @param fm FragmentManager
         * @param labors List<Labor>
         */
        public LaborPagerAdapter(FragmentManager fm, List<Labor> labors, LaborActivity activity){
            super(fm);
            this.labors = labors;
            this.activity = activity;
        }

        /**
         * Return the Fragment associated with a specified position.
         * @param position int
         * @return Fragment
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) return LaborQRCodeSelectFragment.newInstance(activity);
            // Position 0 is the QR page, so position n shows labors.get(n - 1); position 1 shows
            // the first labor.
            return LaborFragment.newInstance(labors.get(position -1),activity);
        }

        /**
         * Return the number of views available.
         * @return int
         */
        @Override
        public int getCount() {
            // The QR page at position 0, then one page per lab.
            return labors.size() + 1;
        }
    }

    /**
     * Fragment for show labor QR Code to be scaned
     */
    public static class LaborQRCodeSelectFragment extends Fragment {

        /**
         * Current activity
         */
        private LaborActivity activity;

        /**
         * Constructor for generate this PagerView
         * @param  activity LaborActivity
         */
        public LaborQRCodeSelectFragment(LaborActivity activity){
            this.activity = activity;
        }

        /**
         * The framework recreates the page with this constructor after a rotation or a restore.
         */
        public LaborQRCodeSelectFragment(){
        }

        /**
         * Called to do initial creation of a fragment. This is called after onAttach(Activity) and before
         * onCreateView(LayoutInflater, ViewGroup, Bundle).
         * Note that this can be called while the fragment's activity is still in the process of being created. As such,
         * you can not rely on things like the activity's content view hierarchy being initialized at this point. If you
         * want to do work once the activity itself is created, see onActivityCreated(Bundle).
         * @param savedInstanceState Bundle
         */
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            activity = (LaborActivity) getActivity();
        }

        /**
         * Called to have the fragment instantiate its user interface view. This is optional, and
         * non-graphical fragments can return null. This will be called between onCreate(Bundle) and
         * onActivityCreated(Bundle).
         * A default View can be returned by calling Fragment(int) in your constructor. Otherwise, this method returns
         * null.
         * @param inflater LayoutInflater
         * @param container ViewGroup
         * @param savedInstanceState Bundle
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(
                    R.layout.fragment_labor_qrcode_select,
                    container,
                    false
            );
            //Get button to select labor based on QR Code
            ImageView btnQRCode = v.findViewById(R.id.fragment_labor_btn_qr_code);
            //Get lable textviews
            ((TextView)v.findViewById(R.id.fragment_labor_lbl_scan_qr_code)).setText(Lang.Get("LBL_SCAN_QR_CODE"));
            ((TextView)v.findViewById(R.id.fragment_labor_lbl_select_manuel)).setText(Lang.Get("LBL_SELECT_LABOR_MANUEL"));
            //Set onClick method for select labor button via QR Code
            btnQRCode.setOnClickListener(view -> activity.SelectLaborOverQRCode());
            //Return layout
            return v;
        }

        /**
         * Return a new instance of this fragment.
         * @param  activity LaborActivity
         * @return LaborQRCodeSelectFragment
         */
        public static LaborQRCodeSelectFragment newInstance(LaborActivity activity){
            return new LaborQRCodeSelectFragment(activity);
        }
    }

    /**
     * Fragment for show labor information
     */
    public static class LaborFragment extends Fragment {

        /**
         * Current laboratory
         */
        private Labor labor;

        /**
         * Current activity
         */
        private LaborActivity activity;

        /**
         * Constructor for generate this PagerView
         * @param labor Labor
         * @param activity LaborActivity
         */
        public LaborFragment(Labor labor,LaborActivity activity){
            this.labor = labor;
            this.activity = activity;
            Bundle arguments = new Bundle();
            arguments.putString("labor", labor.id);
            setArguments(arguments);
        }

        /**
         * The framework recreates the page with this constructor after a rotation or a restore;
         * the labor then comes from the arguments.
         */
        public LaborFragment(){
        }

        /**
         * Called to do initial creation of a fragment. This is called after onAttach(Activity) and before
         * onCreateView(LayoutInflater, ViewGroup, Bundle).
         * Note that this can be called while the fragment's activity is still in the process of being created. As such,
         * you can not rely on things like the activity's content view hierarchy being initialized at this point. If you
         * want to do work once the activity itself is created, see onActivityCreated(Bundle).
         * @param savedInstanceState Bundle
         */
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            activity = (LaborActivity) getActivity();
            if (labor == null) labor = Labor.GetLaborById(getArguments().getString("labor"));
        }

        /**
         * Called to have the fragment instantiate its user interface view. This is optional, and
         * non-graphical fragments can return null. This will be called between onCreate(Bundle) and
         * onActivityCreated(Bundle).
         * A default View can be returned by calling Fragment(int) in your constructor. Otherwise, this method returns
         * null.
         * @param inflater LayoutInflater
         * @param container ViewGroup
         * @param savedInstanceState Bundle
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(
                    R.layout.fragment_labor,
                    container,
                    false
            );
            //Set image
            ImageView imageView = v.findViewById(R.id.fragment_labor_icon);
            // labor.logo is used as a drawable resource id.
            imageView.setImageResource(labor.logo);
            //Set labor name
            TextView name = v.findViewById(R.id.fragment_labor_name);
            name.setText(labor.name);
            //Set street
            TextView street = v.findViewById(R.id.fragment_labor_street);
            // Empty or null fields keep the layout's default text instead of being cleared.
            if (labor.street != null && !labor.street.isEmpty()) street.setText(labor.street);
            //Set city
            TextView city = v.findViewById(R.id.fragment_labor_city);
            if (labor.city != null && !labor.city.isEmpty()){
                // The city is shown only together with a non-empty zip, for example "12345 City".
                // Without a zip, the layout's default text stays.
                if (labor.zip != null && !labor.zip.isEmpty()) city.setText(labor.zip + " " + labor.city);
            }
            //Set tel
            TextView tel = v.findViewById(R.id.fragment_labor_tel);
            if (labor.tel != null && !labor.tel.isEmpty()) tel.setText(labor.tel);
            //Set web
            TextView web = v.findViewById(R.id.fragment_labor_web);
            if (labor.web != null && !labor.web.isEmpty()) web.setText(labor.web);
            //Get button to select labor
            Button btnSelect = v.findViewById(R.id.fragment_labor_btnSelect);
            btnSelect.setText(Lang.Get("BTN_SELECT"));
            //Set onClick method for select labor button
            btnSelect.setOnClickListener(view -> {activity.SelectLabor(labor);});
            //Return layout
            return v;
        }

        /**
         * Return a new instance of this fragment for the given labor.
         * @param labor Labor
         * @param activity LaborActivity
         * @return LaborFragment
         */
        public static LaborFragment newInstance(Labor labor,LaborActivity activity){
            return new LaborFragment(labor,activity);
        }
    }
}
