/*
 * Lets the user change the device password through three password fields, press-and-hold reveal
 * icons, a change button and a back button. A click on change, or Enter in the confirm field,
 * first checks the current password by decrypting the stored private key with it. It then checks
 * the new password's strength and its confirmation, and calls ChangePassword. ChangePassword sends
 * a new verificator hash and a fresh PIN to the lab server through a key exchange and an encrypted
 * request on a worker thread, re-encrypts the stored result files from the old password's key to
 * the new one, then rewrites Settings on the UI thread. IsSaving blocks a second change until a
 * callback or validation error resets it.
 */
package de.fenrito.befund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.fenrito.befund.Core.Database.Logs;
import de.fenrito.befund.Core.Database.Results;
import de.fenrito.befund.Core.Https.Request;
import de.fenrito.befund.Core.Lang.Lang;
import de.fenrito.befund.Core.Log;
import de.fenrito.befund.Core.Models.Request.ChangeVerificatorHash;
import de.fenrito.befund.Core.Models.Request.EncryptedRequest;
import de.fenrito.befund.Core.Models.Response.EncryptedResponse;
import de.fenrito.befund.Core.Models.Response.PublicKey;
import de.fenrito.befund.Core.Models.Session;
import de.fenrito.befund.Core.Models.Settings;
import de.fenrito.befund.Core.Security.AES;
import de.fenrito.befund.Core.Security.Curve25519;
import de.fenrito.befund.Core.Security.SHA512;
import de.fenrito.befund.Core.System;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

