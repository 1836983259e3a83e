/*
 * Initialize must run first, because it loads Settings, selects the language and builds the reset
 * popup that every click handler reads. Login checks the typed password against the stored key on
 * the UI thread, stores it in Session and hands over to MainActivity. The reset popup fetches a
 * PIN on a background thread and posts each outcome back with runOnUiThread. It then checks PIN,
 * strength and confirmation in that order and delegates the re-encryption to
 * PasswordActivity.ChangePassword.
 */
package de.fenrito.befund;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import de.fenrito.befund.Core.Database.Results;
import de.fenrito.befund.Core.Https.Request;
import de.fenrito.befund.Core.Lang.Lang;
import de.fenrito.befund.Core.Log;
import de.fenrito.befund.Core.Models.Request.EncryptedRequest;
import de.fenrito.befund.Core.Models.Request.GetPIN;
import de.fenrito.befund.Core.Models.Response.EncryptedResponse;
import de.fenrito.befund.Core.Models.Response.PIN;
import de.fenrito.befund.Core.Models.Response.PublicKey;
import de.fenrito.befund.Core.Models.Session;
import de.fenrito.befund.Core.Models.Settings;
import de.fenrito.befund.Core.Security.AES;
import de.fenrito.befund.Core.Security.Curve25519;
import de.fenrito.befund.databinding.PopupPasswordResetBinding;

/**
 * Screen for a registered device without a password in this session. The password is right when it
 * decrypts the stored private key. A forgotten password is reset with the PIN: the old one is
 * recovered from Settings.password_hash, then changed as on the password screen.
 */
