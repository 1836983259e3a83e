/*
 * Builds the support screen, where the user enters an email address, picks a topic from a spinner
 * and writes a message that is sent to the lab's host. onCreate runs the Initialize* methods in a
 * fixed order, and the later steps rely on views and the Topics array set up by the earlier ones.
 * Sending first checks the form. For the account-deletion topic it then shows a password popup,
 * and only a password that decrypts the stored private key lets the request go out. SendAsync runs
 * a key exchange on a worker thread and then an encrypted request, and reports every result on the
 * UI thread. After a successful deletion it wipes local data and restarts at LaborActivity. A
 * separate popup shows the privacy policy from the settings URL, or a bundled no-connection page
 * when that URL cannot be reached.
 */
package de.fenrito.befund;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.fenrito.befund.Core.Https.Request;
import de.fenrito.befund.Core.Lang.Lang;
import de.fenrito.befund.Core.Log;
import de.fenrito.befund.Core.Models.Request.EncryptedRequest;
import de.fenrito.befund.Core.Models.Request.Support;
import de.fenrito.befund.Core.Models.Session;
import de.fenrito.befund.Core.Models.Settings;
import de.fenrito.befund.Core.Security.AES;
import de.fenrito.befund.Core.Security.Curve25519;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class SupportActivity extends AppCompatActivity {

    /**
     * Holds the activity itself, so the anonymous Runnable and callback classes below can pass a
     * Context where their own `this` would not be one.
     */
    private Context MainContext;
    private CoordinatorLayout SupportActivityRootLayout;
    private TextView lblSupportActivity;
    private TextView lblSupportActivityButtonBack;
    private EditText SupportActivity_txtEmail;
    private Spinner SupportActivity_Topics;
    private EditText SupportActivity_txtTEXT;
    private FloatingActionButton SupportActivityButtonBack;
    private Button SupportActivity_btnHideKeyboard;
    private Button SupportActivity_btnSend;
    private TextView SupportActivity_Status;
    private ProgressBar SupportActivity_Loading;
    private ImageView SupportActivity_LaborLogo;
    private TextView SupportActivity_LaborName;
    private TextView SupportActivity_LaborStreet;
    private TextView SupportActivity_LaborCity;
    private TextView SupportActivity_LaborTel;
    private TextView SupportActivity_LaborWeb;
    private TextView SupportActivity_PrivacyPolicy;
    private PopupWindow PopupPrivacyPolicy;
    private Button SupportActivity_BtnSend;
    private PopupWindow PopupPasswordConfirm;
    private View PopupPasswordConfirm_Overlay;
    private LinearLayout PopupPasswordConfirm_Popup;
    private LinearLayout PopupPasswordConfirmContent;
    private Button PopupPasswordConfirm_btnCancel;
    private Button PopupPasswordConfirm_btnOk;
    private ProgressBar PopupPasswordConfirm_Loading;
    private TextView PopupPasswordConfirm_Status;
    private EditText PopupPasswordConfirm_txtPassword;
    private ImageView PopupPasswordConfirm_txtPasswordViewer;

    private TextView PopupPrivacyPolicy_lblHeader;
    private Button PopupPrivacyPolicy_btnAcceptPrivacyPolicy;
    private WebView PopupPrivacyPolicy_web;

    private TextView SupportActivity_lblYourLabor;

    /**
     * Guards SendAsync so only one send runs at a time. It is set before the worker thread starts
     * and cleared in the success callback and in both error callbacks.
     */
    private boolean IsRunning = false;
    private Settings settings;
    /**
     * Spinner entries, in the order shown. There are two entries, or three when logged in, and a
     * spinner position is used directly as an index into this array.
     */
    private String[] Topics = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view has to be set before Initialize, because every lookup there searches
        // this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        Initialize();
    }

    private void Initialize() {
        this.MainContext = this;
        // Settings are loaded before any view is set up, because InitializeLabor, the privacy
        // policy popup and SendAsync all read this object.
        this.settings = Settings.load(this);

        // The order matters: Topics must exist before InitializeLabels builds the spinner adapter,
        // and the root layout from InitializeLayouts must exist before any lookup inside it.
        // InitializeLanguages runs last because it also labels the password popup's controls,
        // which are only created in InitializePopup.
        InitializeControls();
        InitializeLayouts();
        InitializeLabels();
        InitializeButtons();
        InitializeLabor();
        InitializePopup();
        InitializeLanguages();
    }

    /**
     * Puts the text returned by Lang.Get for each key onto labels, hints and buttons, on both the
     * main layout and the password popup.
     */
    private void InitializeLanguages() {
        lblSupportActivity.setText(Lang.Get("LBL_SUPPORT"));
        lblSupportActivityButtonBack.setText(Lang.Get("BTN_BACK"));
        SupportActivity_txtEmail.setHint(Lang.Get("LBL_EMAIL"));
        SupportActivity_btnSend.setText(Lang.Get("BTN_SEND"));
        SupportActivity_txtTEXT.setHint(Lang.Get("LBL_TEXT"));
        SupportActivity_btnHideKeyboard.setText(Lang.Get("BTN_HIDE_KEYBOARD"));
        PopupPasswordConfirm_btnCancel.setText(Lang.Get("BTN_CANCEL"));
        PopupPasswordConfirm_btnOk.setText(Lang.Get("BTN_OK"));
        PopupPasswordConfirm_txtPassword.setHint(Lang.Get("LBL_PASSWORD"));
        SupportActivity_lblYourLabor.setText(Lang.Get("LBL_YOUR_LABOR"));
        SupportActivity_PrivacyPolicy.setText(Lang.Get("BTN_PRIVACY_POLICY"));
    }

    private void InitializePopup() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, because the view becomes the content of a PopupWindow and not
        // part of the activity layout.
        PopupPasswordConfirm_Overlay = inflater.inflate(R.layout.popup_confirm_password, null);

        PopupPasswordConfirm_Popup = PopupPasswordConfirm_Overlay.findViewById(R.id.PopupPasswordConfirm_Popup);
        PopupPasswordConfirmContent = PopupPasswordConfirm_Overlay.findViewById(R.id.PopupPasswordConfirmContent);

        PopupPasswordConfirm_btnCancel = PopupPasswordConfirm_Overlay.findViewById(R.id.PopupPasswordConfirm_BtnCancel);
        PopupPasswordConfirm_btnCancel.setOnClickListener(view -> PopupPasswordConfirm_btnCancel_Click());

        PopupPasswordConfirm_btnOk = PopupPasswordConfirm_Overlay.findViewById(R.id.PopupPasswordConfirm_BtnEncrypt);
        PopupPasswordConfirm_btnOk.setOnClickListener(view -> PopupPasswordConfirm_btnOk_Click());

        PopupPasswordConfirm_Loading = PopupPasswordConfirm_Overlay.findViewById(R.id.PopupPasswordConfirm_Loading);
        PopupPasswordConfirm_Status = PopupPasswordConfirm_Overlay.findViewById(R.id.PopupPasswordConfirm_Status);

        PopupPasswordConfirm_txtPassword = PopupPasswordConfirm_Overlay.findViewById(R.id.PopupPasswordConfirm_txtPassword);
        PopupPasswordConfirm_txtPasswordViewer = PopupPasswordConfirm_Overlay.findViewById(R.id.PopupPasswordConfirm_txtPasswordViewer);

        // Shows the password in plain text only while the eye icon is held down. On release the
        // field goes back to the masked password type, and the icon returns to half opacity.
        PopupPasswordConfirm_txtPasswordViewer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    PopupPasswordConfirm_txtPasswordViewer.setAlpha(1.0f);
                    PopupPasswordConfirm_txtPassword.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    // The cursor is put back at the end of the text after each input type change,
                    // so the user can keep typing where they stopped.
                    PopupPasswordConfirm_txtPassword.setSelection(PopupPasswordConfirm_txtPassword.getText().length());
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    PopupPasswordConfirm_txtPasswordViewer.setAlpha(0.5f);
                    PopupPasswordConfirm_txtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    PopupPasswordConfirm_txtPassword.setSelection(PopupPasswordConfirm_txtPassword.getText().length());
                }
                // Returning true consumes the whole touch sequence, so the ACTION_UP that masks
                // the password again still reaches this listener.
                return true;
            }
        });

        PopupPasswordConfirm_txtPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Pressing Enter in the password field works like the OK button. Returning false
                // still lets the key event reach the field.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
                    PopupPasswordConfirm_btnOk_Click();
                return false;
            }
        });

        PopupPasswordConfirm_Loading.setVisibility(View.GONE);
        PopupPasswordConfirm_Status.setText("");

        // The popup is created focusable, so the password field inside it can take keyboard input.
        // It fills the screen, so the overlay covers the whole activity.
        PopupPasswordConfirm = new PopupWindow(PopupPasswordConfirm_Overlay, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
    }

    private void InitializeControls() {
        // The account-deletion topic is offered only to a logged-in session.
        // SupportActivity_btnSend_Click finds that topic by comparing its text with the same
        // Lang.Get key.
        if (Session.IsLoggedIn()) {
            Topics = new String[]{Lang.Get("LBL_SUPPORT_TOPIC_INFO"), Lang.Get("LBL_SUPPORT_TOPIC_TROUBLE"), Lang.Get("LBL_SUPPORT_TOPIC_ACCOUNT_DELETE")};
        } else {
            Topics = new String[]{Lang.Get("LBL_SUPPORT_TOPIC_INFO"), Lang.Get("LBL_SUPPORT_TOPIC_TROUBLE")};
        }
    }

    private void InitializeLabor() {
        // Without lab data the lab block keeps its layout defaults. Each text field is looked up
        // and filled only when its value is neither null nor empty, so the fields for missing
        // values stay null.
        if (settings.labor != null) {
            SupportActivity_LaborLogo = SupportActivityRootLayout.findViewById(R.id.SupportActivity_LaborLogo);
            SupportActivity_LaborLogo.setImageResource(settings.labor.logo);

            if (settings.labor.name != null && !settings.labor.name.isEmpty()) {
                SupportActivity_LaborName = SupportActivityRootLayout.findViewById(R.id.SupportActivity_LaborName);
                SupportActivity_LaborName.setText(settings.labor.name);
            }

            if (settings.labor.street != null && !settings.labor.street.isEmpty()) {
                SupportActivity_LaborStreet = SupportActivityRootLayout.findViewById(R.id.SupportActivity_LaborStreet);
                SupportActivity_LaborStreet.setText(settings.labor.street);
            }

            if (settings.labor.city != null && !settings.labor.city.isEmpty()) {
                SupportActivity_LaborCity = SupportActivityRootLayout.findViewById(R.id.SupportActivity_LaborCity);
                SupportActivity_LaborCity.setText(settings.labor.city);
            }

            if (settings.labor.tel != null && !settings.labor.tel.isEmpty()) {
                SupportActivity_LaborTel = SupportActivityRootLayout.findViewById(R.id.SupportActivity_LaborTel);
                SupportActivity_LaborTel.setText(settings.labor.tel);
            }

            if (settings.labor.web != null && !settings.labor.web.isEmpty()) {
                SupportActivity_LaborWeb = SupportActivityRootLayout.findViewById(R.id.SupportActivity_LaborWeb);
                SupportActivity_LaborWeb.setText(settings.labor.web);
            }
        }
    }

    /**
     * Must run before every other lookup, because the other Initialize methods search inside this
     * root layout.
     */
    private void InitializeLayouts() {
        SupportActivityRootLayout = findViewById(R.id.SupportActivityRootLayout);
    }

    private void InitializeLabels() {
        lblSupportActivity = SupportActivityRootLayout.findViewById(R.id.lblSupportActivity);
        lblSupportActivityButtonBack = SupportActivityRootLayout.findViewById(R.id.lblSupportActivityButtonBack);

        SupportActivity_txtEmail = SupportActivityRootLayout.findViewById(R.id.SupportActivity_txtEmail);
        SupportActivity_lblYourLabor = SupportActivityRootLayout.findViewById(R.id.SupportActivity_lblYourLabor);

        SupportActivity_txtTEXT = SupportActivityRootLayout.findViewById(R.id.AupportActivity_txtTEXT);

        SupportActivity_Status = SupportActivityRootLayout.findViewById(R.id.SupportActivity_Status);

        SupportActivity_Loading = SupportActivityRootLayout.findViewById(R.id.SupportActivity_Loading);
        // INVISIBLE keeps the spinner's space in the layout, so the status text does not move when
        // loading starts or stops.
        SupportActivity_Loading.setVisibility(View.INVISIBLE);

        // Focus, click and any key in the message field each bring back the hide-keyboard button,
        // which InitializeButtons hides at first and HideKeyboard hides again.
        SupportActivity_txtTEXT.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    SupportActivity_btnHideKeyboard.setVisibility(View.VISIBLE);
            }
        });

        SupportActivity_txtTEXT.setOnClickListener(view -> SupportActivity_btnHideKeyboard.setVisibility(View.VISIBLE));

        SupportActivity_txtTEXT.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                SupportActivity_btnHideKeyboard.setVisibility(View.VISIBLE);
                // Returning false lets the key go on into the text field, so typing still works.
                return false;
            }
        });

        SupportActivity_Topics = SupportActivityRootLayout.findViewById(R.id.AupportActivity_Topics);
        // With an ArrayAdapter, the item id equals the position, so the getSelectedItemId value
        // used when sending is a valid index into Topics.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Topics);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SupportActivity_Topics.setAdapter(adapter);

        SupportActivity_txtEmail.setVisibility(View.VISIBLE);
        SupportActivity_Topics.setVisibility(View.VISIBLE);
        SupportActivity_txtTEXT.setVisibility(View.VISIBLE);
    }

    /**
     * Wires the back, send, hide-keyboard and privacy policy controls. The hide-keyboard button
     * starts GONE and is shown only by the message field's listeners.
     */
    private void InitializeButtons() {
        SupportActivityButtonBack = SupportActivityRootLayout.findViewById(R.id.SupportActivityButtonBack);
        SupportActivityButtonBack.setOnClickListener(view -> SupportActivityButtonBack_Click());

        SupportActivity_btnSend = SupportActivityRootLayout.findViewById(R.id.AupportActivity_btnSend);

        SupportActivity_btnHideKeyboard = SupportActivityRootLayout.findViewById(R.id.SupportActivity_btnHideKeyboard);
        SupportActivity_btnHideKeyboard.setOnClickListener(view -> HideKeyboard(SupportActivity_txtTEXT));
        SupportActivity_btnHideKeyboard.setVisibility(View.GONE);

        SupportActivity_btnSend.setVisibility(View.VISIBLE);
        SupportActivity_btnSend.setOnClickListener(view -> SupportActivity_btnSend_Click());

        SupportActivity_PrivacyPolicy = SupportActivityRootLayout.findViewById(R.id.SupportActivity_PrivacyPolicy);
        SupportActivity_PrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPrivacyPolicy();
            }
        });
    }

    /**
     * Builds a fresh privacy policy popup, then relabels its button to BTN_CLOSE. This has to come
     * after InitializePrivacyPolicyPopup, which sets the accept text first.
     */
    private void ShowPrivacyPolicy() {
        InitializePrivacyPolicyPopup();
        PopupPrivacyPolicy_btnAcceptPrivacyPolicy.setText(Lang.Get("BTN_CLOSE"));
        LoadPrivacyPolicy();
    }

    private void InitializePrivacyPolicyPopup() {
        // The language is set from settings before any Lang.Get call here, so the popup's texts
        // follow the saved language.
        Lang.SetLanguage(settings.lang);

        // Inflate the privacy policy popup
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // A new view and PopupWindow are created on each call, so every opening starts with a
        // disabled button and an empty web view.
        View popupView = layoutInflater.inflate(R.layout.popup_privacy_policy, null);

        PopupPrivacyPolicy_lblHeader = popupView.findViewById(R.id.PopupPrivacyPolicy_lblHeader);
        PopupPrivacyPolicy_btnAcceptPrivacyPolicy = popupView.findViewById(R.id.PopupPrivacyPolicy_btnAccept);

        PopupPrivacyPolicy_lblHeader.setText(Lang.Get("LBL_PRIVACY_POLICY"));

        // The button stays disabled until LoadPrivacyPolicy reports either the loaded page or the
        // offline page, and then it closes the popup.
        PopupPrivacyPolicy_btnAcceptPrivacyPolicy.setEnabled(false);
        PopupPrivacyPolicy_btnAcceptPrivacyPolicy.setText(Lang.Get("BTN_ACCEPT_PRIVACY_POLICY"));
        PopupPrivacyPolicy_btnAcceptPrivacyPolicy.setOnClickListener(view -> PopupPrivacyPolicy.dismiss());

        // Create the popup window
        PopupPrivacyPolicy = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        PopupPrivacyPolicy_web = popupView.findViewById(R.id.PopupPrivacyPolicy_web);

        // Load the content and show the popup
        SupportActivityRootLayout.post(new Runnable() {
            public void run() {
                LoadPrivacyPolicy();
                PopupPrivacyPolicy.showAtLocation(SupportActivityRootLayout, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * Runs the reachability request off the UI thread. Both outcomes switch back to the UI thread
     * before touching the web view or the button.
     */
    private void LoadPrivacyPolicy() {
        try {
            // Check that the privacy policy is reachable, then show it in the web view
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Request.GetResponseAsync(settings.privacy_policy_url, "GET", response -> {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The web view loads the URL itself only after the check request
                                // got a response. Success and failure both enable the button, so
                                // the popup can always be closed.
                                PopupPrivacyPolicy_web.loadUrl(settings.privacy_policy_url);
                                PopupPrivacyPolicy_btnAcceptPrivacyPolicy.setEnabled(true);
                            }
                        });
                    }, error -> {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PopupPrivacyPolicy_btnAcceptPrivacyPolicy.setEnabled(true);
                                // Offline fallback: the bundled HTML page has its [NO_CONNECTION]
                                // marker replaced with localized text. If the asset is missing or
                                // empty, the web view is left as it is.
                                byte[] bytes = de.fenrito.befund.Core.System.ReadFromAssets("no_connection.html", MainContext);
                                if (bytes != null && bytes.length > 0) {
                                    String HTML = new String(bytes);
                                    HTML = HTML.replace("[NO_CONNECTION]", Lang.Get("ERROR_PRIVACY_POLICY_NEEDS_CONNECTION"));
                                    PopupPrivacyPolicy_web.loadDataWithBaseURL(null, HTML, "text/html", "utf-8", null);
                                }
                            }
                        });
                    });
                }
            });
            thread.start();
        } catch (Exception ex) {
            // Only exceptions thrown while creating or starting the thread are caught here. Errors
            // from the request come back through the error callback.
            Log.Error(ex.getMessage(), "SupportActivity", "LoadPrivacyPolicy");
        }
    }

    /**
     * Hides the soft keyboard for the window of the given view, then hides the button that
     * triggered it.
     */
    public void HideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        SupportActivity_btnHideKeyboard.setVisibility(View.GONE);
    }

    private void SupportActivityButtonBack_Click() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes the activities above an existing MainActivity. The SplashScreenLoaded
        // extra is set to true for MainActivity to read.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putBoolean("SplashScreenLoaded", true);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.side_in_left, R.anim.side_out_right);
    }

    /**
     * Clears the previous status before the checks run, so only the current outcome is shown.
     */
    private void SupportActivity_btnSend_Click() {
        try {
            SupportActivity_Status.setText("");
            SupportActivity_Loading.setVisibility(View.GONE);

            // Do some validations
            if (SupportActivity_txtEmail.getText() == null || SupportActivity_txtEmail.getText().toString().isEmpty()) {
                SupportActivity_HideLoading(Lang.Get("ERROR_ENTER_EMAIL"));
            } else if (SupportActivity_Topics.getSelectedItemPosition() < 0) {
                SupportActivity_HideLoading(Lang.Get("ERROR_ENTER_TOPIC"));
            } else if (SupportActivity_txtTEXT.getText() == null || SupportActivity_txtTEXT.getText().toString().isEmpty()) {
                SupportActivity_HideLoading(Lang.Get("ERROR_ENTER_TEXT"));
            } else {
                String email = SupportActivity_txtEmail.getText().toString();
                long i = SupportActivity_Topics.getSelectedItemId();
                String topic = Topics[(int) i];
                String text = SupportActivity_txtTEXT.getText().toString();
                // Deletion does not send right away. It opens the password popup, and
                // PopupPasswordConfirm_btnOk_Click reads the form again and calls SendAsync with
                // delete_device true.
                if (Objects.equals(topic, Lang.Get("LBL_SUPPORT_TOPIC_ACCOUNT_DELETE"))) {
                    PopupPasswordConfirm_Show();
                } else {
                    SendAsync(email, topic, text, false);
                }
            }
        } catch (Exception ex) {
            Log.Error(ex.getMessage(), "SupportActivity", "AupportActivity_btnSend_Click");
        }
    }

    /**
     * A call made while another send is running does nothing. The Support payload is filled on the
     * calling thread, with the device udid and the verificator hash from settings.
     */
    private void SendAsync(String email, String topic, String text, boolean delete_device) {
        try {
            if (!IsRunning) {
                this.IsRunning = true;
                // A new key pair is made for each send. The shared key comes from combining its
                // private part with the key returned by the server's key exchange.
                Curve25519.KeyPair requestKeyPair = Curve25519.GenerateKeyPair();
                Support support = new Support();
                support.email = email;
                support.topic = topic;
                support.text = text;
                support.udid = Session.Device.udid;
                support.verificator_hash = settings.verificator_hash;
                support.delete_device = delete_device;

                SupportActivity_Loading.setVisibility(View.VISIBLE);

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Request.KeyExchangeAsync(settings.labor.host, requestKeyPair, response -> {
                            byte[] sharedKey = requestKeyPair.GetSharedKey(response.key);
                            // The same shared key encrypts the request here and decrypts the
                            // response below.
                            EncryptedRequest encryptedRequest = new EncryptedRequest("Support", support, sharedKey);
                            Request.EncryptedRequestAsync(settings.labor.host, "results", "support", encryptedRequest, response, requestKeyPair, encryptedResponse -> {
                                // Cleared before the UI update, so a new send can start as soon as
                                // a reply has arrived.
                                IsRunning = false;
                                encryptedResponse.Decrypt(sharedKey);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The descriptor is compared without regard to case, so
                                        // "Success" also counts. Any other value shows the generic
                                        // send error.
                                        if (encryptedResponse.descriptor.toLowerCase().equals("success")) {
                                            if (delete_device) {
                                                // The && short-circuits, so settings.delete runs
                                                // only after DeleteAllFiles returns true. Either one
                                                // failing shows the could-not-delete message.
                                                if (de.fenrito.befund.Core.System.DeleteAllFiles(MainContext) && settings.delete(MainContext)) {
                                                    Session.DevicePassword = null;
                                                    SupportActivity_HideLoading(Lang.Get("MSG_ACCOUNT_SUCCESSFULLY_DELETED"));
                                                    // Waits 1000 ms so the success message can be read,
                                                    // then moves to LaborActivity. The task cancels its
                                                    // own timer, so the timer thread ends after this
                                                    // single run.
                                                    Timer timer = new Timer();
                                                    TimerTask task = new TimerTask() {
                                                        @Override
                                                        public void run() {
                                                            timer.cancel();
                                                            GoToLaborActivity();
                                                        }
                                                    };
                                                    timer.schedule(task, 1000);
                                                } else {
                                                    SupportActivity_HideLoading(Lang.Get("ERROR_ACCOUNT_COULD_NOT_DELETED"));
                                                }
                                            } else {
                                                SupportActivity_HideLoading(Lang.Get("MSG_SUPPORT_SUCCESSFULLY_SENT"));
                                            }
                                        } else {
                                            SupportActivity_HideLoading(Lang.Get("ERROR_SUPPORT_COULD_NOT_SENT"));
                                        }
                                        // Clear controls once the lab has the message; after a
                                        // failure the user can send it again.
                                        if (encryptedResponse.descriptor.toLowerCase().equals("success")) {
                                            SupportActivity_txtEmail.setText("");
                                            SupportActivity_txtTEXT.setText("");
                                        }
                                    }
                                });
                            }, error -> {
                                IsRunning = false;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The popup's status and loader are reset too, because a
                                        // deletion request started from that popup may have
                                        // failed.
                                        PopupPasswordConfirm_Status.setText("");
                                        PopupPasswordConfirm_Loading.setVisibility(View.GONE);
                                        // The error text from the request is shown as the status
                                        // and also logged as critical.
                                        SupportActivity_HideLoading(error);
                                        Log.Critical(error, "SupportActivity", "SendAsync");
                                    }
                                });

                            });
                        }, error -> {
                            // Same handling as the request error above, but for a failed key
                            // exchange, which means no encrypted request was sent.
                            IsRunning = false;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PopupPasswordConfirm_Status.setText("");
                                    PopupPasswordConfirm_Loading.setVisibility(View.GONE);
                                    SupportActivity_HideLoading(error);
                                    Log.Critical(error, "SupportActivity", "SendAsync");
                                }
                            });
                        });
                    }
                });
                thread.start();
            }
        } catch (Exception ex) {
            Log.Error(ex.getMessage(), "SupportActivity", "SendAsync");
        }
    }

    /**
     * Hides the spinner with INVISIBLE, so the layout keeps its space. A null or empty status
     * leaves the existing text in place.
     */
    private void SupportActivity_HideLoading(String Status) {
        SupportActivity_Loading.setVisibility(View.INVISIBLE);
        if (Status != null && !Status.isEmpty())
            SupportActivity_Status.setText(Status);
    }

    /**
     * Checks the password without a network call. It derives a key with AES.GetKey and tries to
     * decrypt the stored private key, and a null result counts as a wrong password. Only that null
     * check is used here.
     */
    private void PopupPasswordConfirm_btnOk_Click() {
        PopupPasswordConfirm_Status.setText("");
        if (PopupPasswordConfirm_txtPassword.getText() == null || PopupPasswordConfirm_txtPassword.getText().toString().isEmpty()) {
            PopupPasswordConfirm_Status.setText(Lang.Get("ERROR_ENTER_PASSWORD"));
        } else {
            byte[] password = AES.GetKey(PopupPasswordConfirm_txtPassword.getText().toString());
            String privateKey = AES.Decrypt(settings.hashed_private_key, password);
            if (privateKey == null) {
                PopupPasswordConfirm_Status.setText(Lang.Get("ERROR_INVALID_PASSWORD"));
            } else {
                String email = SupportActivity_txtEmail.getText().toString();
                // The form is read again at confirm time, so edits made while the popup is open
                // are the ones sent.
                long i = SupportActivity_Topics.getSelectedItemId();
                String topic = Topics[(int) i];
                String text = SupportActivity_txtTEXT.getText().toString();
                SendAsync(email, topic, text, true);
                // Hidden after SendAsync has started. Any failure shows up later in the activity's
                // status text.
                PopupPasswordConfirm_Hide();
            }
        }
    }

    private void PopupPasswordConfirm_btnCancel_Click() {
        PopupPasswordConfirm_Hide();
    }

    private void PopupPasswordConfirm_Show() {
        // Clears the password field each time, so an earlier entry is never kept between openings.
        PopupPasswordConfirm_txtPassword.setText("");

        // Fade in overlay
        Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_overlay_in);
        // setAnimation only attaches the animation, which then runs when the view is next drawn,
        // here as the popup appears.
        PopupPasswordConfirm_Overlay.setAnimation(inAnimation);

        // Zoom in popup
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_in);
        PopupPasswordConfirm_Popup.setAnimation(inAnimation);

        // Showing it only when not already visible keeps a second tap on send from opening it
        // again.
        if (!PopupPasswordConfirm.isShowing()) {
            PopupPasswordConfirm.showAtLocation(SupportActivityRootLayout, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * A popup that is not showing is left as it is. For a visible one, a second popup_out
     * animation is started, and the window is dismissed when it ends.
     */
    private void PopupPasswordConfirm_Hide() {
        // Fade out overlay
        Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_overlay_out);
        PopupPasswordConfirm_Overlay.setAnimation(outAnimation);

        // Zoom out popup
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_out);
        PopupPasswordConfirm_Popup.setAnimation(outAnimation);

        if (PopupPasswordConfirm.isShowing()) {
            Animation popupOut = AnimationUtils.loadAnimation(this, R.anim.popup_out);
            popupOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    PopupPasswordConfirm.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // FillAfter keeps the popup in its final animated state until dismiss, so it does not
            // jump back to full size first.
            popupOut.setFillAfter(true);
            PopupPasswordConfirm_Popup.startAnimation(popupOut);
        }
    }

    private void GoToLaborActivity() {
        Intent intent = new Intent(this, LaborActivity.class);
        // NEW_TASK with CLEAR_TASK replaces the whole task with LaborActivity, so back navigation
        // cannot return to screens from before the account was deleted.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.side_in_right, R.anim.side_out_left);
        // finish also ends this activity, in case it is still on the stack when the new task
        // starts.
        finish();
    }
}
