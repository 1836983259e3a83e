/*
 * Runs the app's main screen. A first launch stops at the privacy policy popup, then control
 * passes to the splash and login activities, and finally to a table of stored result entries with
 * a swipe callback and pull-to-refresh. New entries are requested through a two-page popup that
 * checks ZIP, birthday and sample ID; for a device without a verificator hash it also derives
 * local credentials from a password and PIN. Each call to the results host makes a fresh
 * Curve25519 key pair, exchanges keys, sends an EncryptedRequest on a new thread and returns UI
 * work through runOnUiThread. LoadResults merges the host's status list into the database and
 * starts Download, which re-encrypts fetched content under the session password; OpenResults
 * decrypts it again for the viewer.
 */
package de.fenrito.befund;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.messaging.FirebaseMessaging;

import de.fenrito.befund.Adapters.ResultsTableAdapter;
import de.fenrito.befund.Adapters.ResultsTableAdapterSwipeToDeleteCallback;
import de.fenrito.befund.Core.Database.Logs;
import de.fenrito.befund.Core.Database.Results;
import de.fenrito.befund.Core.Helpers.DateHelper;
import de.fenrito.befund.Core.Https.Request;
import de.fenrito.befund.Core.Lang.Lang;
import de.fenrito.befund.Core.Log;
import de.fenrito.befund.Core.System;
import de.fenrito.befund.Core.Models.Database.Status;
import de.fenrito.befund.Core.Models.Request.CheckFileChecksum;
import de.fenrito.befund.Core.Models.Request.DeviceToken;
import de.fenrito.befund.Core.Models.Request.EncryptedRequest;
import de.fenrito.befund.Core.Models.Request.GetOpened;
import de.fenrito.befund.Core.Models.Request.Subscribe;
import de.fenrito.befund.Core.Models.Response.Download;
import de.fenrito.befund.Core.Models.Response.EncryptedResponse;
import de.fenrito.befund.Core.Models.Response.PublicKey;
import de.fenrito.befund.Core.Models.Session;
import de.fenrito.befund.Core.Models.Settings;
import de.fenrito.befund.Core.Security.AES;
import de.fenrito.befund.Core.Security.Base64;
import de.fenrito.befund.Core.Security.Curve25519;
import de.fenrito.befund.Core.Security.SHA512;
import de.fenrito.befund.Services.PushNotificationService;
import de.fenrito.befund.databinding.ActivityMainBinding;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Holds the screen's views and popups as fields so that callbacks on the UI thread and on request
 * threads can reach them directly. Most popups are built once from Initialize and reused; the
 * privacy policy popup is built again each time it is shown.
 */
public class MainActivity extends AppCompatActivity 
{
   /**
    * Supplies the date that RequestPGS sends. RequestPGS reads the picker widget, not the birthday
    * text field, and the text field only mirrors the picked date in dd.MM.yyyy form.
    */
   private DatePickerDialog BirthdayPicker;
   /**
    * Set to this activity in InitializeLayouts and used as the context inside anonymous callbacks,
    * where this would refer to the callback object.
    */
   private Context MainContext;
   private RecyclerView ResultsTable;
   private ResultsTableAdapter ResultsTable_Adapter;
   private SwipeRefreshLayout ResultsTable_Refresher;
   private ProgressBar MainLoading;
   private TextView lblNoResults, lblMyResults, lblNewResults;
   private FloatingActionButton ButtonNewPGS;
   private Button bottomMenuOpener;
   /**
    * Static, so every instance of this activity shares it. RequestPGS returns at once while it is
    * true. It is set on the subscribe request thread and cleared at the start of each of that
    * request's three outcome callbacks.
    */
   private static boolean pgs_request_running = false;
   /**
    * Static flag that is true only when the current RequestPGS attempt has just derived new
    * credentials. Every failure path of that attempt then clears Session.DevicePassword and
    * Settings.verificator_hash, so the device counts as unregistered again.
    */
   private static boolean is_first_subscribe = false;
   /**
    * Request code that onRequestPermissionsResult matches to recognise the answer to the
    * notification permission request.
    */
   private static int PUSH_PERMISSION = 1001;
   private Results dbResults;
   private Logs dbLogs;
   /**
    * Loaded in onCreate and again in SplashScreen. It is null only when no settings could be
    * loaded, before the privacy policy is first accepted. Code from Initialize onward reads it
    * directly and relies on SplashScreen having loaded it.
    */
   private Settings Settings = null;
   /**
    * Cached list of stored results. It is replaced on the UI thread and also on LoadResults'
    * request thread, and GetResultsByPGS searches it.
    */
   private List<de.fenrito.befund.Core.Models.Database.Results> Results = null;
   
   private CoordinatorLayout ActivityRootLayout;
   
   /* POPUP NEW PGS */
   private View PopupNewPGSView_Overlay;
   private LinearLayout PopupNewPGS_Popup;
   private LinearLayout PopupNewPGSContent;
   /**
    * Second page of the new-entry popup, holding password, confirmation and PIN. The cancel, add
    * and Enter handlers read its visibility: VISIBLE means the password page is showing, and GONE
    * or INVISIBLE means the form page is.
    */
   private LinearLayout PopupNewPGS_MasterPassword;
   /**
    * First page of the popup, with ZIP, birthday and sample ID. The page animations slide it
    * sideways by the content width.
    */
   private LinearLayout PopupNewPGS_PGS;
   private TextView PopupNewPGS_Status;
   private Button PopupNewPGS_btnCancel;
   private Button PopupNewPGS_btnAdd;
   /**
    * Its visibility also serves as a busy flag. Cancel is ignored and RequestPGS does nothing
    * while it is VISIBLE.
    */
   private ProgressBar PopupNewPGS_Loading;
   private EditText PopupNewPGS_txtZIP;
   private EditText PopupNewPGS_txtBirthday;
   private EditText PopupNewPGS_txtSampleId;
   private EditText PopupNewPGS_txtPassword;
   private ImageView PopupNewPGS_txtPasswordViewer;
   private EditText PopupNewPGS_txtPasswordConfirm;
   private ImageView PopupNewPGS_txtPasswordConfirmViewer;
   private EditText PopupNewPGS_txtPIN;
   
   private PopupWindow PopupPrivacyPolicy;
   private TextView PopupPrivacyPolicy_lblHeader;
   private Button PopupPrivacyPolicy_btnAcceptPrivacyPolicy;
   private WebView PopupPrivacyPolicy_web;
   
   /**
    * Focusable full-screen window that hosts the new-entry overlay. PopupNewPGS_Show opens it and
    * PopupNewPGS_Hide dismisses it after the out animation.
    */
   private PopupWindow PopupNewPGS;
   private View PopupMenu_Overlay;
   private FrameLayout PopupMenu_Popup;
   private TextView PopupMenu_lblMenu;
   private TextView PopupMenu_lblNotRegisteredMenu;
   private LinearLayout PopupMenu_btnMenuSettings_View;
   private Button PopupMenu_btnMenuSettings;
   private LinearLayout PopupMenu_btnMenuChangePassword_View;
   private Button PopupMenu_btnMenuChangePassword;
   private LinearLayout PopupMenu_btnMenuEID_View;
   private Button PopupMenu_btnMenuEID;
   private Button PopupMenu_btnMenuSupport;
   private Button PopupMenu_btnMenuFAQ;
   private Button PopupMenu_btnMenuPrivacyPolicy;
   private Button PopupMenu_btnMenuClose;
   private PopupWindow PopupMenu;
   
   private View PopupMessageView_Overlay;
   private LinearLayout PopupMessage_Popup;
   private Button PopupMessage_BtnOk;
   private TextView PopupMessage_text;
   private PopupWindow PopupMessage;
   
   private View PopupPushExplainView_Overlay;
   private Button PopupPushExplain_BtnOk;
   private TextView PopupPushExplain_header;
   private TextView PopupPushExplain_text;
   private PopupWindow PopupPushExplain;
   
   private ActivityMainBinding binding;
   
   /**
    * Inflates the layout, then branches on the saved settings. With no settings, or with the
    * policy not yet accepted, only the privacy popup is shown, and SplashScreen runs once the user
    * accepts. Otherwise SplashScreen runs now.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) 
   {
      super.onCreate(savedInstanceState);
      binding = ActivityMainBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());
      // Must run before either branch, because both post work to ActivityRootLayout, which this
      // call looks up.
      InitializeLayouts();
   
      Settings = Settings.load(this);
   
      if(Settings == null || !Settings.PrivacyPolicyAccepted)
         InitializePrivacyPolicyPopup();
      else
         SplashScreen();
   
   }
   
   @Override
   protected void onResume() 
   {
      super.onResume();
      // Results are first loaded here, because Initialize loads none. The condition leaves out
      // unregistered devices and sessions that still need the login activity. Short-circuit
      // evaluation means Settings is only read once a password is in the session.
      if(Session.DevicePassword != null && Settings.verificator_hash != null)
         LoadResults(false);
   }
   
   /**
    * Routes a launch. Only an intent carrying a true SplashScreenLoaded extra gets past the first
    * check; any other launch opens SplashActivity and finishes this instance. A registered device
    * (verificator hash set) with no password in the session goes to LoginActivity. Unregistered
    * devices and sessions that already hold a password reach Initialize.
    */
   private void SplashScreen()
   {
      Bundle extras = this.getIntent().getExtras();
      boolean disableSplash = extras != null && extras.getBoolean("SplashScreenLoaded");
      
      if(!disableSplash)
      {
         Intent gotoSplashActivity = new Intent(MainActivity.this, SplashActivity.class);
         startActivity(gotoSplashActivity);
         finish();
         return;
      }
   
      // Reloaded because the privacy popup's accept handler may have just created and saved a new
      // Settings object.
      Settings = Settings.load(this);
      
      // Session.Device is built here from the loaded settings, before any request reads its udid
      // or token.
      Session.Device = System.GetDeviceInfo(Settings);
   
      // Reset on every pass. The token callback and the permission result may set the notification
      // flag to true later.
      Session.NotificationGranted = false;
      Session.CameraGranted = false;
   
      if(Session.DevicePassword == null && Settings.verificator_hash != null)
      {
         Intent gotoLoginActivity = new Intent(MainActivity.this, LoginActivity.class);
         startActivity(gotoLoginActivity);
         finish();
         return;
      }
   
      Initialize();
   }
   
   /**
    * Order matters here. The databases are created before the table or LoadResults query them.
    * InitializeLanguages comes after InitializeLabels and InitializePopups because it sets text on
    * views those two look up; called earlier, it would hit null fields.
    */
   private void Initialize()
   {
      dbResults = new Results(this);
      dbLogs = new Logs(this);
      Log.Initialize(this);
      PushNotificationService.SetMainActivity(this, Settings);
      dbResults.CreateDBIfNotExists();
      dbLogs.CreateDBIfNotExists();
      RequestAuthorizations();
      InitializeLabels();
      InitializeButtons();
      InitializePopups();
      InitializeTable();
      InitializeLanguages();
      
      // the push notification explanation is shown only once
      if(!Settings.PushNotificationExplained)
      {
         // Posted so the popup opens only after the root layout is attached to a window, which
         // showAtLocation needs.
         ActivityRootLayout.post(new Runnable() 
         {
            @Override
            public void run() 
            {
               ShowPushNotificationExplain();
            }
         });
      }
   }
   
   private void RequestAuthorizations()
   {
      RequestPushNotificationAuthorization();
   }
   
