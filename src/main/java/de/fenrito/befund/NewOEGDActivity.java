/*
 * Shows a form for entering a person's data (names, birthday, gender, address, phone) and saves it
 * as an encrypted file. onCreate loads the layout, then Initialize finds the views, fills the
 * gender spinner, sets up the birthday date picker and sets the localized texts. The create button
 * checks the required fields in a fixed order and fills an OEGD object. It then serializes that
 * object to JSON with Gson, encrypts it with an AES key derived from Session.DevicePassword and
 * writes it to storage under a unique file name. On success it moves to OEGDActivity; any failure
 * is shown as text in the status view.
 */
package de.fenrito.befund;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import de.fenrito.befund.Core.Helpers.DateHelper;
import de.fenrito.befund.Core.Lang.Lang;
import de.fenrito.befund.Core.Models.OEGD;
import de.fenrito.befund.Core.Models.Session;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class NewOEGDActivity extends AppCompatActivity {
    private Context MainContext;
    private CoordinatorLayout ActivityRootLayout;

    private FloatingActionButton OEGDButtonBack;

    private TextView lblNewOEGD;
    private TextView NewOEGDActivitylblButtonBack;
    private TextView NewOEGDActivity_Status;

    private Button NewOEGDActivity_btnCreate;

    private EditText NewOEGDActivity_txtTitle;
    private EditText NewOEGDActivity_txtFirstname;
    private EditText NewOEGDActivity_txtLastname;
    private EditText NewOEGDActivity_txtAdditionLastname;
    private EditText NewOEGDActivity_txtPrefix;
    private Spinner NewOEGDActivity_txtGenders;
    private EditText NewOEGDActivity_txtBirthday;
    private EditText NewOEGDActivity_txtStreet;
    private EditText NewOEGDActivity_txtZIP;
    private EditText NewOEGDActivity_txtCity;
    private EditText NewOEGDActivity_txtTelefon;

    /**
     * Evaluated when the activity object is constructed, before onCreate runs, so the labels
     * reflect the language active at that moment. Index 0 is the placeholder prompt, which the
     * create validation rejects by requiring a position above 0.
     */
    private String[]    Genders = { Lang.Get("LBL_GENDER"), Lang.Get("LBL_GENDER_M"), Lang.Get("LBL_GENDER_W"), Lang.Get("LBL_GENDER_D"), Lang.Get("LBL_GENDER_X") };

    /**
     * One dialog reused for every birthday pick; the create handler later reads the stored
     * birthdate from this dialog's DatePicker, not from the text field.
     */
    private DatePickerDialog BirthdayPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_oegd);

        Initialize();
    }

    private void Initialize() {
        this.MainContext=this;

        // The log is set up before any view wiring so that the catch block in the create handler
        // can report errors.
        de.fenrito.befund.Core.Log.Initialize(this);

        // Order matters: labels and buttons are looked up through ActivityRootLayout, so layouts
        // come first. InitializeLanguages runs last because it calls setText and setHint on views
        // that the earlier steps assign; run earlier, those fields would still be null.
        InitializeLayouts();
        InitializeLabels();
        InitializeButtons();
        InitializeControls();
        InitializeLanguages();
    }

    private void InitializeLanguages() {
        lblNewOEGD.setText(Lang.Get("LBL_NEW_OEGD"));
        NewOEGDActivitylblButtonBack.setText(Lang.Get("BTN_BACK"));
        NewOEGDActivity_txtTitle.setHint(Lang.Get("LBL_TITLE"));
        NewOEGDActivity_txtFirstname.setHint(Lang.Get("LBL_FIRSTNAME"));
        NewOEGDActivity_txtLastname.setHint(Lang.Get("LBL_LASTNAME"));
        NewOEGDActivity_txtAdditionLastname.setHint(Lang.Get("LBL_ADDITION_NAME"));
        NewOEGDActivity_txtPrefix.setHint(Lang.Get("LBL_NAME_PREFIX"));
        NewOEGDActivity_txtBirthday.setHint(Lang.Get("LBL_BIRTHDAY"));
        NewOEGDActivity_txtStreet.setHint(Lang.Get("LBL_STREET"));
        NewOEGDActivity_txtZIP.setHint(Lang.Get("LBL_ZIP"));
        NewOEGDActivity_txtCity.setHint(Lang.Get("LBL_CITY"));
        NewOEGDActivity_txtTelefon.setHint(Lang.Get("LBL_TELEFON"));
        NewOEGDActivity_btnCreate.setText(Lang.Get("BTN_CREATE"));
    }

    private void InitializeControls() {
        NewOEGDActivity_btnCreate = findViewById(R.id.NewOEGDActivity_btnCreate);

        NewOEGDActivity_txtTitle = findViewById(R.id.NewOEGDActivity_txtTitle);
        NewOEGDActivity_txtFirstname = findViewById(R.id.NewOEGDActivity_txtFirstname);
        NewOEGDActivity_txtLastname = findViewById(R.id.NewOEGDActivity_txtLastname);
        NewOEGDActivity_txtAdditionLastname = findViewById(R.id.NewOEGDActivity_txtAdditionLastname);
        NewOEGDActivity_txtPrefix = findViewById(R.id.NewOEGDActivity_txtPrefix);
        NewOEGDActivity_txtGenders = findViewById(R.id.NewOEGDActivity_txtGenders);
        NewOEGDActivity_txtBirthday = findViewById(R.id.NewOEGDActivity_txtBirthday);
        NewOEGDActivity_txtStreet = findViewById(R.id.NewOEGDActivity_txtStreet);
        NewOEGDActivity_txtZIP = findViewById(R.id.NewOEGDActivity_txtZIP);
        NewOEGDActivity_txtCity = findViewById(R.id.NewOEGDActivity_txtCity);
        NewOEGDActivity_txtTelefon = findViewById(R.id.NewOEGDActivity_txtTelefon);

        NewOEGDActivity_Status = findViewById(R.id.NewOEGDActivity_Status);

        // The spinner shows the Genders array directly, so a spinner position equals the array
        // index.
        ArrayAdapter<String> genderadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Genders);
        genderadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        NewOEGDActivity_txtGenders.setAdapter(genderadapter);

        BirthdayPicker=new DatePickerDialog(this, R.style.MySpinnerDatePickerStyle);
        // Limits the picker to today or earlier, so a birthday in the future cannot be chosen.
        BirthdayPicker.getDatePicker().setMaxDate(new Date().getTime());
        BirthdayPicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                // The date is read back from the picker widget rather than from the callback's
                // year, month and day arguments; if the helper returns null the text field is left
                // unchanged.
                Date date = DateHelper.getDateFromDatePicker(BirthdayPicker.getDatePicker());
                if (date == null) {
                    return;
                }

                // Display format only, e.g. day 5, month 3 (March), year 1990 shows as
                // "05.03.1990"; the saved value uses a different pattern.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
                NewOEGDActivity_txtBirthday.setText(simpleDateFormat.format(date));

            }
        });


        // Fokus und Touch abfangen
        NewOEGDActivity_txtBirthday.setOnKeyListener((view, i, keyEvent) -> true);
        // The key listener returning true swallows every key event, so the birthday can't be typed
        // and only the picker sets it. Gaining focus or any touch opens the dialog instead.
        NewOEGDActivity_txtBirthday.setOnFocusChangeListener((view, hasFocus) -> { if (hasFocus) BirthdayPicker.show(); });
        NewOEGDActivity_txtBirthday.setOnTouchListener((view, motionEvent) -> { BirthdayPicker.show(); return true; });

        // The create click is routed to a separate method so its validation and save logic sit
        // outside the listener setup.
        NewOEGDActivity_btnCreate.setOnClickListener(view -> NewOEGDActivity_btnCreate_Click());
    }

    private void InitializeLayouts() {
        ActivityRootLayout = findViewById(R.id.NewOEGDActivityRootLayout);
    }

    private void InitializeLabels() {
        // Labels are looked up within the root layout found in InitializeLayouts.
        lblNewOEGD = ActivityRootLayout.findViewById(R.id.lblNewOEGD);
        NewOEGDActivitylblButtonBack = ActivityRootLayout.findViewById(R.id.NewOEGDActivitylblButtonBack);
    }

    private void InitializeButtons() {
        // FAB Back-Button
        OEGDButtonBack = ActivityRootLayout.findViewById(R.id.OEGDButtonBack);
        // The back FAB shares its navigation and slide animation with a successful save.
        OEGDButtonBack.setOnClickListener(view -> OEGDButtonBack_Click());
    }

    private void OEGDButtonBack_Click() {
        // Starts OEGDActivity with a slide animation; this activity does not call finish here.
        Intent myIntent = new Intent(this, OEGDActivity.class);
        this.startActivity(myIntent);
        this.overridePendingTransition(R.anim.side_in_left, R.anim.side_out_right);
    }

    private void NewOEGDActivity_btnCreate_Click() {
        try {
            // Status-Anzeige löschen
            NewOEGDActivity_Status.setText("");

            // Validation durchführen
            if (NewOEGDActivity_txtFirstname.getText() == null || NewOEGDActivity_txtFirstname.getText().toString().isEmpty()) {
                NewOEGDActivity_Status.setText(Lang.Get("ERROR_ENTER_FIRSTNAME"));
                return;
            }

            if (NewOEGDActivity_txtLastname.getText() == null || NewOEGDActivity_txtLastname.getText().toString().isEmpty()) {
                NewOEGDActivity_Status.setText(Lang.Get("ERROR_ENTER_LASTNAME"));
                return;
            }

            if (NewOEGDActivity_txtBirthday.getText() == null || NewOEGDActivity_txtBirthday.getText().toString().isEmpty()) {
                NewOEGDActivity_Status.setText(Lang.Get("ERROR_ENTER_BIRTHDAY"));
                return;
            }

            // Position 0 is the "LBL_GENDER" prompt entry, so it counts as no gender chosen.
            if (NewOEGDActivity_txtGenders.getSelectedItemPosition() <= 0) {
                NewOEGDActivity_Status.setText(Lang.Get("ERROR_ENTER_GENDER"));
                return;
            }

            if (NewOEGDActivity_txtStreet.getText() == null || NewOEGDActivity_txtStreet.getText().toString().isEmpty()) {
                NewOEGDActivity_Status.setText(Lang.Get("ERROR_ENTER_STREET"));
                return;
            }

            if (NewOEGDActivity_txtZIP.getText() == null || NewOEGDActivity_txtZIP.getText().toString().isEmpty()) {
                NewOEGDActivity_Status.setText(Lang.Get("ERROR_ENTER_ZIP"));
                return;
            }

            if (NewOEGDActivity_txtCity.getText() == null || NewOEGDActivity_txtCity.getText().toString().isEmpty()) {
                NewOEGDActivity_Status.setText(Lang.Get("ERROR_ENTER_CITY"));
                return;
            }

            OEGD person = new OEGD();
            person.first_name = NewOEGDActivity_txtFirstname.getText().toString();
            person.last_name = NewOEGDActivity_txtLastname.getText().toString();

            // The birthdate comes from the picker's current state. The non-empty text check above
            // means a date was set through the picker at least once. Stored as yyyy-MM-dd, e.g.
            // "1990-03-05" for the example above.
            Date date = DateHelper.getDateFromDatePicker(BirthdayPicker.getDatePicker());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            person.birthdate = sdf.format(date);

            // With an ArrayAdapter the item id is the position, so it indexes Genders directly.
            int sel = (int) NewOEGDActivity_txtGenders.getSelectedItemId();

            // The label text is matched back to a code. Because position 0 was rejected, the
            // result is "M", "W" or "D", and any other entry (position 4) falls through to "X".
            String sSel = Genders[sel];
            if (sSel.equals(Lang.Get("LBL_GENDER_M"))) {
                person.gender = "M";
            } else {
                if (sSel.equals(Lang.Get("LBL_GENDER_W"))) {
                    person.gender = "W";
                } else {
                    if (sSel.equals(Lang.Get("LBL_GENDER_D"))) {
                        person.gender = "D";
                    } else {
                        person.gender = "X";
                    }
                }
            }

            // Optionale Daten
            if (NewOEGDActivity_txtTitle.getText() != null && !NewOEGDActivity_txtTitle.getText().toString().isEmpty()) {
                person.title = NewOEGDActivity_txtTitle.getText().toString();
            }

            if (NewOEGDActivity_txtAdditionLastname.getText() != null && !NewOEGDActivity_txtAdditionLastname.getText().toString().isEmpty()) {
                person.name_addition = NewOEGDActivity_txtAdditionLastname.getText().toString();
            }

            if (NewOEGDActivity_txtPrefix.getText() != null && !NewOEGDActivity_txtPrefix.getText().toString().isEmpty()) {
                person.prefix = NewOEGDActivity_txtPrefix.getText().toString();
            }

            person.address = OEGD.Address.createInstance();
            person.address.zip_code = NewOEGDActivity_txtZIP.getText().toString();
            person.address.city = NewOEGDActivity_txtCity.getText().toString();
            person.address.street_number = NewOEGDActivity_txtStreet.getText().toString();
            // The country code is always set to "D", whatever the entered address is.
            person.address.country_code = "D";

            if (NewOEGDActivity_txtTelefon.getText() != null && !NewOEGDActivity_txtTelefon.getText().toString().isEmpty()) {
                person.phone = NewOEGDActivity_txtTelefon.getText().toString();
            }

            // Verschlüsseln und in den Storage schreiben
            Gson gson = new Gson();
            // The whole object, including the nested address, becomes one JSON string; that string
            // is what gets encrypted.
            String oegd = gson.toJson(person);

            if (oegd != null) {
                // The key is derived from the session's device password on each save. A null
                // result from the encryption is treated as a save failure.
                String encrypted_oegd = de.fenrito.befund.Core.Security.AES.Encrypt(oegd, de.fenrito.befund.Core.Security.AES.GetKey(Session.DevicePassword));
                if (encrypted_oegd != null) {

                    String dateformat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
                    // The name is the timestamp pattern, an underscore, the UUID with its four
                    // hyphens removed (32 hex characters), and ".oegd". The timestamp makes names
                    // sort by creation time, and the UUID keeps two saves within the same second
                    // distinct.
                    String oegdfile = dateformat + "_" + UUID.randomUUID().toString().replace("-","") + ".oegd";

                    // The encrypted text is written as UTF-8 bytes; the activity only navigates
                    // away when the write reports success.
                    if (de.fenrito.befund.Core.System.WriteToStorage(oegdfile,encrypted_oegd.getBytes(StandardCharsets.UTF_8),this)) {
                        GoToOEGDActivity();
                    }
                    else {
                        NewOEGDActivity_Status.setText(Lang.Get("ERROR_COULD_NOT_SAVE_OEGD"));
                    }
                }
                else {
                    NewOEGDActivity_Status.setText(Lang.Get("ERROR_COULD_NOT_SAVE_OEGD"));
                }
            }
            else {
                // All three failure branches show the same message, so the user cannot tell
                // serialization, encryption and write failures apart.
                NewOEGDActivity_Status.setText(Lang.Get("ERROR_COULD_NOT_SAVE_OEGD"));
            }
        }
        catch (Exception ex) {
            // Any exception is logged and reported like the other failures to save.
            de.fenrito.befund.Core.Log.Error(ex.getMessage(),"NewOEGDActivity","NewOEGDActivity_btnCreate_Click");
            // A null exception message is passed on to the log as is.
            NewOEGDActivity_Status.setText(Lang.Get("ERROR_COULD_NOT_SAVE_OEGD"));
        }
    }

    private void GoToOEGDActivity() {
        // Used only after a successful save; the back button performs the same navigation on its
        // own.
        Intent myIntent = new Intent(this, OEGDActivity.class);
        this.startActivity(myIntent);
        this.overridePendingTransition(R.anim.side_in_left, R.anim.side_out_right);
    }
}