public class LoginActivity extends AppCompatActivity
{
  private CoordinatorLayout LoginActivityRootLayout;
  private ProgressBar LoginActivity_Loading;
  private TextView LoginActivity_Status, lblLogin;
  private EditText LoginActivity_txtPassword;
  private Button LoginActivity_BtnLogin, LoginActivity_BtnForgot;
  /**
   * The binding and the window are built once and reused for every show, which is why
   * PopupPasswordReset_Show clears the fields each time.
   */
  private PopupPasswordResetBinding PopupPasswordReset;
  private PopupWindow PopupPasswordResetWindow;
  /**
   * Only passed on to PasswordActivity.ChangePassword when a reset completes.
   */
  private Results dbResults;
  private Settings Settings;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);

    Initialize();
  }

  private void Initialize()
  {
    dbResults = new Results(this);
    // Set up before anything below can call Log.Error.
    Log.Initialize(this);
    // The simple name Settings resolves to this field rather than the type. A static call does not
    // read the field's value, so the field being null at this point does not matter.
    Settings = Settings.load(this);
    // Must precede every Lang.Get below, or the labels would appear in the previous language.
    Lang.SetLanguage(Settings.lang);

    LoginActivityRootLayout = findViewById(R.id.LoginActivityRootLayout);
    lblLogin = LoginActivityRootLayout.findViewById(R.id.lblLogin);
    LoginActivity_txtPassword = LoginActivityRootLayout.findViewById(R.id.LoginActivity_txtPassword);
    LoginActivity_Status = LoginActivityRootLayout.findViewById(R.id.LoginActivity_Status);
    LoginActivity_Loading = LoginActivityRootLayout.findViewById(R.id.LoginActivity_Loading);
    LoginActivity_Loading.setVisibility(View.INVISIBLE);
    LoginActivity_BtnLogin = LoginActivityRootLayout.findViewById(R.id.LoginActivity_BtnLogin);
    LoginActivity_BtnLogin.setOnClickListener(view -> LoginActivity_BtnLogin_Click());
    LoginActivity_BtnForgot = LoginActivityRootLayout.findViewById(R.id.LoginActivity_BtnForgot);
    LoginActivity_BtnForgot.setOnClickListener(view -> PopupPasswordReset_Show());

    lblLogin.setText(Lang.Get("BTN_LOGIN"));
    LoginActivity_txtPassword.setHint(Lang.Get("LBL_PASSWORD"));
    LoginActivity_BtnLogin.setText(Lang.Get("BTN_LOGIN"));
    LoginActivity_BtnForgot.setText(Lang.Get("BTN_FORGOT"));

    PopupPasswordReset = PopupPasswordResetBinding.inflate(getLayoutInflater());
    PopupPasswordReset.PopupPasswordResetTxtPIN.setHint(Lang.Get("LBL_PIN"));
    PopupPasswordReset.PopupPasswordResetTxtNewPassword.setHint(Lang.Get("LBL_NEW_PASSWORD"));
    PopupPasswordReset.PopupPasswordResetTxtPasswordConfirm.setHint(Lang.Get("LBL_NEW_PASSWORD_CONFIRM"));
    PopupPasswordReset.PopupPasswordResetBtnRequestPIN.setText(Lang.Get("BTN_PIN_REQUEST"));
    PopupPasswordReset.PopupPasswordResetBtnChange.setText(Lang.Get("BTN_CHANGE"));
    PopupPasswordReset.PopupPasswordResetBtnCancel.setText(Lang.Get("BTN_CANCEL"));
    // Hidden until a PIN request or a password change is in progress.
    PopupPasswordReset.PopupPasswordResetLoading.setVisibility(View.INVISIBLE);
    PopupPasswordReset.PopupPasswordResetBtnRequestPIN.setOnClickListener(view -> RequestPINFromServer());
    PopupPasswordReset.PopupPasswordResetBtnChange.setOnClickListener(view -> PopupPasswordReset_BtnChange_Click());
    PopupPasswordReset.PopupPasswordResetBtnCancel.setOnClickListener(view -> PopupPasswordResetWindow.dismiss());
    // Focusable, so the popup's text fields receive keyboard input and Back closes it.
    PopupPasswordResetWindow = new PopupWindow(PopupPasswordReset.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
  }

  private void LoginActivity_BtnLogin_Click()
  {
    // Cleared first so an error from an earlier attempt doesn't stay next to a new result.
    LoginActivity_Status.setText("");
    String password = LoginActivity_txtPassword.getText().toString();
    // An empty password is refused before any key derivation. Otherwise the key derived from the
    // text must decrypt hashed_private_key, and a null result means a wrong password.
    if (password.isEmpty())
      LoginActivity_Status.setText(Lang.Get("ERROR_ENTER_PASSWORD"));
    else if (AES.Decrypt(Settings.hashed_private_key, AES.GetKey(password)) == null)
      LoginActivity_Status.setText(Lang.Get("ERROR_INVALID_PASSWORD"));
    else
      Login(password);
  }

  /**
   * Shared by the login button and the OK button of the reset dialog. finish() removes this screen
   * from the back stack, so Back on the main screen does not return to login.
   */
  private void Login(String password)
  {
    Session.DevicePassword = password;
    Intent intent = new Intent(this, MainActivity.class);
    intent.putExtra("SplashScreenLoaded", true);
    startActivity(intent);
    overridePendingTransition(R.anim.side_in_right, R.anim.side_out_left);
    finish();
  }

  /**
   * Resets every field and the status so nothing typed during an earlier show remains.
   */
  private void PopupPasswordReset_Show()
  {
    PopupPasswordReset.PopupPasswordResetTxtPIN.setText("");
    PopupPasswordReset.PopupPasswordResetTxtNewPassword.setText("");
    PopupPasswordReset.PopupPasswordResetTxtPasswordConfirm.setText("");
    PopupPasswordReset.PopupPasswordResetStatus.setText("");
    PopupPasswordResetWindow.showAtLocation(LoginActivityRootLayout, Gravity.CENTER, 0, 0);
  }

  /**
   * Hides the spinner on every outcome. A null or empty message leaves the status unchanged, which
   * the success paths use by passing "".
   */
  private void PopupPasswordReset_HideLoading(String message)
  {
    PopupPasswordReset.PopupPasswordResetLoading.setVisibility(View.INVISIBLE);
    if (message != null && !message.isEmpty()) PopupPasswordReset.PopupPasswordResetStatus.setText(message);
  }

  /**
   * The calls in Request block the caller, so the whole exchange runs on a new thread. That
   * exchange is: key exchange, shared key, an encrypted GetPIN to results/get_pin, then decryption
   * of the answer. Each path ends in exactly one runOnUiThread that hides the spinner.
   */
  private void RequestPINFromServer()
  {
    PopupPasswordReset.PopupPasswordResetStatus.setText("");
    PopupPasswordReset.PopupPasswordResetLoading.setVisibility(View.VISIBLE);

    GetPIN params = new GetPIN();
    params.udid = Settings.udid;
    params.verificator_hash = Settings.verificator_hash;
    // A new key pair for each request, so each PIN request uses its own shared key with the
    // server.
    Curve25519.KeyPair KeyPair = Curve25519.GenerateKeyPair();

    new Thread(() -> Request.KeyExchangeAsync(Settings.labor.host, KeyPair, (PublicKey publicKey) ->
    {
      // KeyExchangeAsync only calls this callback after GetSharedKey on this key returned
      // non-null.
      byte[] sharedKey = KeyPair.GetSharedKey(publicKey.key);
      EncryptedRequest requestData = new EncryptedRequest("GetPIN", params, sharedKey);
      Request.EncryptedRequestAsync(Settings.labor.host, "results", "get_pin", requestData, publicKey, KeyPair, (EncryptedResponse response) ->
      {
        // Decrypted on the network thread; only the view updates run on the UI thread.
        Object pin = response.Decrypt(sharedKey);
        runOnUiThread(() ->
        {
          // The answer counts only if it decrypts to a PIN with a code. Another model type, null,
          // or a PIN without a code all show the same error, and the descriptor is logged.
          if (pin instanceof PIN && ((PIN) pin).code != null)
          {
            PopupPasswordReset.PopupPasswordResetTxtPIN.setText(((PIN) pin).code);
            PopupPasswordReset_HideLoading("");
          }
          else
          {
            PopupPasswordReset_HideLoading(Lang.Get("ERROR_COULD_NOT_GET_PIN"));
            Log.Error("No PIN in the answer: " + response.descriptor, "LoginActivity", "RequestPINFromServer");
          }
        });
      }, error -> runOnUiThread(() -> PopupPasswordReset_HideLoading(Lang.Get("ERROR_COULD_NOT_GET_PIN"))));
    }, error -> runOnUiThread(() -> PopupPasswordReset_HideLoading(Lang.Get("ERROR_COULD_NOT_GET_PIN"))))).start();
  }

  private void PopupPasswordReset_BtnChange_Click()
  {
    PopupPasswordReset.PopupPasswordResetStatus.setText("");
    String pin = PopupPasswordReset.PopupPasswordResetTxtPIN.getText().toString();
    String new_password = PopupPasswordReset.PopupPasswordResetTxtNewPassword.getText().toString();
    if (pin.isEmpty())
    {
      PopupPasswordReset_HideLoading(Lang.Get("ERROR_ENTER_YOUR_PIN"));
      return;
    }

    // The stored password_hash only opens with the key from password_reset_hash plus the PIN, so a
    // wrong PIN gives null. The recovered password must then still open the private key before
    // anything changes.
    String old_password = AES.Decrypt(Settings.password_hash, AES.GetKey(Settings.password_reset_hash + pin));
    String decrypted_private_key = AES.Decrypt(Settings.hashed_private_key, AES.GetKey(old_password));
    if (old_password == null || decrypted_private_key == null)
      PopupPasswordReset_HideLoading(Lang.Get("ERROR_INVALID_PASSWORD_RESET_PIN"));
    else if (!new_password.matches("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!+@$%^&<>*~:`-]).{8,}$"))
      PopupPasswordReset_HideLoading(Lang.Get("ERROR_ENTER_STRONG_PASSWORD"));
    else if (!new_password.equals(PopupPasswordReset.PopupPasswordResetTxtPasswordConfirm.getText().toString()))
      PopupPasswordReset_HideLoading(Lang.Get("ERROR_CONFIRM_PASSWORD"));
    else
    {
      PopupPasswordReset.PopupPasswordResetLoading.setVisibility(View.VISIBLE);
      // The spinner stays visible until ChangePassword calls back. On success the popup closes and
      // a dialog without cancel offers only OK, which logs in with the new password. On failure
      // the message appears in the popup.
      PasswordActivity.ChangePassword(this, Settings, dbResults, old_password, new_password, decrypted_private_key, message ->
      {
        PopupPasswordReset_HideLoading("");
        PopupPasswordResetWindow.dismiss();
        new AlertDialog.Builder(this)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(Lang.Get("BTN_OK"), (dialog, which) -> Login(new_password))
            .show();
      }, this::PopupPasswordReset_HideLoading);
    }
  }
}