   /**
    * Asks for the notification permission where the platform requires it and fetches the messaging
    * token. The permission answer and the token arrive in separate callbacks, in no fixed order.
    */
   private void RequestPushNotificationAuthorization()
   {
      // From API 33 on, notifications are shown only after this runtime permission is granted.
      // The answer arrives in onRequestPermissionsResult.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
         ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, PUSH_PERMISSION);
      // The token request runs whatever the permission answer turns out to be. Only the token
      // result decides the session flag and the token upload here.
      try {
         FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() 
         {
            @Override
            public void onComplete(Task<String> task) 
            {
               if(!task.isSuccessful())
               {
                  Log.Critical("Could not get the Firebase Token", "MainActivity", "RequestPushNotificationAuthorization(ERROR)");
                  return;
               }
            
               // Get new FCM registration token
               String token = task.getResult();
            
               // A successful token fetch is enough on its own to mark notifications as granted in
               // the session.
               Session.NotificationGranted = true;
            
               // The token is stored in Session.Device before UpdateDeviceToken runs, because that
               // method reads it from there. For a device without a verificator hash,
               // UpdateDeviceToken returns without sending anything.
               if(token != null)
               {
                  Session.Device.token = token;
                  UpdateDeviceToken();
               }
            }
         });
      } catch (Exception e) {
         Log.Critical(e.getMessage(), "MainActivity", "RequestPushNotificationAuthorization");
      }
   }
   
   /**
    * Sets the shared context and looks up the root layout, which everything later posts to or
    * searches.
    */
   private void InitializeLayouts()
   {
      MainContext = this;
      ActivityRootLayout = findViewById(R.id.ActivityRootLayout);
      
      MainLoading = ActivityRootLayout.findViewById(R.id.mainLoading);
      // Hidden until a request starts. LoadResults, DeleteResults and Download show and hide it.
      MainLoading.setVisibility(View.INVISIBLE);
   }
   
   private void InitializeLabels()
   {
      lblMyResults = ActivityRootLayout.findViewById(R.id.lblMyResults);
      lblNewResults = ActivityRootLayout.findViewById(R.id.lblNewResults);
      lblNoResults = ActivityRootLayout.findViewById(R.id.lblNoResults);
      // Shown by default. LoadResults switches between it and the table depending on whether any
      // rows were read.
      lblNoResults.setVisibility(View.VISIBLE);
   }
   
   private void InitializeButtons()
   {
      ButtonNewPGS = findViewById(R.id.ButtonNewPGS);
      ButtonNewPGS.setOnClickListener((View v) -> {ButtonNewPGS_Click();});
      bottomMenuOpener = findViewById(R.id.bottomMenuOpener);
      bottomMenuOpener.setOnClickListener((View v) -> {PopupMainMenu_Show();});
   }
   
   private void InitializePopups()
   {
      InitializeNewPGSPopup();
      InitializeMenuPopup();
      InitializeMessagePopup();
      InitializePushExplainPopup();
   }
   
   /**
    * Wires up the table. The adapter starts with the Results field, which is still null at this
    * point; LoadResults replaces its data through reloadData. The swipe callback receives the
    * adapter and this activity. Pulling down reloads from the host as well as from the database.
    */
   private void InitializeTable()
   {
      ResultsTable = ActivityRootLayout.findViewById(R.id.ResultsTable);
      // Hidden until LoadResults finds at least one row.
      ResultsTable.setVisibility(View.INVISIBLE);
      ResultsTable_Adapter = new ResultsTableAdapter(Results, this, ResultsTable);
      ResultsTable.setAdapter(ResultsTable_Adapter);
      ResultsTable.setLayoutManager(new LinearLayoutManager(this));
      ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ResultsTableAdapterSwipeToDeleteCallback(ResultsTable_Adapter, this));
      itemTouchHelper.attachToRecyclerView(ResultsTable);
      ResultsTable_Refresher = ActivityRootLayout.findViewById(R.id.ResultsTableRefresher);
      ResultsTable_Refresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() 
      {
         @Override
         public void onRefresh()
         {
            // Keeps the refresh spinner on until LoadResults ends it. With onlyFromDB false, each
            // of its three callback paths calls setRefreshing(false).
            ResultsTable_Refresher.setRefreshing(true);
            LoadResults(false);
         }
      });
   }
   
   /**
    * Applies the saved language to the main screen and the popups, so InitializePopups must have
    * run first. The add button's label depends on registration: a registered device submits from
    * the first page (Add), and an unregistered one moves on to the password page (Next).
    */
   private void InitializeLanguages()
   {
      Lang.SetLanguage(Settings.lang);
      lblMyResults.setText(Lang.Get("LBL_MY_RESULTS"));
      lblNewResults.setText(Lang.Get("BTN_NEW_RESULTS"));
      PopupNewPGS_txtZIP.setHint(Lang.Get("LBL_ZIP"));
      PopupNewPGS_txtBirthday.setHint(Lang.Get("LBL_BIRTHDAY"));
      PopupNewPGS_txtSampleId.setHint(Lang.Get("LBL_SAMPLEID"));
      PopupNewPGS_txtPassword.setHint(Lang.Get("LBL_PASSWORD"));
      PopupNewPGS_txtPasswordConfirm.setHint(Lang.Get("LBL_PASSWORD_CONFIRM"));
      PopupNewPGS_btnCancel.setText(Lang.Get("BTN_CANCEL"));
      PopupNewPGS_btnAdd.setText(Lang.Get("BTN_ADD"));
      lblNoResults.setText(Lang.Get("LBL_NO_RESULTS"));
      PopupNewPGS_txtPIN.setHint(Lang.Get("LBL_PIN"));
      
      PopupMenu_lblMenu.setText(Lang.Get("LBL_MENU"));
      PopupMenu_lblNotRegisteredMenu.setText(Lang.Get("MSG_YOU_ARE_NOT_REGISTERED"));
      PopupMenu_btnMenuSettings.setText(Lang.Get("BTN_SETTINGS"));
      PopupMenu_btnMenuChangePassword.setText(Lang.Get("BTN_CHANGE_PASSWORD"));
      PopupMenu_btnMenuEID.setText(Lang.Get("BTN_OEGD"));
      PopupMenu_btnMenuSupport.setText(Lang.Get("BTN_SUPPORT"));
      PopupMenu_btnMenuFAQ.setText(Lang.Get("BTN_FAQ"));
      PopupMenu_btnMenuPrivacyPolicy.setText(Lang.Get("BTN_PRIVACY_POLICY"));
      PopupMenu_btnMenuClose.setText(Lang.Get("BTN_CLOSE"));
      
      // This later assignment replaces the label set a few lines above, so registration decides
      // the final text.
      if(Settings.verificator_hash != null)
         PopupNewPGS_btnAdd.setText(Lang.Get("BTN_ADD"));
      else
         PopupNewPGS_btnAdd.setText(Lang.Get("BTN_NEXT"));
      
      PopupMessage_BtnOk.setText(Lang.Get("BTN_OK"));
   
      PopupPushExplain_header.setText(Lang.Get("LBL_PUSH_NOTIFICATION_EXPLAIN_HEADER"));
      PopupPushExplain_text.setText(Lang.Get("MSG_PUSH_NOTIFICATION_EXPLAIN_TEXT"));
      PopupPushExplain_BtnOk.setText(Lang.Get("BTN_OK"));
   }
   
   /**
    * Builds the two-page new-entry popup once: the form page with ZIP, birthday and sample ID, and
    * the hidden password page with password, confirmation and PIN. The Enter keys, the add button
    * and the cancel button all drive the same page logic and RequestPGS.
    */
   private void InitializeNewPGSPopup()
   {
      LayoutInflater inflater = (LayoutInflater) getSystemService(MainActivity.LAYOUT_INFLATER_SERVICE);
      // Inflated without a parent because it becomes the content of a PopupWindow, not part of the
      // activity layout.
      PopupNewPGSView_Overlay = inflater.inflate(R.layout.popup_new_pgs, null);
      
      PopupNewPGS_Popup = PopupNewPGSView_Overlay.findViewById(R.id.PopupNewPGS_Popup);
      PopupNewPGSContent = PopupNewPGSView_Overlay.findViewById(R.id.PopupNewPGSContent);
      PopupNewPGS_PGS = PopupNewPGSView_Overlay.findViewById(R.id.PopupNewPGS_PGS);
      PopupNewPGS_btnAdd = PopupNewPGSView_Overlay.findViewById(R.id.PopupNewPGS_BtnAdd);
      PopupNewPGS_btnAdd.setOnClickListener((View v) -> { PopupNewPGS_BtnAdd_Click(); });
      PopupNewPGS_btnCancel = PopupNewPGSView_Overlay.findViewById(R.id.PopupNewPGS_BtnCancel);
      PopupNewPGS_btnCancel.setOnClickListener((View v) -> { PopupNewPGS_BtnCancel_Click(); });
      PopupNewPGS_txtZIP = PopupNewPGSView_Overlay.findViewById(R.id.txtZIP);
      PopupNewPGS_txtBirthday = PopupNewPGSView_Overlay.findViewById(R.id.txtBirthday);
      PopupNewPGS_txtSampleId = PopupNewPGSView_Overlay.findViewById(R.id.txtSampleId);
      PopupNewPGS_txtPassword = PopupNewPGSView_Overlay.findViewById(R.id.txtPassword);
      PopupNewPGS_txtPasswordViewer = PopupNewPGSView_Overlay.findViewById(R.id.txtPasswordViewer);
      PopupNewPGS_txtPasswordConfirm = PopupNewPGSView_Overlay.findViewById(R.id.txtPasswordConfirm);
      PopupNewPGS_txtPasswordConfirmViewer = PopupNewPGSView_Overlay.findViewById(R.id.txtPasswordConfirmViewer);
      PopupNewPGS_Status = PopupNewPGSView_Overlay.findViewById(R.id.PopupNewPGS_Status);
      PopupNewPGS_Loading = PopupNewPGSView_Overlay.findViewById(R.id.PopupNewPGS_Loading);
      PopupNewPGS_Loading.setVisibility(View.INVISIBLE);
      
      // Press and hold to show the password. On ACTION_DOWN the field switches to a plain text
      // input type at full icon opacity; on ACTION_UP it goes back to the password variation at
      // half opacity. Each branch puts the cursor back at the end of the text after changing the
      // type. Returning true consumes every touch on the icon.
      PopupNewPGS_txtPasswordViewer.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
            
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
               PopupNewPGS_txtPasswordViewer.setAlpha(1f);
               PopupNewPGS_txtPassword.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
               PopupNewPGS_txtPassword.setSelection(PopupNewPGS_txtPassword.getText().length());
            }
            else if(event.getAction() == MotionEvent.ACTION_UP)
            {
               PopupNewPGS_txtPasswordViewer.setAlpha(0.5f);
               PopupNewPGS_txtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
               PopupNewPGS_txtPassword.setSelection(PopupNewPGS_txtPassword.getText().length());
            }
            return true;
         }
      });
      
      // The same press-and-hold reveal, applied to the confirmation field.
      PopupNewPGS_txtPasswordConfirmViewer.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
            
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
               PopupNewPGS_txtPasswordConfirmViewer.setAlpha(1f);
               PopupNewPGS_txtPasswordConfirm.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
               PopupNewPGS_txtPasswordConfirm.setSelection(PopupNewPGS_txtPasswordConfirm.getText().length());
            }
            else if(event.getAction() == MotionEvent.ACTION_UP)
            {
               PopupNewPGS_txtPasswordConfirmViewer.setAlpha(0.5f);
               PopupNewPGS_txtPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
               PopupNewPGS_txtPasswordConfirm.setSelection(PopupNewPGS_txtPasswordConfirm.getText().length());
            }
            return true;
         }
      });
      
      // Brings up a numeric keyboard for the ZIP. Validation later checks only that the ZIP is
      // present and has at least four characters.
      PopupNewPGS_txtZIP.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
      PopupNewPGS_txtBirthday.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
      
      PopupNewPGS_txtSampleId.setOnKeyListener(new View.OnKeyListener() {
         @Override
         public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Enter in the sample ID field submits directly for a registered user. Otherwise it
            // moves to the password page. Returning false lets the key continue to the field.
            if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
            {
               if(Settings.verificator_hash != null) 
               {
                  HideKeyboard(v);
                  RequestPGS();
               }
               else
               {
                  PopupNewPGS_ShowPassword(); // next
               }
            }
            return false;
         }
      });
      
      // Enter on the confirmation field submits directly. RequestPGS validates both pages itself,
      // so bypassing the add button skips no check.
      PopupNewPGS_txtPasswordConfirm.setOnKeyListener(new View.OnKeyListener() {
         @Override
         public boolean onKey(View v, int keyCode, KeyEvent event) {
            if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
            {
               HideKeyboard(v);
               RequestPGS();
            }
            return false;
         }
      });
      
      // A touch on the overlay that no input handles closes the keyboard. Returning true stops the
      // touch from reaching anything behind the overlay.
      PopupNewPGSView_Overlay.setOnTouchListener((v, event) -> {
         HideKeyboard(v);
         return true;
      });
      
      // Built once and reused, so the dialog keeps the last date picked, which RequestPGS reads.
      // For a registered device, PopupNewPGS_Show resets it to the stored birthday.
      BirthdayPicker = new DatePickerDialog(MainActivity.this, R.style.MySpinnerDatePickerStyle);
      
      // Limits the picker to dates up to now, so a future birthday cannot be chosen.
      BirthdayPicker.getDatePicker().setMaxDate(new Date().getTime());
      
      BirthdayPicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() 
      {
         
         @Override
         public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
         {
            // The date is read back from the picker widget through DateHelper, not built from the
            // callback arguments. A null result leaves the field unchanged.
            Date date = DateHelper.getDateFromDatePicker(BirthdayPicker.getDatePicker());
            if(date != null)
            {
               // This pattern yields 10 characters for a four-digit year; for example, 3 March
               // 1990 becomes 03.03.1990. That meets the validators' minimum birthday length of
               // 10.
               SimpleDateFormat dateFormatter =  new SimpleDateFormat("dd.MM.yyyy");
               PopupNewPGS_txtBirthday.setText(dateFormatter.format(date));
            }
         }
         
      });
   
      // Consumes every key so that typing cannot change the birthday; the picker is the only way
      // to set it.
      PopupNewPGS_txtBirthday.setOnKeyListener((v, keyCode, event) -> true);
      
      // Opens the picker when focus arrives by any route. The touch listener below handles taps.
      PopupNewPGS_txtBirthday.setOnFocusChangeListener((v, hasFocus) -> {
         if (hasFocus) 
         BirthdayPicker.show();
      });
      
      // Returning true consumes the touch, so a tap only opens the picker and does not start text
      // editing.
      PopupNewPGS_txtBirthday.setOnTouchListener((v, event) -> {
         BirthdayPicker.show();
         return true;
      });
      
      // The password page starts GONE. PopupNewPGS_ShowPassword makes it visible and slides it in.
      PopupNewPGS_MasterPassword = PopupNewPGSView_Overlay.findViewById(R.id.PopupNewPGS_MasterPassword);
      PopupNewPGS_txtPassword = PopupNewPGSView_Overlay.findViewById(R.id.txtPassword);
      PopupNewPGS_txtPasswordConfirm = PopupNewPGSView_Overlay.findViewById(R.id.txtPasswordConfirm);
      PopupNewPGS_MasterPassword.setVisibility(View.GONE);
      PopupNewPGS_txtPIN = PopupNewPGSView_Overlay.findViewById(R.id.txtPIN);
      
      // Focusable and full-screen, so the popup receives key input for its fields and covers the
      // activity.
      PopupNewPGS = new PopupWindow(PopupNewPGSView_Overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
   }
   
   /**
    * Builds a new privacy policy popup on every call and shows it once the root layout is
    * attached. The accept button stays disabled until LoadPrivacyPolicy reaches the policy, or
    * finds that it was already accepted.
    */
   private void InitializePrivacyPolicyPopup()
   {
      // German is forced here because no saved language is available before the policy has been
      // accepted. Opened again from the menu, the popup keeps the saved language.
      Lang.SetLanguage(Settings != null && Settings.PrivacyPolicyAccepted ? Settings.lang : Lang.Languages.DE);
      
      LayoutInflater inflater = (LayoutInflater) getSystemService(MainActivity.LAYOUT_INFLATER_SERVICE);
      View PopupPrivacyPolicyView_Overlay = inflater.inflate(R.layout.popup_privacy_policy, null);
      PopupPrivacyPolicy_lblHeader = PopupPrivacyPolicyView_Overlay.findViewById(R.id.PopupPrivacyPolicy_lblHeader);
      PopupPrivacyPolicy_btnAcceptPrivacyPolicy = PopupPrivacyPolicyView_Overlay.findViewById(R.id.PopupPrivacyPolicy_btnAccept);
      PopupPrivacyPolicy_btnAcceptPrivacyPolicy.setEnabled(false);
      
      PopupPrivacyPolicy_lblHeader.setText(Lang.Get("LBL_PRIVACY_POLICY"));
      PopupPrivacyPolicy_btnAcceptPrivacyPolicy.setText(Lang.Get("BTN_ACCEPT_PRIVACY_POLICY"));
      // Serves both the first launch and the menu. The first acceptance saves the flag and
      // continues to SplashScreen. When the policy was already accepted, the button only closes
      // the popup.
      PopupPrivacyPolicy_btnAcceptPrivacyPolicy.setOnClickListener((view) -> {
         PopupPrivacyPolicy.dismiss();
         // Settings is null when no settings were loaded, so a new object is created to record the
         // acceptance.
         if(Settings == null) Settings = new Settings();
         if(!Settings.PrivacyPolicyAccepted)
         {
            Settings.PrivacyPolicyAccepted = true;
            Settings.save(MainActivity.this);
            SplashScreen();
         }
      });
      
      PopupPrivacyPolicy = new PopupWindow(PopupPrivacyPolicyView_Overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
      PopupPrivacyPolicy_web = PopupPrivacyPolicyView_Overlay.findViewById(R.id.PopupPrivacyPolicy_web);
      // Posted because showAtLocation needs the root layout to be attached to a window, which may
      // not yet be true during onCreate.
      ActivityRootLayout.post(new Runnable()
      {
         @Override
         public void run() 
         {
            LoadPrivacyPolicy();
            PopupPrivacyPolicy.showAtLocation(ActivityRootLayout, Gravity.CENTER, 0, 0);
         }
      });
   }
   
   /**
    * Probes the policy URL on a new thread. If a response arrives, the WebView loads the URL and
    * acceptance is enabled. On an error, a bundled no-connection page is shown instead, and
    * acceptance stays disabled unless the policy was already accepted, so a first launch cannot
    * continue without a connection.
    */
   private void LoadPrivacyPolicy()
   {
      try 
      {
         new Thread(new Runnable() {
            @Override
            public void run() {
               Request.GetResponseAsync(
               Settings.privacy_policy_url,
               "GET",
               response -> 
               {
                  MainActivity.this.runOnUiThread(new Runnable() 
                  {
                     @Override
                     public void run() 
                     {
                        // The WebView fetches the page itself; the body of the probe response is
                        // not used.
                        PopupPrivacyPolicy_web.loadUrl(Settings.privacy_policy_url );
                        PopupPrivacyPolicy_btnAcceptPrivacyPolicy.setEnabled(true);
                     }
                  });
               }, 
               error -> 
               {
                  MainActivity.this.runOnUiThread(new Runnable() 
                  {
                     @Override
                     public void run() 
                     {
                        // Reopening from the menu still lets the user close the popup while
                        // offline, because the policy is already accepted.
                        if(Settings.PrivacyPolicyAccepted)
                           PopupPrivacyPolicy_btnAcceptPrivacyPolicy.setEnabled(true);
                        else
                           PopupPrivacyPolicy_btnAcceptPrivacyPolicy.setEnabled(false);
                        // Read from the app's assets. The marker text is replaced with the
                        // localised message before display. A missing or empty file leaves the
                        // WebView unchanged.
                        byte[] fileBytes = System.ReadFromAssets("no_connection.html", MainContext);
                        if (fileBytes != null && fileBytes.length > 0) 
                        {
                           String fileText = new String(fileBytes);
                           fileText = fileText.replace("[NO_CONNECTION]", Lang.Get("ERROR_PRIVACY_POLICY_NEEDS_CONNECTION"));
                           // A null base URL with inline HTML displays the page without any
                           // network request.
                           PopupPrivacyPolicy_web.loadDataWithBaseURL(null, fileText, "text/html", "utf-8", null);
                        }
                     }
                  });
               });
            }
         }).start();
      }
      catch(Exception ex)
      {
         // Catches only exceptions from creating or starting the thread. Failures inside the
         // request arrive through the error callback.
         Log.Error(ex.getMessage(), "MainActivity", "LoadPrivacyPolicy");
      }
   }
   
   /**
    * Builds the side menu. Each entry has a button and an icon wired to the same action.
    * PopupMainMenu_Show decides which entries are visible each time the menu opens.
    */
   private void InitializeMenuPopup()
   {
      LayoutInflater inflater = (LayoutInflater) getSystemService(MainActivity.LAYOUT_INFLATER_SERVICE);
      PopupMenu_Overlay = inflater.inflate(R.layout.popup_menu, null);
      PopupMenu_Popup = PopupMenu_Overlay.findViewById(R.id.PopupMainMenu_Popup);
      
      PopupMenu_lblMenu = PopupMenu_Overlay.findViewById(R.id.lblMenu);
      PopupMenu_lblNotRegisteredMenu = PopupMenu_Overlay.findViewById(R.id.lblNotRegisteredMenu);
      // Hidden at first. PopupMainMenu_Show turns it on for sessions that are not logged in.
      PopupMenu_lblNotRegisteredMenu.setVisibility(View.GONE);
      PopupMenu_btnMenuSettings_View = PopupMenu_Overlay.findViewById(R.id.btnMenuSettings_View);
      PopupMenu_btnMenuSettings = PopupMenu_Overlay.findViewById(R.id.btnMenuSettings);
      ImageView PopupMenu_btnMenuSettings_icon = PopupMenu_Overlay.findViewById(R.id.btnMenuSettings_icon);
      PopupMenu_btnMenuSettings.setOnClickListener((View view) -> { GoToSettingsActivity(); });
      PopupMenu_btnMenuSettings_icon.setOnClickListener((View view) -> { GoToSettingsActivity(); });
      PopupMenu_btnMenuChangePassword_View = PopupMenu_Overlay.findViewById(R.id.btnMenuChangePassword_View);
      PopupMenu_btnMenuChangePassword = PopupMenu_Overlay.findViewById(R.id.btnMenuChangePassword);
      ImageView PopupMenu_btnMenuChangePassword_icon = PopupMenu_Overlay.findViewById(R.id.btnMenuChangePassword_icon);
      PopupMenu_btnMenuChangePassword.setOnClickListener((View v) -> { GoToPasswordActivity(); });
      PopupMenu_btnMenuChangePassword_icon.setOnClickListener((View v) -> { GoToPasswordActivity(); });
      PopupMenu_btnMenuEID_View = PopupMenu_Overlay.findViewById(R.id.btnMenuEID_View);
      PopupMenu_btnMenuEID = PopupMenu_Overlay.findViewById(R.id.btnMenuEID);
      ImageView PopupMenu_btnMenuEID_icon = PopupMenu_Overlay.findViewById(R.id.btnMenuEID_icon);
      PopupMenu_btnMenuEID.setOnClickListener((View v) -> { GoToOEGDActivity(); });
      PopupMenu_btnMenuEID_icon.setOnClickListener((View v) -> { GoToOEGDActivity(); });
      LinearLayout PopupMenu_btnMenuSupport_View = PopupMenu_Overlay.findViewById(R.id.btnMenuSupport_View);
      PopupMenu_btnMenuSupport = PopupMenu_Overlay.findViewById(R.id.btnMenuSupport);
      ImageView PopupMenu_btnMenuSupport_icon = PopupMenu_Overlay.findViewById(R.id.btnMenuSupport_icon);
      PopupMenu_btnMenuSupport.setOnClickListener((View v) -> { GoToSupportActivity(); });
      PopupMenu_btnMenuSupport_icon.setOnClickListener((View v) -> { GoToSupportActivity(); });
      PopupMenu_btnMenuFAQ = PopupMenu_Overlay.findViewById(R.id.btnMenuFAQ);
      ImageView PopupMenu_btnMenuFAQ_icon = PopupMenu_Overlay.findViewById(R.id.btnMenuFAQ_icon);
      PopupMenu_btnMenuFAQ.setOnClickListener((View v) -> { GoToFAQActivity(); });
      PopupMenu_btnMenuFAQ_icon.setOnClickListener((View v) -> { GoToFAQActivity(); });
      PopupMenu_btnMenuPrivacyPolicy = PopupMenu_Overlay.findViewById(R.id.btnMenuPrivacyPolicy);
      ImageView PopupMenu_btnMenuPrivacyPolicy_icon = PopupMenu_Overlay.findViewById(R.id.btnPrivacyPolicy_icon);
      PopupMenu_btnMenuClose = PopupMenu_Overlay.findViewById(R.id.btnMenuClose);
      ImageView PopupMenu_btnMenuClose_icon = PopupMenu_Overlay.findViewById(R.id.btnMenuClose_icon);
      PopupMenu_btnMenuClose.setOnClickListener((View v) -> { PopupMainMenu_Hide(); });
      PopupMenu_btnMenuClose_icon.setOnClickListener((View v) -> { PopupMainMenu_Hide(); });
      PopupMenu_btnMenuPrivacyPolicy.setOnClickListener((View v) -> { ShowPrivacyPolicy(); });
      PopupMenu_btnMenuPrivacyPolicy_icon.setOnClickListener((View v) -> { ShowPrivacyPolicy(); });
      PopupMenu = new PopupWindow(PopupMenu_Overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT , true);
   }
   
   /**
    * Reopens the policy from the menu as a fresh popup and relabels the accept button as Close.
    * Because the policy is already accepted, the button's handler only dismisses the popup.
    */
   private void ShowPrivacyPolicy()
   {
      InitializePrivacyPolicyPopup();
      PopupPrivacyPolicy_btnAcceptPrivacyPolicy.setText(Lang.Get("BTN_CLOSE"));
      LoadPrivacyPolicy();
   }
   
   private void InitializeMessagePopup()
   {
      LayoutInflater inflater = (LayoutInflater) getSystemService(MainActivity.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(R.layout.fragment_message, null);
      PopupMessageView_Overlay = view.findViewById(R.id.PopupMessage);
      PopupMessage_Popup = view.findViewById(R.id.PopupMessage_Popup);
      PopupMessage_text = view.findViewById(R.id.PopupMessage_text);
      PopupMessage_BtnOk = view.findViewById(R.id.PopupMessage_BtnOk);
      PopupMessage_BtnOk.setOnClickListener((View v) -> { HideMessagePopup(); });
      PopupMessage = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT , true);
   }
   
   /**
    * Shows a message with one button. If the popup is already open, only the text is replaced, so
    * several messages in quick succession leave the last one showing. A null or empty message
    * leaves the text blank.
    */
   private void ShowMessagePopup(String message)
   {
      PopupMessage_text.setText("");
      if (message != null && !message.isEmpty()) 
         PopupMessage_text.setText(message);
      PopupMessageView_Overlay.setAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.popup_overlay_in));
      PopupMessage_Popup.setAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.popup_in));
      // The in animations are set on every call, but they only play when the window is actually
      // opened here.
      if (!PopupMessage.isShowing()) 
      {
         PopupMessage.showAtLocation(ActivityRootLayout, Gravity.CENTER, 0, 0);
      }
   }
   
   /**
    * Plays the out animation and dismisses the window only when it ends. If the popup is not
    * showing, nothing is dismissed.
    */
   private void HideMessagePopup()
   {
      PopupMessageView_Overlay.setAnimation(AnimationUtils.loadAnimation(this, R.anim.popup_overlay_out));
      PopupMessage_Popup.setAnimation(AnimationUtils.loadAnimation(this, R.anim.popup_out));
      if(PopupMessage.isShowing()) 
      {
         Animation animation = AnimationUtils.loadAnimation(this, R.anim.popup_out);
         animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
               PopupMessage.dismiss();
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {}
            @Override
            public void onAnimationStart(Animation arg0) {}
         
         });
         // Holds the final animation frame, so the popup does not flash back to full view before
         // the dismissal at animation end.
         animation.setFillAfter(true);
         PopupMessage_Popup.startAnimation(animation);
      }
   }
   
   private void InitializePushExplainPopup()
   {
      LayoutInflater inflater = (LayoutInflater) getSystemService(MainActivity.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(R.layout.popup_push_explain, null);
      PopupPushExplainView_Overlay = view.findViewById(R.id.PopupPushExplain);
      PopupPushExplain_header = view.findViewById(R.id.PopupPushExplain_header);
      PopupPushExplain_text = view.findViewById(R.id.PopupPushExplain_text);
      PopupPushExplain_BtnOk = view.findViewById(R.id.PopupPushExplain_BtnOk);
      PopupPushExplain_BtnOk.setOnClickListener((View v) -> { HidePushNotificationExplain(); });
      PopupPushExplain = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT , true);
   }
   
   /**
    * Shown only while Settings.PushNotificationExplained is false, since Initialize checks that
    * flag and closing the popup sets it.
    */
   private void ShowPushNotificationExplain()
   {
      PopupPushExplainView_Overlay.setAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.popup_overlay_in));
      if (!PopupPushExplain.isShowing()) 
      {
         PopupPushExplain.showAtLocation(ActivityRootLayout, Gravity.CENTER, 0, 0);
      }
   }
   
   /**
    * The flag is saved before the out animation starts, so the explanation does not return even if
    * the activity ends before the animation finishes.
    */
   private void HidePushNotificationExplain()
   {
      Settings.PushNotificationExplained = true;
      Settings.save(MainActivity.this);
      if(PopupPushExplain.isShowing())
      {
         Animation animation = AnimationUtils.loadAnimation(this, R.anim.popup_overlay_out);
         animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
               PopupPushExplain.dismiss();
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {}
            @Override
            public void onAnimationStart(Animation arg0) {}
         
         });
         animation.setFillAfter(true);
         PopupPushExplainView_Overlay.startAnimation(animation);
      }
   }
   
   /**
    * Only the first result is checked, because the request asks for the single notification
    * permission. A denial leaves the session flag as it was, and the token callback may already
    * have set it to true.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
   {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == PUSH_PERMISSION) 
      {
         if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
         {
            Session.NotificationGranted = true;
         }
      }
   }
   
   private void ButtonNewPGS_Click()
   {
      PopupNewPGS_Show();
   }
   
   /**
    * Ignored while a request is running, which is shown by the loading indicator being visible. On
    * the password page it slides back to the form; on the form page it closes the popup.
    */
   private void PopupNewPGS_BtnCancel_Click()
   {
      HideKeyboard(PopupNewPGS_txtSampleId);
      if (PopupNewPGS_Loading.getVisibility() != View.VISIBLE) 
      {
         if(PopupNewPGS_MasterPassword.getVisibility() != View.VISIBLE) 
         {
            PopupNewPGS_Hide();
         }
         else
            PopupNewPGS_HidePassword();
      }
   }
   
   /**
    * For a registered device, Add submits at once, since RequestPGS validates everything.
    * Otherwise only the form page is checked: presence of ZIP, birthday and sample ID first, then
    * their lengths, with the first failure shown in the status line. A form that passes slides to
    * the password page. For example, a ZIP of 123 with the other fields filled fails as an invalid
    * ZIP, because it is shorter than 4 characters.
    */
   private void PopupNewPGS_BtnAdd_Click()
   {
      if (Settings.verificator_hash != null) 
         RequestPGS();
      else 
      {
         PopupNewPGS_Status.setText("");
         if (PopupNewPGS_txtZIP.getText() == null || PopupNewPGS_txtZIP.getText().toString().isEmpty())
            PopupNewPGS_HideLoading(Lang.Get("ERROR_ENTER_ZIP"));
         else {
            if (PopupNewPGS_txtBirthday.getText() == null || PopupNewPGS_txtBirthday.getText().toString().isEmpty())
               PopupNewPGS_HideLoading(Lang.Get("ERROR_ENTER_BIRTHDAY"));
            else {
               if (PopupNewPGS_txtSampleId.getText() == null || PopupNewPGS_txtSampleId.getText().toString().isEmpty())
                  PopupNewPGS_HideLoading(Lang.Get("ERROR_ENTER_SAMPLEID"));
               else {
                  // Minimum lengths are 4 for the ZIP, 10 for the birthday (the picker's
                  // dd.MM.yyyy form) and 8 for the sample ID. RequestPGS repeats these same
                  // checks.
                  if(PopupNewPGS_txtZIP.getText().length() < 4)
                     PopupNewPGS_HideLoading(Lang.Get("ERROR_ENTER_VALID_ZIP"));
                  else
                  {
                     if(PopupNewPGS_txtBirthday.getText().length() < 10)
                        PopupNewPGS_HideLoading(Lang.Get("ERROR_ENTER_VALID_BIRTHDAY"));
                     else
                     {
                        if(PopupNewPGS_txtSampleId.getText().length() < 8)
                           PopupNewPGS_HideLoading(Lang.Get("ERROR_ENTER_VALID_SAMPLEID"));
                        else
                           PopupNewPGS_ShowPassword();
                     }
                  }
               }
            }
         }
      }
   }
   
   /**
    * Resets the popup to a blank form page and opens it. For a registered device, ZIP and birthday
    * are filled in from settings, and the picker is set to the stored birthday because RequestPGS
    * reads the date from the picker.
    */
   private void PopupNewPGS_Show()
   {
      PopupNewPGS_txtZIP.setText("");
      PopupNewPGS_txtBirthday.setText("");
      PopupNewPGS_txtSampleId.setText("");
      PopupNewPGS_txtPassword.setText("");
      PopupNewPGS_txtPasswordConfirm.setText("");
      PopupNewPGS_txtPIN.setText("");
      PopupNewPGS_Status.setText("");
      PopupNewPGS_Loading.setVisibility(View.INVISIBLE);
      PopupNewPGS_MasterPassword.setVisibility(View.GONE);
      if(Settings.verificator_hash != null)
      {
         // HidePassword also sets the add label to Next. The Add label further down overrides it,
         // so that label must be set after this call.
         PopupNewPGS_HidePassword();
         if(Settings.zip != null  && !Settings.zip.isEmpty() ) PopupNewPGS_txtZIP.setText(Settings.zip);
         if(Settings.birthday != null && !Settings.birthday.isEmpty() ) 
         {
            Date settingsDate = Settings.GetBirthday();
            if(settingsDate != null)
            {
					int year = DateHelper.GetFullYearFromDate(settingsDate);
					int month = DateHelper.GetFullMonthFromDate(settingsDate);
					int day = DateHelper.GetFullDayFromDate(settingsDate);
					
               // DatePicker months count from zero, so one is subtracted from the helper's month
               // before updating the picker.
               BirthdayPicker.updateDate(year, month -1, day);
               PopupNewPGS_txtBirthday.setText(Settings.GetFormatedBirthday());
            }
         }
         PopupNewPGS_MasterPassword.setVisibility(View.GONE);
         PopupNewPGS_btnAdd.setText(Lang.Get("BTN_ADD"));
      }
      else
         PopupNewPGS_btnAdd.setText(Lang.Get("BTN_NEXT"));
      
      PopupNewPGSView_Overlay.setAnimation(AnimationUtils.loadAnimation(this, R.anim.popup_overlay_in));
      PopupNewPGS_Popup.setAnimation(AnimationUtils.loadAnimation(this, R.anim.popup_in));
      // Opens the window only if it is closed; calling this while it is open just resets the
      // fields.
      if (!PopupNewPGS.isShowing()) 
      {
         PopupNewPGS.showAtLocation(ActivityRootLayout, Gravity.CENTER, 0, 0);
      }
      
   }
   
   /**
    * The first call slides to the password page; once that page is visible, a further call submits
    * through RequestPGS. The password page gets the content width, is placed one width to the
    * right, and then both pages animate to a translation of minus that width over 240 ms. With a
    * 600 px content width, the form moves from 0 to -600 and the password page from +600 to -600.
    */
   private void PopupNewPGS_ShowPassword()
   {
      if(PopupNewPGS_MasterPassword.getVisibility() != View.VISIBLE) 
      {
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
         PopupNewPGSContent.getWidth(),
         ViewGroup.LayoutParams.WRAP_CONTENT);
         PopupNewPGS_MasterPassword.setLayoutParams(params);
         PopupNewPGS_MasterPassword.setTranslationX(+PopupNewPGSContent.getWidth());
         PopupNewPGS_MasterPassword.setVisibility(View.VISIBLE);
         PopupNewPGS_PGS.animate().translationX(-PopupNewPGSContent.getWidth()).setDuration(240);
         PopupNewPGS_MasterPassword.animate().translationX(-PopupNewPGSContent.getWidth()).setDuration(240);
         PopupNewPGS_btnCancel.setText(Lang.Get("BTN_BACK"));
         PopupNewPGS_btnAdd.setText(Lang.Get("BTN_ADD"));
      }
      else
         RequestPGS();
      
   }
   
   private void PopupNewPGS_Hide()
   {
      PopupNewPGSView_Overlay.setAnimation(AnimationUtils.loadAnimation(this, R.anim.popup_overlay_out));
      PopupNewPGS_Popup.setAnimation(AnimationUtils.loadAnimation(this, R.anim.popup_out));
      if(PopupNewPGS.isShowing()) 
      {
         Animation animation = AnimationUtils.loadAnimation(this, R.anim.popup_out);
         animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
               PopupNewPGS.dismiss();
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {}
            @Override
            public void onAnimationStart(Animation arg0) {}
         
         });
         animation.setFillAfter(true);
         PopupNewPGS_Popup.startAnimation(animation);
      }
   }
   
   /**
    * Returns to the form page. The form animates back to zero translation, while the password page
    * is placed one width to the right and set INVISIBLE, so later visibility checks treat it as
    * closed. The status line is cleared and the buttons go back to Cancel and Next.
    */
   private void PopupNewPGS_HidePassword()
   {
      PopupNewPGS_Status.setText("");
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
      PopupNewPGSContent.getWidth(),
      ViewGroup.LayoutParams.WRAP_CONTENT);
      PopupNewPGS_MasterPassword.setLayoutParams(params);
      PopupNewPGS_MasterPassword.setTranslationX(+PopupNewPGSContent.getWidth());
      PopupNewPGS_MasterPassword.setVisibility(View.VISIBLE);
      PopupNewPGS_PGS.animate().translationX(0).setDuration(240);
      PopupNewPGS_MasterPassword.animate().translationX(PopupNewPGSContent.getWidth()).setDuration(240);
      PopupNewPGS_btnCancel.setText(Lang.Get("BTN_CANCEL"));
      PopupNewPGS_btnAdd.setText(Lang.Get("BTN_NEXT"));
      PopupNewPGS_MasterPassword.setVisibility(View.INVISIBLE);
   }
   
   /**
    * The settings, change password and EID entries require a logged-in session. Without one they
    * are hidden and a not-registered note appears instead.
    */
   private void PopupMainMenu_Show()
   { 
      if(!Session.IsLoggedIn())
      {
         PopupMenu_lblNotRegisteredMenu.setVisibility(View.VISIBLE);
         PopupMenu_btnMenuSettings_View.setVisibility(View.GONE);
         PopupMenu_btnMenuChangePassword_View.setVisibility(View.GONE);
         PopupMenu_btnMenuEID_View.setVisibility(View.GONE);
      }
      else
      {
         PopupMenu_lblNotRegisteredMenu.setVisibility(View.GONE);
         PopupMenu_btnMenuSettings_View.setVisibility(View.VISIBLE);
         PopupMenu_btnMenuChangePassword_View.setVisibility(View.VISIBLE);
         PopupMenu_btnMenuEID_View.setVisibility(View.VISIBLE);
      }
      
      if(!PopupMenu.isShowing())
      {
         // The slide-in animation is set only when the menu actually opens, not when it is already
         // showing.
         PopupMenu_Overlay.setAnimation(AnimationUtils.loadAnimation(this, R.anim.side_in_left));
         PopupMenu.showAtLocation(ActivityRootLayout, Gravity.CENTER, 0, 0);
      }
   }
   
   /**
    * Same pattern as the other hide methods: the menu is dismissed only when its slide-out
    * animation ends, and nothing happens if it is closed.
    */
   private void PopupMainMenu_Hide()
   {
      if(PopupMenu.isShowing())
      {
         Animation animation = AnimationUtils.loadAnimation(this, R.anim.side_out_left);
         animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
               PopupMenu.dismiss();
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {}
            @Override
            public void onAnimationStart(Animation arg0) {}
         
         });
         animation.setFillAfter(true);
         PopupMenu_Overlay.startAnimation(animation);
      }
   }
   
   /**
    * Takes the window token from the given view, so any view inside a popup closes the keyboard
    * that popup opened.
    */
   public void HideKeyboard(View view) 
   {
      InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
   }
   
   /**
    * Ends the popup's busy state. The status line is only overwritten by a non-empty message, so
    * passing an empty string keeps the text already shown.
    */
   private void PopupNewPGS_HideLoading(String message)
   {
      PopupNewPGS_Loading.setVisibility(View.INVISIBLE);
      if (message != null && !message.isEmpty()) 
         PopupNewPGS_Status.setText(message);
   }
   
   /**
    * Each GoTo method starts its activity with the same right-to-left slide transition. This
    * activity is not finished, so it stays on the back stack.
    */
   private void GoToSettingsActivity()
   {
      Intent gotoSettingsActivity = new Intent(MainActivity.this, SettingsActivity.class);
      startActivity(gotoSettingsActivity);
      overridePendingTransition(R.anim.side_in_right, R.anim.side_out_left);
   }
   
   private void GoToPasswordActivity()
   {
      Intent gotoPasswordActivity = new Intent(MainActivity.this, PasswordActivity.class);
      startActivity(gotoPasswordActivity);
      overridePendingTransition(R.anim.side_in_right, R.anim.side_out_left);
   }
   
   private void GoToOEGDActivity()
   {
      Intent gotoOEGDActivity = new Intent(MainActivity.this, OEGDActivity.class);
      startActivity(gotoOEGDActivity);
      overridePendingTransition(R.anim.side_in_right, R.anim.side_out_left);
   }
   
   private void GoToSupportActivity()
   {
      Intent gotoSupportActivity = new Intent(MainActivity.this, SupportActivity.class);
      startActivity(gotoSupportActivity);
      overridePendingTransition(R.anim.side_in_right, R.anim.side_out_left);
   }
   
   private void GoToFAQActivity()
   {
      Intent gotoFAQActivity = new Intent(MainActivity.this, FAQActivity.class);
      startActivity(gotoFAQActivity);
      overridePendingTransition(R.anim.side_in_right, R.anim.side_out_left);
   }
   
   /**
    * Searches the cached Results list in order for an exact pgs match and returns the first one
    * found. It returns null when the list is null or empty, or when no entry matches. LoadResults
    * calls it on its request thread right after refilling Results from the database.
    */
   private de.fenrito.befund.Core.Models.Database.Results GetResultsByPGS(String pgs)
   {
      de.fenrito.befund.Core.Models.Database.Results statResults = null;
	
      if(Results != null && Results.size() > 0)
      {
         for(int i = 0; i < Results.size(); i++)
         {
            statResults = Results.get(i);
            if(statResults.pgs.equals(pgs)) {
               return statResults;
            }
         }
      }
      return null;
   }
   
   /**
    * Refreshes the table in two stages. First it shows the database contents on the UI thread.
    * Then, unless onlyFromDB is set, it fetches the host's status list, merges it into the
    * database on a request thread, and shows the table again. Statuses are matched to stored rows
    * by pgs: new ones are inserted, known ones updated, and completed, available results without a
    * current local copy are downloaded.
    */
   public void LoadResults(boolean onlyFromDB)
   {
      try {
         
         // When called on the UI thread, runOnUiThread runs this block immediately, so the
         // database state appears before the request starts. From another thread, the block is
         // queued.
         this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               Results = dbResults.GetResults(true);
               if(Results == null || Results.size() <= 0) {
                  lblNoResults.setVisibility(View.VISIBLE);
                  ResultsTable.setVisibility(View.INVISIBLE);
               }
               else {
                  lblNoResults.setVisibility(View.INVISIBLE);
                  ResultsTable.setVisibility(View.VISIBLE);
               }
               
               PushNotificationService.ClearNotificationBadge(MainContext);
               
               ResultsTable_Adapter.reloadData(Results);
            }
         });
         
         if(!onlyFromDB)
         {
            this.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  MainLoading.setVisibility(View.VISIBLE);
               }
            });
            // Built on the calling thread, so the request uses the udid and verificator hash that
            // are current at call time.
            GetOpened getOpenedParams = new GetOpened();
            getOpenedParams.udid = Session.Device.udid;
            getOpenedParams.verificator_hash = Settings.verificator_hash;
            
            // A fresh key pair for this request. The shared key derived from it and the host's
            // public key encrypts the request and decrypts the answer. The other request methods
            // follow the same pattern.
            Curve25519.KeyPair KeyPair = Curve25519.GenerateKeyPair();
            new Thread(new Runnable() 
            {
               @Override
               public void run() 
               {
                  // Runs on the request thread before the key exchange, so old inactive rows are
                  // removed before the merge reads the database.
                  dbResults.DeleteOldInactiveResults();
                  Request.KeyExchangeAsync(
                  Settings.labor.host,
                  KeyPair,
                  (PublicKey publicKey) -> 
                  {
                     byte[] sharedKey = KeyPair.GetSharedKey(publicKey.key);
                     EncryptedRequest requestData = new EncryptedRequest("GetOpened", getOpenedParams, sharedKey);
                     Request.EncryptedRequestAsync(
                     Settings.labor.host,
                     "results",
                     "opened",
                     requestData,
                     publicKey,
                     KeyPair,
                     (EncryptedResponse encResponse) -> 
                     {
                        // The answer is treated as a list of Status entries. A null or empty list
                        // skips the merge, but the table is still refreshed afterwards.
                        List<Status> Opened = (List<Status>) encResponse.Decrypt(sharedKey);
                            
                        // Refilled from the database so that GetResultsByPGS searches the current
                        // stored rows.
                        Results = dbResults.GetResults(false);
                            
                        if(Opened != null && Opened.size() > 0)
                        {
                           for(int i = 0; i < Opened.size(); i++) 
                           {
                              Status subStatus = Opened.get(i);
                              
                              // Entries without a status, or with the status none, are skipped.
                              // Comparisons are case-insensitive, so NOT_FOUND counts as
                              // not_found.
                              if(subStatus != null 
                                 && subStatus.results_status != null
                                 && !subStatus.results_status.isEmpty()
                                 && !subStatus.results_status.toLowerCase().equals("none") )
                              {
                                 // not_found and rejected only show a message and leave the
                                 // database unchanged. Because the message popup replaces its text
                                 // when already open, several such entries leave the last message
                                 // showing.
                                 if (subStatus.results_status.toLowerCase().equals("not_found"))
                                    MainActivity.this.runOnUiThread(new Runnable()
                                    {
                                       @Override
                                       public void run() {
                                          ShowMessagePopup(Lang.Get("MSG_REQUESTED_RESULTS_NOT_FOUND"));
                                       } 
                                    });
                                 else if (subStatus.results_status.toLowerCase().equals("rejected"))
                                    MainActivity.this.runOnUiThread(new Runnable()
                                    {
                                       @Override
                                       public void run() {
                                          ShowMessagePopup(Lang.Get("MSG_REQUESTED_RESULTS_REJECTED"));
                                       } 
                                    });
                                 else
                                 {
                                    de.fenrito.befund.Core.Models.Database.Results dbStatus = GetResultsByPGS(subStatus.pgs);
                                    // No stored row has this pgs, so the status is inserted. If it
                                    // is already available and COMPLETED, the result is downloaded
                                    // right away.
                                    if (Results == null || dbStatus == null) {
                                       if (!dbResults.Create(subStatus.ToResults())) {
                                          Log.Critical("could not create results in db", "MainActivity", "LoadResults");
                                       } else {
                                          if (subStatus.available && subStatus.ToResults().GetStatus() == de.fenrito.befund.Core.Models.Database.Results.ResultsStatus.COMPLETED) {
                                             Download(subStatus.ToResults());
                                          }
                                       }
                                    } else {
                                       de.fenrito.befund.Core.Models.Database.Results substat = subStatus.ToResults();
                                       // A status that cannot be converted, or whose pgs differs
                                       // from the stored row's, is skipped.
                                       if(substat == null || dbStatus == null || !substat.pgs.equals(dbStatus.pgs))
                                          continue;
                                       if (substat.available && substat.GetStatus() == de.fenrito.befund.Core.Models.Database.Results.ResultsStatus.COMPLETED) 
                                       {
                                          // An unchanged checksum means the stored file is still
                                          // current, so the stored download fields carry over. A
                                          // changed checksum keeps the host's values instead,
                                          // which can trigger a new download below.
                                          if (substat.file_checksum.equals(dbStatus.file_checksum)) 
                                          {
                                             substat.downloaded = dbStatus.downloaded;
                                             substat.downloaded_ts = dbStatus.downloaded_ts;
                                             substat.downloaded_file = dbStatus.downloaded_file;
                                          }
            
                                          // Downloads only when the host does not report the
                                          // result as picked up and no current local copy exists.
                                          // Download runs on its own thread and updates the row
                                          // itself when it finishes.
                                          if (!substat.picked_up && !substat.downloaded) 
                                             Download(substat);
            
                                          // The row is updated whether or not a download started;
                                          // a completed Download writes its own update afterwards.
                                          if (!dbResults.Update(substat, false))
                                          {
                                             Log.Critical("could not update results in db", "MainActivity", "LoadResults");
                                          }
                                       }
                                       else {
                                          if (!dbResults.Update(substat, false)) {
                                             Log.Critical("could not update results in db", "MainActivity", "LoadResults");
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                            
                        // Read again for display once the merge has finished.
                        Results = dbResults.GetResults(true);
                            
                        MainActivity.this.runOnUiThread(new Runnable()
                        {
                           @Override
                           public void run() {
                              if(Results == null || Results.size() <= 0) {
                                 lblNoResults.setVisibility(View.VISIBLE);
                                 ResultsTable.setVisibility(View.INVISIBLE);
                              }
                              else {
                                 lblNoResults.setVisibility(View.INVISIBLE);
                                 ResultsTable.setVisibility(View.VISIBLE);
                              }
                              
                              MainLoading.setVisibility(View.INVISIBLE);
                              ResultsTable_Refresher.setRefreshing(false);
                                    
                              ResultsTable_Adapter.reloadData(Results);
                           } 
                        });
                     },
                     error -> 
                     {
                        // A failed results request stops both spinners and logs the error. The
                        // table keeps what the first stage showed.
                        MainActivity.this.runOnUiThread(new Runnable()
                        {
                           @Override
                           public void run() {
                              MainLoading.setVisibility(View.INVISIBLE);
                              ResultsTable_Refresher.setRefreshing(false);
                              Log.Critical(error, "MainActivity", "LoadResults");
                           }
                        });
                     });        
                  },
                  error -> 
                  {
                     // This is the only place in this class that shows the maintenance message.
                     // MaintenanceNotified limits it to once per session, while the spinners are
                     // stopped on every failure.
                     MainActivity.this.runOnUiThread(new Runnable()
                     {
                        @Override
                        public void run() {
                           if(Session.Maintenance && !Session.MaintenanceNotified)
                           {
                              Session.MaintenanceNotified = true;
                              ShowMessagePopup(Lang.Get("MSG_MAINTENANCE"));
                           }
                           MainLoading.setVisibility(View.INVISIBLE);
                           ResultsTable_Refresher.setRefreshing(false);
                           Log.Critical(error, "MainActivity", "LoadResults");
                        }
                     });
                  });
               }
            }).start();
            
         }
         else
         {
            // With onlyFromDB set, no network call is made, so the pull-to-refresh spinner stops
            // right away.
            this.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  ResultsTable_Refresher.setRefreshing(false);
               }
            });
         }
      } catch(Exception ex) {
         Log.Critical(ex.getMessage(), "MainActivity", "LoadResults(boolean)");
      }
   }
   
   /**
    * Sends the messaging token to the host for a registered device. It returns early when there is
    * no device, no udid or no verificator hash. Nothing is done on success, and failures are only
    * logged.
    */
   private void UpdateDeviceToken()
   {
      try {
         if(Session.Device == null || Session.Device.udid == null ) return;
         if(Settings == null || Settings.verificator_hash == null || Session.Device.udid.isEmpty() || Settings.verificator_hash.isEmpty() || Session.Device.udid.isEmpty() ) return;
         
         DeviceToken params = new DeviceToken();
         params.udid = Session.Device.udid;
         params.verificator_hash = Settings.verificator_hash;
         params.device_token = Session.Device.token;
         Curve25519.KeyPair KeyPair = Curve25519.GenerateKeyPair();
         
         new Thread(new Runnable() 
         {
            @Override
            public void run() 
            {
               Request.KeyExchangeAsync(
               Settings.labor.host,
               KeyPair,
               (PublicKey publicKey) -> 
               {
                  // The same exchange as in LoadResults; the shared key encrypts the DeviceToken
                  // payload sent to update_token.
                  byte[] sharedKey = KeyPair.GetSharedKey(publicKey.key);
                  EncryptedRequest requestData = new EncryptedRequest("DeviceToken", params, sharedKey);
                  Request.EncryptedRequestAsync(
                  Settings.labor.host,
                  "results",
                  "update_token",
                  requestData,
                  publicKey,
                  KeyPair,
                  (EncryptedResponse enResponse) -> 
                  {
                     // nothing to do on success
                  },
                  error -> 
                  {
                     MainActivity.this.runOnUiThread(new Runnable()
                     {
                        @Override
                        public void run() {
                           Log.Critical(error, "MainActivity", "UpdateDeviceToken");
                        }
                     });
                  });
   
               },
               error -> 
               {
                  MainActivity.this.runOnUiThread(new Runnable()
                  {
                     @Override
                     public void run() {
                        Log.Critical(error, "MainActivity", "UpdateDeviceToken");
                     }
                  });
               });
            }
         }).start();
      }
      catch (Exception e) {
         Log.Critical(e.getMessage(), "MainActivity", "UpdateDeviceToken");
      }   
   }
   
   /**
    * Validates both pages, derives credentials on a first registration, and then subscribes the
    * entry on the host. On success, a row is stored and the settings are saved. When the host
    * reports an existing status, that status is stored instead. On failure, credentials derived in
    * this call are removed from the session again.
    */
   private void RequestPGS()
   {
      try {
         
         // Prevents a second subscribe while one is in progress. The flag is set only once the
         // request thread has started.
         if(pgs_request_running) return;
            
         PopupNewPGS_Status.setText("");
         
         // Reset on every attempt, so a rollback only ever removes credentials derived by this
         // call.
         is_first_subscribe = false;
            
         // The loading indicator doubles as a busy flag: while it is visible, this call does
         // nothing.
         if (PopupNewPGS_Loading.getVisibility() != View.VISIBLE) 
         {
            
            PopupNewPGS_Loading.setVisibility(View.VISIBLE);
               
            /* VALIDATE INPUTS */
               
            if (PopupNewPGS_txtZIP.getText() == null || PopupNewPGS_txtZIP.getText().toString().isEmpty()) 
               PopupNewPGS_HideLoading(Lang.Get("ERROR_ENTER_ZIP"));
            else 
            {
               if (PopupNewPGS_txtBirthday.getText() == null || PopupNewPGS_txtBirthday.getText().toString().isEmpty()) 
                  PopupNewPGS_HideLoading(Lang.Get("ERROR_ENTER_BIRTHDAY"));
               else 
               {
                  if (PopupNewPGS_txtSampleId.getText() == null || PopupNewPGS_txtSampleId.getText().toString().isEmpty()) 
                     PopupNewPGS_HideLoading(Lang.Get("ERROR_ENTER_SAMPLEID"));
                  else 
                  {
                     if(PopupNewPGS_txtZIP.getText().length() < 4)
                        PopupNewPGS_HideLoading(Lang.Get("ERROR_ENTER_VALID_ZIP"));
                     else
                     {
                        if(PopupNewPGS_txtBirthday.getText().length() < 10)
                           PopupNewPGS_HideLoading(Lang.Get("ERROR_ENTER_VALID_BIRTHDAY"));
                        else
                        {
                           if(PopupNewPGS_txtSampleId.getText().length() < 8)
                              PopupNewPGS_HideLoading(Lang.Get("ERROR_ENTER_VALID_SAMPLEID"));
                           else
                           {
                              // Only an unregistered device reaches this branch. It must supply a
                              // password, a matching confirmation and a 5-character PIN before any
                              // credentials are derived.
                              if (Settings.verificator_hash == null) 
                              {
                              
                                 if (PopupNewPGS_txtPassword.getText() == null || PopupNewPGS_txtPassword.getText().toString().isEmpty()) 
                                    PopupNewPGS_HideLoading(Lang.Get("ERROR_ENTER_PASSWORD"));
                                 else 
                                 {
                                    // The password needs at least 8 characters, including an
                                    // uppercase letter, a lowercase letter, a digit and one of the
                                    // listed symbols. For example, Abcdef1! passes, while abcdef1!
                                    // fails for lack of an uppercase letter.
                                    if(!PopupNewPGS_txtPassword.getText().toString().matches("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!+@$%^&<>*~:`-]).{8,}$"))
                                       PopupNewPGS_HideLoading(Lang.Get("ERROR_ENTER_STRONG_PASSWORD"));
                                    else
                                    {
                                       if(!PopupNewPGS_txtPassword.getText().toString().equals(PopupNewPGS_txtPasswordConfirm.getText().toString()))
                                          PopupNewPGS_HideLoading(Lang.Get("ERROR_CONFIRM_PASSWORD"));
                                       else
                                       {
                                          if (PopupNewPGS_txtPIN.getText() == null || PopupNewPGS_txtPIN.getText().toString().isEmpty()) 
                                             PopupNewPGS_HideLoading(Lang.Get("ERROR_ENTER_PIN"));
                                          else 
                                          {
                                             // The PIN must be exactly 5 characters long: 12345
                                             // passes, while 1234 and 123456 fail.
                                             if(PopupNewPGS_txtPIN.getText().toString().length() != 5)
                                                PopupNewPGS_HideLoading(Lang.Get("ERROR_PIN_LENGTH"));
                                             else
                                             {
                                                // If no key pair can be created, nothing is derived.
                                                // The verificator hash stays null, so the subscribe
                                                // step below is skipped.
                                                Curve25519.KeyPair keyPair = Curve25519.GenerateKeyPair();
                                                if (keyPair == null || keyPair.PublicKey == null || keyPair.PublicKey.isEmpty()) 
                                                {
                                                   PopupNewPGS_HideLoading(Lang.Get("ERROR_ENCRYPTION_NOT_SUPPORTED") );
                                                   Log.Critical("Could not create Curve25519 keyPair", "MainActivity", "requestPGS");
                                                }
                                                else 
                                                {
                                                   // The password yields DevicePasswordKey, which
                                                   // encrypts the new private key and, with a fixed
                                                   // string, produces the HMAC that becomes the
                                                   // verificator hash. A random UUID plus the PIN
                                                   // yields a second key that encrypts the password
                                                   // itself. All of these values stay in memory only,
                                                   // until Settings.save runs after a successful
                                                   // subscribe.
                                                   Session.DevicePassword = PopupNewPGS_txtPassword.getText().toString();
                                                   byte[]DevicePasswordKey = AES.GetKey(PopupNewPGS_txtPassword.getText().toString());
                                                   Settings.public_key = keyPair.PublicKey;
                                                   Settings.password_reset_hash = UUID.randomUUID().toString();
                                                   byte[] PasswordResetKey = AES.GetKey(Settings.password_reset_hash + PopupNewPGS_txtPIN.getText().toString());
                                                      
																			  Settings.password_hash = AES.Encrypt(PopupNewPGS_txtPassword.getText().toString(), PasswordResetKey);
                                                   Settings.verificator_hash = SHA512.HMAC("VERIFICATOR_HMAC_KEY_PLACEHOLDER", DevicePasswordKey);
                                          
                                                   Settings.hashed_private_key = AES.Encrypt(keyPair.PrivateKey, DevicePasswordKey);
                                                   Settings.zip = PopupNewPGS_txtZIP.getText().toString();
                                                   Settings.SetBirthday(DateHelper.getDateFromDatePicker(BirthdayPicker.getDatePicker()));
                                                   // Marks the credentials as new, so the failure
                                                   // callbacks can roll them back.
                                                   is_first_subscribe = true;
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                              else 
                              {
                                 // A registered device only refreshes ZIP and birthday. They are
                                 // persisted by the settings save after a successful subscribe.
                                 Settings.zip = PopupNewPGS_txtZIP.getText().toString();
                                 Settings.SetBirthday(DateHelper.getDateFromDatePicker(BirthdayPicker.getDatePicker()));
                              }
                              
                              // The hash is non-null here either because the device was already
                              // registered or because this call just derived it. A failed check on
                              // the password page leaves it null and ends the request.
                              if (Settings.verificator_hash != null) 
                              {
                                 String zip = PopupNewPGS_txtZIP.getText().toString();
                                 // The birthday comes from the picker in ISO form, so 03.03.1990
                                 // in the field becomes 1990-03-03. With ZIP 12345 and sample ID
                                 // AB123456, the pgs input is 123451990-03-03AB123456, and the
                                 // pgs_hash input is 12345|1990-03-03|AB123456.
                                 String birthday = new SimpleDateFormat("yyyy-MM-dd").format(DateHelper.getDateFromDatePicker(BirthdayPicker.getDatePicker()));
                                 String sampleid = PopupNewPGS_txtSampleId.getText().toString();
                     
                                 Subscribe params = new Subscribe();
                                 params.device_token = Session.Device.token;
                                 params.udid = Session.Device.udid;
                                 
                                 // pgs : SHA512 of zip + birthday + sampleid
                                 params.pgs = SHA512.Encrypt(zip + birthday + sampleid);
                                 
                                 // pgs_hash: zip | birthday | sampleid, AES encrypted with a key derived from udid and a fixed salt
                                 params.pgs_hash = AES.Encrypt(zip + "|" + birthday + "|" + sampleid, AES.GetKey(params.udid + "PGS_HASH_SALT_PLACEHOLDER"));
                                 params.client_public_key = Settings.public_key;
                                 // Sent as the enum ordinal, so reordering DeviceTypes would
                                 // change the number the host receives.
                                 params.device_type = de.fenrito.befund.Core.Models.Database.Results.DeviceTypes.ANDROID.ordinal();
                                 params.verificator_hash = Settings.verificator_hash;
                                 // A registered device's PIN field is not validated, so it may be
                                 // empty at this point.
                                 params.pin = PopupNewPGS_txtPIN.getText().toString();
										   if(params.pin == null || params.pin.isEmpty())
										   {
										   	 // no PIN entered, use a random one
										   	 SecureRandom random = new SecureRandom();
												 // nextInt(89999) returns 0 to 89998, so the PIN
												 // falls between 10000 and 99998 and always has 5
												 // digits.
												 params.pin = String.valueOf(10000 + random.nextInt(89999));
										   }
                                          
                                 // A local duplicate check by pgs before any network traffic. The
                                 // host may still answer with an existing status.
                                 if (dbResults.GetResults(params.pgs) != null) 
                                    PopupNewPGS_HideLoading(Lang.Get("MSG_PGS_ALREADY_EXISTS"));
                                 else 
                                 {
                                    HideKeyboard(PopupNewPGS_txtSampleId);
						          
						          		Curve25519.KeyPair KeyPair = Curve25519.GenerateKeyPair();
						          
						          		new Thread(new Runnable() 
						          		{
                                       @Override
                                       public void run() 
                                       {
                                          // Set on the request thread and cleared at the start of
                                          // each of the three outcome callbacks below.
                                          pgs_request_running = true;
                                          Request.KeyExchangeAsync(
                                          Settings.labor.host,
                                          KeyPair,
                                          (PublicKey publicKey) -> 
                                          {
                                             byte[] sharedKey = KeyPair.GetSharedKey(publicKey.key);
                                             EncryptedRequest requestData = new EncryptedRequest("Subscribe", params, sharedKey);
                                             Request.EncryptedRequestAsync(
                                             Settings.labor.host,
                                             "results",
                                             "subscribe",
                                             requestData,
                                             publicKey,
                                             KeyPair,
                                             (EncryptedResponse encResponse) -> 
                                             {
                                                pgs_request_running = false;
                                                Object returnData = encResponse.Decrypt(sharedKey);
                                                MainActivity.this.runOnUiThread(new Runnable() 
                                                   {
                                                      @Override
                                                      public void run() 
                                                      {
                                                       // The descriptor selects the branch. success stores
                                                       // a new row and saves the settings. status stores
                                                       // the host's existing status. Anything else is
                                                       // treated as an error, and its payload is read as an
                                                       // Exception model.
                                                       if(encResponse.descriptor.toLowerCase().equals("success"))
                                                       {
                                                          if(dbResults.Create(params.ToResults()))
                                                          {
                                                             // For a first registration, this save is what
                                                             // persists the derived credentials. If it fails, the
                                                             // error is shown and logged, but the popup still
                                                             // closes and the success message still appears.
                                                             if (!Settings.save(MainContext)) 
                                                             {
                                                                PopupNewPGS_HideLoading(Lang.Get("ERROR_COULD_NOT_SAVE"));
                                                                Log.Critical("Could not save settings to the file", "MainActivity", "requestPGS");
                                                             }
                                                             PopupNewPGS_Loading.setVisibility(View.INVISIBLE);
                                                             PopupNewPGS_HideLoading("");
                                                             // Reloads from the host so the new entry's status
                                                             // appears in the table.
                                                             LoadResults(false);
                                                             PopupNewPGS_Hide();
                                                             ShowMessagePopup(Lang.Get("MSG_PGS_SUCCESSFULLY_CREATED"));
                                                          }
                                                          else
                                                          {
                                                             PopupNewPGS_HideLoading(Lang.Get("ERROR_COULD_NOT_SAVE"));
                                                             Log.Critical("Could not save sresults to the database", "MainActivity", "RequestPGS");
                                                          }
                                                            
                                                       }
                                                       else if(encResponse.descriptor.toLowerCase().equals("status"))
                                                       {
                                                          Status status = (Status)returnData;
                                                          if(status != null)
                                                          {
                                                             // Uses CreateOrUpdate because the pgs may or may not
                                                             // already be stored locally.
                                                             if(!dbResults.CreateOrUpdate(status.ToResults()))
                                                             {
                                          
                                                                Log.Critical("Could not update status in the database", "MainActivity", "RequestPGS");
                                                             }
                                                          }
                                                          else 
                                                          {
                                          
                                                             Log.Critical("Could not update status in the database", "MainActivity", "RequestPGS");
                                                          }
                                                          // Shown in the status line, which stays readable
                                                          // until the delayed close below.
                                                          PopupNewPGS_HideLoading(Lang.Get("MSG_PGS_ALREADY_AVAILABLE"));
                                                          PopupNewPGS_Loading.setVisibility(View.INVISIBLE);
                                                          LoadResults(false);
                                                          // The popup is closed 1000 ms after the message so
                                                          // the user can read the status line first, on the UI
                                                          // thread, and the timer's thread ends with it.
                                                          Timer timer = new Timer();
                                                          timer.schedule(new TimerTask()
                                                             {
                                                                @Override
                                                            public void run() 
                                                            {
                                                               timer.cancel();
                                                               MainActivity.this.runOnUiThread(() -> PopupNewPGS_Hide());
                                                            }
                                                             }, 1000);
                                                       }
                                                       else
                                                       {
                                                          // Rolls back a first registration. Without a session
                                                          // password or verificator hash, the device counts as
                                                          // unregistered again, and the next attempt derives
                                                          // new credentials.
                                                          if(is_first_subscribe)
                                                          {
                                                             Session.DevicePassword = null;
                                                             Settings.verificator_hash = null;
                                                          }
                  											   
                                                          // A null payload shows the generic failure and is
                                                          // logged.
                                                          de.fenrito.befund.Core.Models.Response.Exception exception = (de.fenrito.befund.Core.Models.Response.Exception)returnData;
                                                          if(exception != null)
                                                          {
                                                             switch(exception.error_type)
                                                             {
                                                                   
                                                                // Only the opened-request limit and an existing
                                                                // subscription get their own messages. Every other
                                                                // code shows the generic registration failure.
                                                                case de.fenrito.befund.Core.Models.Response.Exception.Types.MaxOpenedRequestLimit:
                                                                   PopupNewPGS_HideLoading(Lang.Get("ERROR_MAX_OPENED_REQUEST_LIMIT"));
                                                                   break;
                                                                case de.fenrito.befund.Core.Models.Response.Exception.Types.AlreadySubscribted:
                                                                   PopupNewPGS_HideLoading(Lang.Get("ERROR_ALREADY_SUBSCRIBTED"));
                                                                   break;
                                                                default:
                                                                   PopupNewPGS_HideLoading(Lang.Get("ERROR_COULD_NOT_REGISTER_PGS"));
                                                                   break;
                                                             }
                                                                
                                                          }
                                                          else 
                                                          {
                                                                
                                                             PopupNewPGS_HideLoading(Lang.Get("ERROR_COULD_NOT_REGISTER_PGS"));
                                                             Log.Critical("Could not register", "MainActivity", "RequestPGS");
                                                          }
                                                      
                                                       }
                                                      }
                                                   });
                                             },
                                             error -> 
                                             {
                                                // The same rollback applies when the request fails
                                                // after the key exchange; the error text is shown in
                                                // the status line.
                                                pgs_request_running = false;
                                                if(is_first_subscribe)
                                                {
                                                   Session.DevicePassword = null;
                                                   Settings.verificator_hash = null;
                                                }
                                                MainActivity.this.runOnUiThread(new Runnable() 
                                                {
                                                   @Override
                                                   public void run() 
                                                   {
                                                      PopupNewPGS_HideLoading(error);
                                                      Log.Critical(error, "MainActivity", "RequestPGS");
                                                   }
                                                });
                                             });        
                                          },
                                          error -> 
                                          {
                                             // The same rollback applies when the key exchange
                                             // itself fails.
                                             pgs_request_running = false;
                                             if(is_first_subscribe)
                                             {
                                                Session.DevicePassword = null;
                                                Settings.verificator_hash = null;
                                             }
                                             MainActivity.this.runOnUiThread(new Runnable() 
                                             {
                                                @Override
                                                public void run() 
                                                {
                                                   PopupNewPGS_HideLoading(error);
                                                   Log.Critical(error, "MainActivity", "RequestPGS");
                                                }
                                             });
                                          });
                                       }
                                    }).start();
								
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            } 
         }
      } catch(Exception ex) {
         Log.Critical(ex.getMessage(), "MainActivity", "RequestPGS");
      }
      
   }
   
   /**
    * Deletes the row locally first, refreshes the table from the database only, and then asks the
    * host to unsubscribe the pgs, reusing the Subscribe model. If the argument is null or the
    * local delete fails, nothing is sent. The spinner is shown before the thread starts and is
    * hidden on each outcome.
    */
   public void DeleteResults(de.fenrito.befund.Core.Models.Database.Results currentStat)
   {
      try {
         if(currentStat != null && dbResults.Delete(currentStat))
         {
            // With onlyFromDB set, the refresh stays off the network, so the deleted row
            // disappears immediately.
            LoadResults(true);
            Curve25519.KeyPair KeyPair = Curve25519.GenerateKeyPair();
            Subscribe params = new Subscribe();
            params.udid = Session.Device.udid;
            params.device_token = Session.Device.token;
            params.pgs = currentStat.pgs;
            params.client_public_key = Settings.public_key;
            params.verificator_hash = Settings.verificator_hash;
            
            Thread thread = new Thread(new Runnable() 
            {
               @Override
               public void run() 
               {
                  Request.KeyExchangeAsync(
                  Settings.labor.host,
                  KeyPair,
                  (PublicKey publicKey) -> 
                  {
                     byte[] sharedKey = KeyPair.GetSharedKey(publicKey.key);
                     EncryptedRequest requestData = new EncryptedRequest("Subscribe", params, sharedKey);
                     Request.EncryptedRequestAsync(
                     Settings.labor.host,
                     "results",
                     "unsubscribe",
                     requestData,
                     publicKey,
                     KeyPair,
                     (EncryptedResponse encResponse) -> 
                     {
                        MainActivity.this.runOnUiThread(new Runnable() 
                        {
                           @Override
                           public void run()
                           {
                              MainLoading.setVisibility(View.INVISIBLE);
                           }
                        });
                     },
                     error -> 
                     {
                        MainActivity.this.runOnUiThread(new Runnable()
                        {
                           @Override
                           public void run() {
                              MainLoading.setVisibility(View.INVISIBLE);
                              Log.Critical(error, "MainActivity", "DeleteResults");
                           }
                        });
                     });        
                  },
                  error -> 
                  {
                     MainActivity.this.runOnUiThread(new Runnable()
                     {
                        @Override
                        public void run() {
                           MainLoading.setVisibility(View.INVISIBLE);
                           Log.Critical(error, "MainActivity", "DeleteResults");
                        }
                     });
                  });
               }
            });
            // Shown on the calling thread before the request thread starts.
            MainLoading.setVisibility(View.VISIBLE);
            thread.start();
         }
      } catch(Exception ex) {
         Log.Critical(ex.getMessage(), "MainActivity", "DeleteResults(Results)");
      }
   }
   
   /**
    * Fetches one result from the host and stores it re-encrypted for this device. The answer
    * carries content encrypted with a key shared between a host key and this device's key pair.
    * The private key is recovered using the session password and combined with the host key to
    * decrypt. The plain content is then encrypted again with the password-derived key and written
    * to encrypted storage. Each checked failure sets the row's error status.
    */
   public void Download(de.fenrito.befund.Core.Models.Database.Results currentStat)
   {
      try{
			// A row already flagged as downloading is skipped.
			if(currentStat.downloading)
				 return;
		   
         Curve25519.KeyPair KeyPair = Curve25519.GenerateKeyPair();
         // The download request reuses the Subscribe model with the same identifying fields that
         // unsubscribe sends.
         Subscribe params = new Subscribe();
         params.udid = Session.Device.udid;
         params.device_token = Session.Device.token;
         params.pgs = currentStat.pgs;
         params.client_public_key = Settings.public_key;
         params.verificator_hash = Settings.verificator_hash;
         
         Thread thread = new Thread(new Runnable() 
         {
            @Override
            public void run() 
            {
               
               Request.KeyExchangeAsync(
               Settings.labor.host,
               KeyPair,
               (PublicKey publicKey) -> 
               {
                  byte[] sharedKey = KeyPair.GetSharedKey(publicKey.key);
                  EncryptedRequest requestData = new EncryptedRequest("Subscribe", params, sharedKey);
                  Request.EncryptedRequestAsync(
                  Settings.labor.host,
                  "results",
                  "download",
                  requestData,
                  publicKey,
                  KeyPair,
                  (EncryptedResponse encResponse) -> 
                  {
                     // Decrypted into the Download model on the request thread; everything after
                     // this runs on the UI thread.
                     Download response = (Download) encResponse.Decrypt(sharedKey, Download.class);
                     MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           MainLoading.setVisibility(View.INVISIBLE);
                           if (response != null && response.encrypted_content != null && !response.encrypted_content.isEmpty() && response.server_public_key != null && !response.server_public_key.isEmpty()) 
                           {
                              // The stored private key is encrypted under the key derived from the
                              // session password. If it cannot be decrypted, the row receives the
                              // error status.
                              String privateKey = AES.Decrypt(Settings.hashed_private_key, AES.GetKey(Session.DevicePassword));
                              if(privateKey != null)
                              {
                                 Curve25519.KeyPair restoreKeyPair = Curve25519.CreateKeyPair(privateKey, Settings.public_key);
                                 if(restoreKeyPair != null)
                                 {
                                    // The shared key comes from this device's private key and the
                                    // public key sent with the answer. It decrypts the content,
                                    // which is then re-encrypted so that OpenResults needs only
                                    // the session password to read it.
                                    byte[] serverSharedKey = restoreKeyPair.GetSharedKey(response.server_public_key);
                                    if(serverSharedKey != null)
                                    {
                                       String decryptedContent = AES.Decrypt(response.encrypted_content, serverSharedKey);
                                       if(decryptedContent != null )
                                       {
                                          String encryptedContent = AES.Encrypt(decryptedContent, AES.GetKey(Session.DevicePassword));
                                          if(encryptedContent != null) 
                                          {
                                             // The pickup time uses the form yyyy-MM-dd HH:mm:ss.
                                             // The checksum is the SHA-512 of the plain content,
                                             // the same value OpenResults computes for rows it
                                             // marks.
                                             SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                             currentStat.picked_up = true;
                                             currentStat.picked_up_ts = simpleDateFormat.format(new Date());
                                             currentStat.file_checksum = SHA512.Encrypt(decryptedContent);
                                             // Because of short-circuit evaluation, the database
                                             // is updated only after the file write succeeds. If
                                             // either step fails, the row shows the error status
                                             // and a toast appears.
                                             if (System.WriteToEncryptedStorage(currentStat.pgs, encryptedContent.getBytes(StandardCharsets.UTF_8), MainContext) && dbResults.Update(currentStat , true)) 
                                             {
                                                ResultsTable_Adapter.SetStatusForRow(currentStat, currentStat.GetStatusText(),currentStat.GetStatusIcon(MainContext), false, currentStat);
                                                CheckFileChecksum checksum = new CheckFileChecksum();
                                                checksum.pgs = currentStat.pgs;
                                                checksum.udid = Session.Device.udid;
                                                checksum.device_token = Session.Device.token;
                                                checksum.client_public_key = Settings.public_key;
                                                checksum.verificator_hash = Settings.verificator_hash;
                                                checksum.file_checksum = currentStat.file_checksum;
                                                // Reports the pickup with its checksum on a separate
                                                // thread; the outcome of that report does not change
                                                // the row.
                                                SendPickedUPAsync(checksum);
                                             }
                                             else 
                                             {
                                                ResultsTable_Adapter.SetStatusForRow(currentStat, Lang.Get("ERROR_RESULTS_COULD_NOT_DOWNLOADED"), getResources().getDrawable(R.drawable.ic_link_off), false, currentStat);
                                                Log.Critical("could not store encrypted downloaded results to the encrypted storage", "MainActivity", "Download(Results)");
                                                Toast.makeText(MainContext, Lang.Get("ERROR_COULD_NOT_SAVE_ENCRYPTED"), Toast.LENGTH_SHORT).show();
                                             }
                                          }
                                          else
                                          {
                                                
                                             ResultsTable_Adapter.SetStatusForRow(currentStat, Lang.Get("ERROR_RESULTS_COULD_NOT_DOWNLOADED"), getResources().getDrawable(R.drawable.ic_link_off), false, currentStat);
                                             Log.Critical("could not store encrypted downloaded results to the encrypted storage", "MainActivity", "Download(Results)");
                                             Toast.makeText(MainContext, Lang.Get("ERROR_COULD_NOT_SAVE_ENCRYPTED"), Toast.LENGTH_SHORT).show();
                                          }
                                             
                                       }
                                       else 
                                       {
                                          ResultsTable_Adapter.SetStatusForRow(currentStat, Lang.Get("ERROR_RESULTS_COULD_NOT_DOWNLOADED"), getResources().getDrawable(R.drawable.ic_link_off), false, currentStat);
                                          Log.Critical("could not decrypt downloaded results", "MainActivity", "Download(Results)");
                                          Toast.makeText(MainContext, Lang.Get("ERROR_COULD_NOT_DECRYPT"), Toast.LENGTH_SHORT).show();
                                       }
                                    }
                                    else ResultsTable_Adapter.SetStatusForRow(currentStat, Lang.Get("ERROR_RESULTS_COULD_NOT_DOWNLOADED"), getResources().getDrawable(R.drawable.ic_link_off), false, currentStat);
                                 }
                                 else ResultsTable_Adapter.SetStatusForRow(currentStat, Lang.Get("ERROR_RESULTS_COULD_NOT_DOWNLOADED"), getResources().getDrawable(R.drawable.ic_link_off), false, currentStat);
                              }
                              else ResultsTable_Adapter.SetStatusForRow(currentStat, Lang.Get("ERROR_RESULTS_COULD_NOT_DOWNLOADED"), getResources().getDrawable(R.drawable.ic_link_off), false, currentStat);
                           }
                           // An empty answer or a key that can't be recovered ends the download
                           // with the same error status, so the row leaves "downloading".
                           else ResultsTable_Adapter.SetStatusForRow(currentStat, Lang.Get("ERROR_RESULTS_COULD_NOT_DOWNLOADED"), getResources().getDrawable(R.drawable.ic_link_off), false, currentStat);
                        }
                     });
                  },
                  error -> 
                  {
                     MainActivity.this.runOnUiThread(new Runnable()
                     {
                        @Override
                        public void run() {
                           MainLoading.setVisibility(View.INVISIBLE);
                           ResultsTable_Adapter.SetStatusForRow(currentStat, Lang.Get("ERROR_RESULTS_COULD_NOT_DOWNLOADED"), getResources().getDrawable(R.drawable.ic_link_off), false, currentStat);
                           Log.Critical(error, "MainActivity", "Download(Results)");
                        } 
                     });
                  });        
               },
               error -> 
               {
                  MainActivity.this.runOnUiThread(new Runnable()
                  {
                     @Override
                     public void run() {
                        MainLoading.setVisibility(View.INVISIBLE);
                        ResultsTable_Adapter.SetStatusForRow(currentStat, Lang.Get("ERROR_RESULTS_COULD_NOT_DOWNLOADED"), getResources().getDrawable(R.drawable.ic_link_off), false, currentStat);
                        Log.Critical(error, "MainActivity", "Download(Results)");
                     }
                  });
               });
            }
         });
         
         // Queued before the request thread starts, so the downloading state is applied before any
         // result handler runs, since those are queued later. When called on the UI thread, this
         // block runs immediately.
         MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               ResultsTable_Adapter.SetDownloadingForRow(currentStat);
               MainLoading.setVisibility(View.VISIBLE);
            }
         });
         thread.start();
      }
      catch (Exception e) 
      {
         // An exception during setup still resets the row and the spinner on the UI thread.
         Log.Critical(e.getMessage(), "MainActivity", "Download(Results)");
         this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               MainLoading.setVisibility(View.INVISIBLE);
               ResultsTable_Adapter.SetStatusForRow(currentStat, Lang.Get("ERROR_RESULTS_COULD_NOT_DOWNLOADED"), getResources().getDrawable(R.drawable.ic_link_off), false, currentStat);
            }
         });
      }
   }
   
   /**
    * Decrypts the stored file with the session password and opens it in the viewer. A row not yet
    * marked as picked up is marked now, using the checksum of the plain content, and the pickup is
    * reported to the host. A missing path or file does nothing, an unreadable file shows a toast,
    * and a failed decryption shows nothing.
    */
   public void OpenResults(de.fenrito.befund.Core.Models.Database.Results currentStat)
   {
      try {
         String encrypted_file_path = System.GetPathForStorageEncryptedFile(currentStat.pgs, MainActivity.this);
         if(encrypted_file_path != null && System.FileExists(encrypted_file_path)) 
         {
            byte[] encryptedBytes = System.ReadFromEncryptedStorage(currentStat.pgs, MainActivity.this);
            if(encryptedBytes != null) 
            {
               String encryptedContent = new String(encryptedBytes);
               // Uses the same derived key that Download encrypted with, taken from
               // Session.DevicePassword.
               String decryptedContent = AES.Decrypt(encryptedContent, AES.GetKey(Session.DevicePassword));
               if(decryptedContent != null)
               {
                  if(!currentStat.picked_up)
                  {
                     SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                     currentStat.picked_up = true;
                     currentStat.picked_up_ts = simpleDateFormat.format(new Date());
                     currentStat.file_checksum = SHA512.Encrypt(decryptedContent);
                     // The pickup is reported only if the database update succeeded; the viewer
                     // opens in either case.
                     if(dbResults.Update(currentStat , false))
                     {
                        CheckFileChecksum checksum = new CheckFileChecksum();
                        checksum.pgs = currentStat.pgs;
                        checksum.udid = Session.Device.udid;
                        checksum.device_token = Session.Device.token;
                        checksum.client_public_key = Settings.public_key;
                        checksum.verificator_hash = Settings.verificator_hash;
                        checksum.file_checksum = currentStat.file_checksum;
                        SendPickedUPAsync(checksum);
                     }
                  }
               
                  PDFViewer_Show(decryptedContent);
               }
            }
            else {
               Log.Critical("encrypted file not found in storage", "MainActivity", "OpenResults(Results)");
               Toast.makeText(MainActivity.this, Lang.Get("ERROR_ENCRYPTED_FILE_NOT_FOUND"), Toast.LENGTH_SHORT).show();
            }
         }
      }
      catch (Exception ex) {
         Log.Error(ex.getMessage(), "MainActivity", "OpenResults(Results)");
      }
   }
   
   /**
    * The decrypted text is treated as Base64, and its bytes reach the viewer through the static
    * PDFCurrentContent field. The field is cleared first, so a decoding failure leaves no earlier
    * content behind and the viewer is not started.
    */
   private void PDFViewer_Show(String decryptedContent)
   {
      try {
         PDFViewerActivity.PDFCurrentContent = null;
         Intent gotoPDFViewerActivity = new Intent(MainActivity.this, PDFViewerActivity.class);
         byte[] content = Base64.FromBase64String(decryptedContent);
         PDFViewerActivity.PDFCurrentContent = content;
         startActivity(gotoPDFViewerActivity);
         overridePendingTransition(R.anim.side_in_right, R.anim.side_out_left);
      } catch(Exception ex) {
         Log.Critical(ex.getMessage(), "MainActivity", "PDFViewer_Show");
      }
   }
   
   /**
    * Reports a pickup and its checksum to the host on a new thread. The response is ignored, and
    * failures are only logged under the Download(Results) tag. Unlike the other methods here, the
    * logging is not moved to the UI thread.
    */
   private void SendPickedUPAsync(CheckFileChecksum checksum)
   {
      try {
         
         Curve25519.KeyPair KeyPair = Curve25519.GenerateKeyPair();
         
         Thread thread = new Thread(new Runnable() 
         {
            @Override
            public void run() 
            {
               Request.KeyExchangeAsync(
               Settings.labor.host,
               KeyPair,
               (PublicKey publicKey) -> 
               {
                  byte[] sharedKey = KeyPair.GetSharedKey(publicKey.key);
                  EncryptedRequest requestData = new EncryptedRequest("CheckFileChecksum", checksum, sharedKey);
                  Request.EncryptedRequestAsync(
                  Settings.labor.host,
                  "results",
                  "pickedup",
                  requestData,
                  publicKey,
                  KeyPair,
                  (EncryptedResponse encResponse) -> {},
                  error -> 
                  {
                     Log.Critical(error, "MainActivity", "Download(Results)");
                  });        
               },
               error -> 
               {
                  Log.Critical(error, "MainActivity", "Download(Results)");
               });
            }
         });
         
         thread.start();
      }
      catch (Exception e) {
         Log.Error(e.getMessage(), "MainActivity", "SendPickedUPAsync(CheckFileChecksum)");
      }
   }
}