public class PasswordActivity extends AppCompatActivity
{
  private CoordinatorLayout PasswordActivityRootLayout;
  private FloatingActionButton PasswordActivityButtonBack;
  private Context MainContext;
  /**
   * True from the moment a change starts until a result callback, a validation error or a caught
   * exception ends it; while true, further clicks and Enter presses do nothing.
   */
  private boolean IsSaving = false;
  private ProgressBar PasswordActivity_Loading;
  private TextView PasswordActivity_Status, lblPasswordActivityButtonBack, lblPasswordChange;
  private Button PasswordActivity_BtnChange;
  private EditText PasswordActivity_txtCurrentPassword, PasswordActivity_txtNewPassword, PasswordActivity_txtPasswordConfirm;
  private ImageView PasswordActivity_txtCurrentPasswordViewer, PasswordActivity_txtNewPasswordViewer, PasswordActivity_txtPasswordConfirmViewer;
  private Logs dbLogs;
  private Results dbResults;
  /**
   * Loaded once in Initialize; holds the encrypted private key used to check the current password,
   * and the host, udid and hashes that ChangePassword reads and rewrites.
   */
  private Settings Settings;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.password_activity);

    Initialize();
  }

  private void Initialize()
  {
    MainContext = this;
    IsSaving = false;
    dbResults = new Results(this);
    dbLogs = new Logs(this);
    Log.Initialize(this);
    Settings = Settings.load(this);

    // Order matters: the other steps look views up through the root layout, and
    // InitializeLanguages sets the change button's text, so it must run after InitializeButtons
    // has found that button.
    InitializeLayouts();
    InitializeLabels();
    InitializeButtons();
    InitializeLanguages();
  }

  private void InitializeLayouts()
  {
    PasswordActivityRootLayout = findViewById(R.id.PasswordActivityRootLayout);
  }

  private void InitializeLabels()
  {
    lblPasswordChange = PasswordActivityRootLayout.findViewById(R.id.lblPasswordChange);
    lblPasswordActivityButtonBack = PasswordActivityRootLayout.findViewById(R.id.lblPasswordActivityButtonBack);

    PasswordActivity_txtCurrentPassword = PasswordActivityRootLayout.findViewById(R.id.PasswordActivity_txtCurrentPassword);
    PasswordActivity_txtCurrentPasswordViewer = PasswordActivityRootLayout.findViewById(R.id.PasswordActivity_txtCurrentPasswordViewer);

    PasswordActivity_txtNewPassword = PasswordActivityRootLayout.findViewById(R.id.PasswordActivity_txtNewPassword);
    PasswordActivity_txtNewPasswordViewer = PasswordActivityRootLayout.findViewById(R.id.PasswordActivity_txtNewPasswordViewer);

    PasswordActivity_txtPasswordConfirm = PasswordActivityRootLayout.findViewById(R.id.PasswordActivity_txtPasswordConfirm);
    PasswordActivity_txtPasswordConfirmViewer = PasswordActivityRootLayout.findViewById(R.id.PasswordActivity_txtPasswordConfirmViewer);

    PasswordActivity_Status = PasswordActivityRootLayout.findViewById(R.id.PasswordActivity_Status);
    PasswordActivity_Loading = PasswordActivityRootLayout.findViewById(R.id.PasswordActivity_Loading);
    PasswordActivity_Loading.setVisibility(View.INVISIBLE);

    PasswordActivity_txtCurrentPasswordViewer.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent)
      {
        // Holding the eye icon switches the field to a plain-text input type at full opacity;
        // releasing it restores the password type at half opacity. The cursor is put back at the
        // end after each switch so typing continues after the existing text.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
        {
          PasswordActivity_txtCurrentPasswordViewer.setAlpha(1f);
          PasswordActivity_txtCurrentPassword.setInputType(EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

          PasswordActivity_txtCurrentPassword.setSelection(PasswordActivity_txtCurrentPassword.getText().length());
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
        {
          PasswordActivity_txtCurrentPasswordViewer.setAlpha(0.5f);
          PasswordActivity_txtCurrentPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

          PasswordActivity_txtCurrentPassword.setSelection(PasswordActivity_txtCurrentPassword.getText().length());
        }

        // Returning true consumes the touch, so the ACTION_UP of the same gesture is delivered
        // here and the field is masked again.
        return true;
      }
    });

    // Same hold-to-reveal behavior as above, for the new password field.
    PasswordActivity_txtNewPasswordViewer.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent)
      {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
        {
          PasswordActivity_txtNewPasswordViewer.setAlpha(1f);
          PasswordActivity_txtNewPassword.setInputType(EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

          PasswordActivity_txtNewPassword.setSelection(PasswordActivity_txtNewPassword.getText().length());
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
        {
          PasswordActivity_txtNewPasswordViewer.setAlpha(0.5f);
          PasswordActivity_txtNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

          PasswordActivity_txtNewPassword.setSelection(PasswordActivity_txtNewPassword.getText().length());
        }

        return true;
      }
    });

    // Same hold-to-reveal behavior, for the confirmation field.
    PasswordActivity_txtPasswordConfirmViewer.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent)
      {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
        {
          PasswordActivity_txtPasswordConfirmViewer.setAlpha(1f);
          PasswordActivity_txtPasswordConfirm.setInputType(EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

          PasswordActivity_txtPasswordConfirm.setSelection(PasswordActivity_txtPasswordConfirm.getText().length());
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
        {
          PasswordActivity_txtPasswordConfirmViewer.setAlpha(0.5f);
          PasswordActivity_txtPasswordConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

          PasswordActivity_txtPasswordConfirm.setSelection(PasswordActivity_txtPasswordConfirm.getText().length());
        }

        return true;
      }
    });

    // Enter in the confirm field submits like the change button; the IsSaving check ignores the
    // key while a change is running.
    PasswordActivity_txtPasswordConfirm.setOnKeyListener(new View.OnKeyListener()
    {
      @Override
      public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
      {
        // Returning false leaves the key to the field's normal handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) PasswordActivity_BtnChange_Click();
        return false;
      }
    });
  }

  private void InitializeLanguages()
  {
    lblPasswordChange.setText(Lang.Get("LBL_PASSWORD_CHANGE"));

    PasswordActivity_txtCurrentPassword.setHint(Lang.Get("LBL_CURRENT_PASSWORD"));
    PasswordActivity_txtNewPassword.setHint(Lang.Get("LBL_NEW_PASSWORD"));
    PasswordActivity_txtPasswordConfirm.setHint(Lang.Get("LBL_PASSWORD_CONFIRM"));

    PasswordActivity_BtnChange.setText(Lang.Get("BTN_CHANGE"));

    lblPasswordActivityButtonBack.setText(Lang.Get("BTN_BACK"));
  }

  private void InitializeButtons()
  {
    PasswordActivityButtonBack = PasswordActivityRootLayout.findViewById(R.id.PasswordActivityButtonBack);
    PasswordActivityButtonBack.setOnClickListener(view -> PasswordActivityButtonBack_Click());

    PasswordActivity_BtnChange = PasswordActivityRootLayout.findViewById(R.id.PasswordActivity_BtnChange);
    PasswordActivity_BtnChange.setOnClickListener(view -> PasswordActivity_BtnChange_Click());
  }

  private void PasswordActivityButtonBack_Click()
  {
    // Returns to MainActivity, clearing activities above it if it is already in the stack, passes
    // SplashScreenLoaded as true, and replaces the default transition with the slide animations.
    Intent intent = new Intent(this, MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    Bundle extras = new Bundle();
    extras.putBoolean("SplashScreenLoaded", true);
    intent.putExtras(extras);
    startActivity(intent);
    overridePendingTransition(R.anim.side_in_left, R.anim.side_out_right);
  }

  private void PasswordActivity_BtnChange_Click()
  {
    try
    {
      if (!IsSaving)
      {
        IsSaving = true;
        PasswordActivity_Status.setText("");
        PasswordActivity_Loading.setVisibility(View.VISIBLE);

        if (PasswordActivity_txtCurrentPassword.getText() != null && !PasswordActivity_txtCurrentPassword.getText().toString().isEmpty())
        {
          final String old_password = PasswordActivity_txtCurrentPassword.getText().toString();
          // Decrypting the stored private key with the key derived from the entered password
          // serves as the password check: a null result is treated as a wrong current password.
          String decrypted_private_key = AES.Decrypt(Settings.hashed_private_key, AES.GetKey(old_password));

          if (decrypted_private_key != null)
          {
            // Check password style
            if (!PasswordActivity_txtNewPassword.getText().toString().matches("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!+@$%^&<>*~:`-]).{8,}$"))
            {
              IsSaving = false;
              PasswordActivity_HideLoading(Lang.Get("ERROR_ENTER_STRONG_PASSWORD"));
            }
            else
            {
              // Check password confirmation
              if (!PasswordActivity_txtNewPassword.getText().toString().equals(PasswordActivity_txtPasswordConfirm.getText().toString()))
              {
                IsSaving = false;
                PasswordActivity_HideLoading(Lang.Get("ERROR_CONFIRM_PASSWORD"));
              }
              else
              {
                final String new_password = PasswordActivity_txtNewPassword.getText().toString();

                // The decrypted private key is passed on so ChangePassword can re-encrypt it under
                // the new password; both callbacks reach this activity on the UI thread and end
                // the save.
                ChangePassword(this, Settings, dbResults, old_password, new_password, decrypted_private_key, message ->
                {
                  IsSaving = false;
                  PasswordActivity_HideLoading(message);
                  // After success all three fields are emptied, while the status keeps the message
                  // that carries the new PIN.
                  PasswordActivity_txtCurrentPassword.setText("");
                  PasswordActivity_txtNewPassword.setText("");
                  PasswordActivity_txtPasswordConfirm.setText("");
                  HideKeyboard(PasswordActivity_txtPasswordConfirm);
                }, message ->
                {
                  IsSaving = false;
                  PasswordActivity_HideLoading(message);
                });
              }
            }
          }
          else
          {
            IsSaving = false;
            PasswordActivity_HideLoading(Lang.Get("ERROR_YOUR_CURRENT_PASSWORD_IS_INVALID"));
          }
        }
        else
        {
          PasswordActivity_HideLoading(Lang.Get("ERROR_ENTER_YOUR_CURRENT_PASSWORD"));
          IsSaving = false;
        }
      }
    }
    catch (Exception ex)
    {
      // Any exception during validation or while starting the change is logged and unlocks the
      // form for another attempt.
      Log.Error(ex.getMessage(), "PasswordActivity", "PasswordActivity_BtnChange_Click");
      IsSaving = false;
    }
  }

  /**
   * Changes the password on the lab server, re-encrypts the stored results under the new password
   * and rewrites Settings with a new PIN. Used here and by LoginActivity's reset with the PIN.
   * onChanged gets the message with the new PIN, onError an error text, both on the UI thread.
   */
  public static void ChangePassword(AppCompatActivity activity, Settings Settings, Results dbResults, final String old_password, final String new_password, String decrypted_private_key, Consumer<String> onChanged, Consumer<String> onError)
  {
    final Context MainContext = activity;

    // A fresh key pair for this call only, used for the one exchange with the server.
    final Curve25519.KeyPair requestKeyPair = Curve25519.GenerateKeyPair();
    // Derived once and used both for the hash sent to the server and, after success, for the local
    // verificator hash and the private key's new encryption.
    final byte[] newPasswordKey = AES.GetKey(new_password);

    final ChangeVerificatorHash changeVerificatorHash = new ChangeVerificatorHash();
    // Settings is read here but only overwritten after the server reports success, so a rejected
    // request leaves local state unchanged.
    changeVerificatorHash.old_verificator_hash = Settings.verificator_hash;
    // Must match the hash stored in Settings below, because both are built from the
    // same key and HMAC key.
    changeVerificatorHash.new_verificator_hash = SHA512.HMAC("VERIFICATOR_HMAC_KEY_PLACEHOLDER", newPasswordKey);
    changeVerificatorHash.udid = Settings.udid;
    // 10000 + nextInt(89999) gives 10000 to 99998, so the pin always has five digits.
    // The pin goes to the server and into the success message; it is not written to
    // Settings.
    changeVerificatorHash.pin = String.valueOf(10000 + new SecureRandom().nextInt(89999));

    // Network work runs on a new thread; each outcome is posted back with activity.runOnUiThread,
    // so onChanged and onError may touch views.
    Thread thread = new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        // The key exchange must finish first: its callback supplies the server public key needed
        // to build and send the encrypted request. Its failure callback goes straight to onError.
        Request.KeyExchangeAsync(Settings.labor.host, requestKeyPair, (PublicKey key) ->
        {
          String serverPublicKey = key.key;
          // Both sides derive this shared key from the key exchange. It encrypts the
          // request and decrypts the response below.
          byte[] sharedKey = requestKeyPair.GetSharedKey(serverPublicKey);
          EncryptedRequest requestNewPassword = new EncryptedRequest("ChangeVerificatorHash", changeVerificatorHash, sharedKey);

          Request.EncryptedRequestAsync(Settings.labor.host, "results", "update_verificator_hash", requestNewPassword, key, requestKeyPair, (EncryptedResponse response) ->
          {
            // The response is decrypted with the same shared key before descriptor is read.
            response.Decrypt(sharedKey);

            // Only a descriptor equal to success ignoring case, such as Success or SUCCESS, counts
            // as accepted; any other value gives the generic error.
            if (response.descriptor.toLowerCase().equals("success"))
            {
              // ReEncrypt files
              try
              {
                // Each stored result file is decrypted with the old password's key and
                // re-encrypted with the new one. Missing paths, missing or empty files, and files
                // that fail to decrypt or encrypt are skipped and keep their old encryption. An
                // exception stops the loop for the remaining files but, being caught, does not
                // stop Settings from being rewritten below.
                List<de.fenrito.befund.Core.Models.Database.Results> Results = dbResults.GetResults();

                if (Results != null)
                {
                  if (Results.size() > 0)
                  {
                    for (int i = 0; i < Results.size(); i++)
                    {
                      de.fenrito.befund.Core.Models.Database.Results Result = Results.get(i);
                      String path = System.GetPathForStorageEncryptedFile(Result.pgs, MainContext);

                      if (path != null)
                      {
                        if (System.FileExists(path))
                        {
                          byte[] data = System.ReadFromEncryptedStorage(Result.pgs, MainContext);

                          if (data != null && data.length > 0)
                          {
                            // The file bytes are read as the encrypted text string, matching the
                            // UTF-8 bytes of the encrypted string written back below.
                            String decrypted = AES.Decrypt(new String(data), AES.GetKey(old_password));

                            if (decrypted != null)
                            {
                              String encrypted = AES.Encrypt(decrypted, AES.GetKey(new_password));

                              if (encrypted != null)
                              {
                                System.WriteToEncryptedStorage(Result.pgs, encrypted.getBytes(StandardCharsets.UTF_8), MainContext);
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
              catch (Exception ex)
              {
                Log.Critical(ex.getMessage(), "PasswordActivity", "Thread change encryption");
              }


              // Settings changes happen only after the file loop, on the UI thread, and the old
              // password's key is no longer needed from here on.
              activity.runOnUiThread(new Runnable()
              {
                @Override
                public void run()
                {
                  // Generate new password reset hash
                  Settings.password_reset_hash = UUID.randomUUID().toString();
                  // The key joins the new reset hash with the PIN, e.g. a UUID string followed by
                  // 48213; password_hash encrypted under it can then be decrypted only with both
                  // the stored reset hash and that PIN.
                  final byte[] passwordHashKey = AES.GetKey(Settings.password_reset_hash + changeVerificatorHash.pin);

                  Settings.password_hash = AES.Encrypt(new_password, passwordHashKey);
                  Settings.verificator_hash = SHA512.HMAC("VERIFICATOR_HMAC_KEY_PLACEHOLDER", newPasswordKey);
                  // The private key is re-encrypted under the new key, so the check in
                  // PasswordActivity_BtnChange_Click succeeds with the new password from now on.
                  Settings.hashed_private_key = AES.Encrypt(decrypted_private_key, newPasswordKey);
                  // Saved once, after all four fields have been set.
                  Settings.save(MainContext);

                  // Keeps the in-memory session password in step with the new one.
                  Session.DevicePassword = new_password;

                  // The [PIN] placeholder in the localized text is replaced with the five-digit
                  // PIN; this message is where the user sees it.
                  String message = Lang.Get("MSG_PASSWORD_HAS_BEEN_CHANGED").replace("[PIN]", changeVerificatorHash.pin);
                  onChanged.accept(message);
                }
              });
            }
            else
            {
              // The server answered without success: nothing local has changed, so the user can
              // retry with the same current password.
              activity.runOnUiThread(new Runnable()
              {
                @Override
                public void run()
                {
                  onError.accept(Lang.Get("ERROR_COULD_NOT_CHANGE_PASSWORD"));
                  Log.Error("Could not update verificator_hash & pin on the server", "LoginActivity", "RequestPINFromServer");
                }
              });
            }
          }, message -> activity.runOnUiThread(new Runnable()
          {
            @Override
            public void run()
            {
              // The encrypted request failed: its message is shown through onError and logged as
              // critical, and Settings stays unchanged.
              onError.accept(message);
              Log.Critical(message, "PasswordActivity", "PasswordActivity_BtnChange_Click");
            }
          }));
        }, message -> activity.runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            // The key exchange failed, so no request was sent; the message goes to onError and the
            // log.
            onError.accept(message);
            Log.Critical(message, "PasswordActivity", "PasswordActivity_BtnChange_Click");
          }
        }));
      }
    });

    // Returns right away; the result arrives only through onChanged or onError.
    thread.start();
  }

  /**
   * A null or empty message leaves the status as it was, which after a click is the empty text set
   * at its start.
   */
  private void PasswordActivity_HideLoading(String message)
  {
    PasswordActivity_Loading.setVisibility(View.INVISIBLE);
    if (message != null && !message.isEmpty()) PasswordActivity_Status.setText(message);
  }

  public void HideKeyboard(View view)
  {
    // Hides the soft keyboard for the window holding view; flag 0 requests no special hide
    // behavior.
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }
}
