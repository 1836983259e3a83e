/*
 * Lets the user edit one stored OEGD record and save it back to the same file. onCreate reads the
 * file named by the "file" extra, decrypts it with the key built from Session.DevicePassword,
 * parses the JSON into CurrentOEGD, and then calls Initialize to bind the views and fill the form.
 * Saving checks the required fields in a fixed order, builds a fresh OEGD from the form,
 * serializes and encrypts it with the same key, and overwrites the file before returning to
 * OEGDActivity. Gender and birthday are converted in both directions: stored letter codes map to
 * spinner positions, and stored dates map to the date picker.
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
import de.fenrito.befund.Core.Log;
import de.fenrito.befund.Core.Models.OEGD;
import de.fenrito.befund.Core.Models.OEGDFile;
import de.fenrito.befund.Core.Models.Session;
import de.fenrito.befund.Core.Security.AES;
import de.fenrito.befund.Core.System;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditOEGDActivity extends AppCompatActivity {

    // region Properties

    private Context MainContext;
    private CoordinatorLayout ActivityRootLayout;
    private TextView lblEditOEGD, EditOEGDActivitylblButtonBack;

    /**
     * Holds the birthday value that is actually saved: the save handler reads the date from this
     * picker, not from the text field, which only displays it.
     */
    private DatePickerDialog BirthdayPicker;

    private Button EditOEGDActivity_btnSave;
    private EditText EditOEGDActivity_txtFirstname, EditOEGDActivity_txtLastname, EditOEGDActivity_txtBirthday,
            EditOEGDActivity_txtTitle, EditOEGDActivity_txtAdditionLastname, EditOEGDActivity_txtPrefix,
            EditOEGDActivity_txtStreet, EditOEGDActivity_txtZIP, EditOEGDActivity_txtCity, EditOEGDActivity_txtTelefon;
    private TextView EditOEGDActivity_Status;
    private Spinner EditOEGDActivity_txtGenders;
    private FloatingActionButton OEGDButtonBack;
    /**
     * Position 0 is a placeholder prompt, and positions 1 to 4 match the stored codes M, W, D and
     * X when loading and when saving. The labels are resolved when the activity object is
     * constructed, before onCreate runs.
     */
    private String[] Genders = {
            Lang.Get("LBL_GENDER"),
            Lang.Get("LBL_GENDER_M"),
            Lang.Get("LBL_GENDER_W"),
            Lang.Get("LBL_GENDER_D"),
            Lang.Get("LBL_GENDER_X"),
    };
    /**
     * Stays null if the extra is missing, the file cannot be read, decryption returns null or an
     * exception occurs; the form then stays empty and Save has no click handler.
     */
    private OEGDFile CurrentOEGD = null;

    // endregion

    // region Construktors

    /**
     * Loads and decrypts the OEGD file passed in the "file" extra, then initializes the activity.
     *
     * @param b saved instance state
     */
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_edit_oegd);
        // Any failure while loading is logged as critical and swallowed, so the activity still
        // opens, with CurrentOEGD possibly unset.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String f = extras.getString("file");
                if (f != null) {
                    byte[] d = System.ReadFromStorage(f, this);
                    if (d != null) {
                        // The file holds encrypted text as UTF-8 bytes; the save handler uses the
                        // same encoding and the same password-derived key, so the two must stay in
                        // step.
                        String json = AES.Decrypt(new String(d, StandardCharsets.UTF_8), AES.GetKey(Session.DevicePassword));
                        if (json != null) {
                            CurrentOEGD = new OEGDFile();
                            // The filename is kept so that saving overwrites this same file rather
                            // than creating a new one.
                            CurrentOEGD.filename = f;
                            CurrentOEGD.OEGD = (new Gson()).fromJson(json, OEGD.class);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.Critical(ex.getMessage(), "EditOEGDActivity", "onCreate");
        }
        // Runs outside the try block, so the views are bound whether or not loading succeeded.
        Initialize();
    }

    // endregion

    // region Initialize

    /**
     * Initializes the logging, views and texts of the activity.
     */
    private void Initialize() {
        // MainContext is later passed to WriteToStorage by the save handler.
        MainContext = this;
        Log.Initialize(this);
        // Layouts must be bound first because labels and buttons are looked up inside
        // ActivityRootLayout. InitializeControls must run before InitializeLanguages, which sets
        // hints and text on the fields that InitializeControls finds.
        InitializeLayouts();
        InitializeLabels();
        InitializeButtons();
        InitializeControls();
        InitializeLanguages();
    }

    private void InitializeLanguages() {
        this.lblEditOEGD.setText(Lang.Get("LBL_EDIT_OEGD"));
        this.EditOEGDActivitylblButtonBack.setText(Lang.Get("BTN_BACK"));

        this.EditOEGDActivity_txtTitle.setHint(Lang.Get("LBL_TITLE"));
        this.EditOEGDActivity_txtFirstname.setHint(Lang.Get("LBL_FIRSTNAME"));
        this.EditOEGDActivity_txtLastname.setHint(Lang.Get("LBL_LASTNAME"));

        this.EditOEGDActivity_txtAdditionLastname.setHint(Lang.Get("LBL_ADDITION_NAME"));
        this.EditOEGDActivity_txtPrefix.setHint(Lang.Get("LBL_NAME_PREFIX"));

        this.EditOEGDActivity_txtBirthday.setHint(Lang.Get("LBL_BIRTHDAY"));

        this.EditOEGDActivity_txtStreet.setHint(Lang.Get("LBL_STREET"));
        this.EditOEGDActivity_txtZIP.setHint(Lang.Get("LBL_ZIP"));
        this.EditOEGDActivity_txtCity.setHint(Lang.Get("LBL_CITY"));

        this.EditOEGDActivity_txtTelefon.setHint(Lang.Get("LBL_TELEFON"));

        this.EditOEGDActivity_btnSave.setText(Lang.Get("BTN_SAVE"));
    }

    private void InitializeControls() {
        this.EditOEGDActivity_btnSave = findViewById(R.id.EditOEGDActivity_btnSave);
        // The save handler is attached only when a record was loaded, because saving writes to
        // CurrentOEGD.filename.
        if (CurrentOEGD != null && CurrentOEGD.OEGD != null) {
            this.EditOEGDActivity_btnSave.setOnClickListener(v -> EditOEGDActivity_btnSave_Click());
        }

        this.EditOEGDActivity_txtTitle = findViewById(R.id.EditOEGDActivity_txtTitle);
        this.EditOEGDActivity_txtFirstname = findViewById(R.id.EditOEGDActivity_txtFirstname);
        this.EditOEGDActivity_txtLastname = findViewById(R.id.EditOEGDActivity_txtLastname);

        this.EditOEGDActivity_txtAdditionLastname = findViewById(R.id.EditOEGDActivity_txtAdditionLastname);
        this.EditOEGDActivity_txtPrefix = findViewById(R.id.EditOEGDActivity_txtPrefix);

        this.EditOEGDActivity_txtGenders = findViewById(R.id.EditOEGDActivity_txtGenders);
        this.EditOEGDActivity_txtBirthday = findViewById(R.id.EditOEGDActivity_txtBirthday);

        this.EditOEGDActivity_txtStreet = findViewById(R.id.EditOEGDActivity_txtStreet);
        this.EditOEGDActivity_txtZIP = findViewById(R.id.EditOEGDActivity_txtZIP);
        this.EditOEGDActivity_txtCity = findViewById(R.id.EditOEGDActivity_txtCity);

        this.EditOEGDActivity_txtTelefon = findViewById(R.id.EditOEGDActivity_txtTelefon);

        this.EditOEGDActivity_Status = findViewById(R.id.EditOEGDActivity_Status);

        // For an ArrayAdapter each item id equals its position; the save handler relies on this
        // when it indexes Genders with getSelectedItemId.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Genders);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.EditOEGDActivity_txtGenders.setAdapter(adapter);

        BirthdayPicker = new DatePickerDialog(this, R.style.MySpinnerDatePickerStyle);
        // Capping the picker at the current time means no future birthday can be chosen.
        BirthdayPicker.getDatePicker().setMaxDate(new Date().getTime());
        BirthdayPicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The date is read back from the picker rather than built from the callback
                // parameters, then shown as dd.MM.yyyy. For example, 5 March 1990 is shown as
                // "05.03.1990".
                Date dateValue = DateHelper.getDateFromDatePicker(BirthdayPicker.getDatePicker());
                if (dateValue != null)
                {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                    EditOEGDActivity_txtBirthday.setText(sdf.format(dateValue));
                }
            }
        });
        // The birthday is only set through the date picker, keyboard input is swallowed
        EditOEGDActivity_txtBirthday.setOnKeyListener((v, keyCode, event) -> {
            return true;
        });
        // Focusing the field or touching it opens the picker. The touch listener returns true,
        // which consumes the event, so the field's own touch handling does not run.
        EditOEGDActivity_txtBirthday.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                BirthdayPicker.show();
            }
        });
        EditOEGDActivity_txtBirthday.setOnTouchListener((v, event) -> {
            BirthdayPicker.show();
            return true;
        });

        if (CurrentOEGD != null && CurrentOEGD.OEGD != null) {
            // Optional fields are filled only when they have content; required ones are set
            // directly.
            if (CurrentOEGD.OEGD.title != null && !CurrentOEGD.OEGD.title.isEmpty()) {
                this.EditOEGDActivity_txtTitle.setText(CurrentOEGD.OEGD.title);
            }
            this.EditOEGDActivity_txtFirstname.setText(CurrentOEGD.OEGD.first_name);
            this.EditOEGDActivity_txtLastname.setText(CurrentOEGD.OEGD.last_name);
            if (CurrentOEGD.OEGD.name_addition != null && !CurrentOEGD.OEGD.name_addition.isEmpty()) {
                this.EditOEGDActivity_txtAdditionLastname.setText(CurrentOEGD.OEGD.name_addition);
            }
            if (CurrentOEGD.OEGD.prefix != null && !CurrentOEGD.OEGD.prefix.isEmpty()) {
                this.EditOEGDActivity_txtPrefix.setText(CurrentOEGD.OEGD.prefix);
            }

            // The stored code is matched case-insensitively, so "w" or "W" selects position 2. Any
            // other code leaves the placeholder at position 0, and saving is then blocked until a
            // gender is picked.
            if (CurrentOEGD.OEGD.gender.toLowerCase().equals("m")) {
                this.EditOEGDActivity_txtGenders.setSelection(1);
            } else if (CurrentOEGD.OEGD.gender.toLowerCase().equals("w")) {
                this.EditOEGDActivity_txtGenders.setSelection(2);
            } else if (CurrentOEGD.OEGD.gender.toLowerCase().equals("d")) {
                this.EditOEGDActivity_txtGenders.setSelection(3);
            } else if (CurrentOEGD.OEGD.gender.toLowerCase().equals("x")) {
                this.EditOEGDActivity_txtGenders.setSelection(4);
            }

            // The picker is moved to the stored birthday so that saving without touching it writes
            // the same date back.
            if (CurrentOEGD.OEGD.birthdate != null && !CurrentOEGD.OEGD.birthdate.isEmpty())
            {
                Date birthday = CurrentOEGD.OEGD.GetBirthday();
                if (birthday != null) {
                    int year = DateHelper.GetFullYearFromDate(birthday);
                    int month = DateHelper.GetFullMonthFromDate(birthday);
                    int day = DateHelper.GetFullDayFromDate(birthday);
                    // DatePicker.updateDate takes a zero-based month, so the helper's month is
                    // shifted down by one.
                    BirthdayPicker.updateDate(year, month - 1, day);
                    // The field shows the model's own formatted birthday, while the picker holds
                    // the date that will be saved.
                    EditOEGDActivity_txtBirthday.setText(CurrentOEGD.OEGD.GetFormatedBirthday());
                }
            }

            // Address values are copied as stored, with no empty-check, unlike the optional name
            // fields.
            this.EditOEGDActivity_txtStreet.setText(CurrentOEGD.OEGD.address.street_number);
            this.EditOEGDActivity_txtCity.setText(CurrentOEGD.OEGD.address.city);
            this.EditOEGDActivity_txtZIP.setText(CurrentOEGD.OEGD.address.zip_code);

            if (CurrentOEGD.OEGD.phone != null && !CurrentOEGD.OEGD.phone.isEmpty()) {
                this.EditOEGDActivity_txtTelefon.setText(CurrentOEGD.OEGD.phone);
            }
        }
    }

    private void InitializeLayouts() {
        this.ActivityRootLayout = findViewById(R.id.EditOEGDActivityRootLayout);
    }

    private void InitializeLabels() {
        this.lblEditOEGD = this.ActivityRootLayout.findViewById(R.id.lblEditOEGD);
        this.EditOEGDActivitylblButtonBack = this.ActivityRootLayout.findViewById(R.id.EditOEGDActivitylblButtonBack);
    }

    private void InitializeButtons() {
        this.OEGDButtonBack = this.ActivityRootLayout.findViewById(R.id.OEGDButtonBack);
        this.OEGDButtonBack.setOnClickListener(v -> OEGDButtonBack_Click());
    }

    /**
     * Opens OEGDActivity with a slide-from-left transition and saves nothing.
     */
    private void OEGDButtonBack_Click() {
        Intent intent = new Intent(this, OEGDActivity.class);
        startActivity(intent);
        this.overridePendingTransition(R.anim.side_in_left, R.anim.side_out_right);
    }

    /**
     * Checks first name, last name, birthday, gender, street, ZIP and city in that order. The
     * first missing value puts its message in the status label and stops the save.
     */
    private void EditOEGDActivity_btnSave_Click() {
        try {
            // Clearing the status first means a message left from an earlier attempt does not
            // remain after this one.
            this.EditOEGDActivity_Status.setText("");
            if (this.EditOEGDActivity_txtFirstname.getText() != null && !this.EditOEGDActivity_txtFirstname.getText().toString().isEmpty()) {
                if (this.EditOEGDActivity_txtLastname.getText() != null && !this.EditOEGDActivity_txtLastname.getText().toString().isEmpty()) {
                    if (this.EditOEGDActivity_txtBirthday.getText() != null && !this.EditOEGDActivity_txtBirthday.getText().toString().isEmpty()) {
                        // Position 0 is the placeholder prompt, so only a real gender passes.
                        if (this.EditOEGDActivity_txtGenders.getSelectedItemPosition() > 0) {
                            if (this.EditOEGDActivity_txtStreet.getText() != null && !this.EditOEGDActivity_txtStreet.getText().toString().isEmpty()) {
                                if (this.EditOEGDActivity_txtZIP.getText() != null && !this.EditOEGDActivity_txtZIP.getText().toString().isEmpty()) {
                                    if (this.EditOEGDActivity_txtCity.getText() != null && !this.EditOEGDActivity_txtCity.getText().toString().isEmpty()) {
                                        // The record is rebuilt from the form alone, so fields of
                                        // the loaded record that have no control here are not
                                        // carried over.
                                        OEGD oegd = new OEGD();
                                        oegd.first_name = this.EditOEGDActivity_txtFirstname.getText().toString();
                                        oegd.last_name = this.EditOEGDActivity_txtLastname.getText().toString();

                                        // The stored birthdate comes from the picker in ISO form;
                                        // for example, 5 March 1990 becomes "1990-03-05".
                                        Date dateValue = DateHelper.getDateFromDatePicker(BirthdayPicker.getDatePicker());
                                        oegd.birthdate = (new SimpleDateFormat("yyyy-MM-dd")).format(dateValue);

                                        // The selected label is compared with the localized
                                        // strings to pick a code; any label that matches none of
                                        // M, W or D falls through to "X".
                                        int SelectedGender = (int) this.EditOEGDActivity_txtGenders.getSelectedItemId();
                                        String gender = Genders[SelectedGender];
                                        if (gender.equals(Lang.Get("LBL_GENDER_M"))) {
                                            oegd.gender = "M";
                                        } else if (gender.equals(Lang.Get("LBL_GENDER_W"))) {
                                            oegd.gender = "W";
                                        } else if (gender.equals(Lang.Get("LBL_GENDER_D"))) {
                                            oegd.gender = "D";
                                        } else {
                                            oegd.gender = "X";
                                        }


                                        if (this.EditOEGDActivity_txtTitle.getText() != null && !this.EditOEGDActivity_txtTitle.getText().toString().isEmpty()) {
                                            oegd.title = this.EditOEGDActivity_txtTitle.getText().toString();
                                        }
                                        if (this.EditOEGDActivity_txtAdditionLastname.getText() != null && !this.EditOEGDActivity_txtAdditionLastname.getText().toString().isEmpty()) {
                                            oegd.name_addition = this.EditOEGDActivity_txtAdditionLastname.getText().toString();
                                        }
                                        if (this.EditOEGDActivity_txtPrefix.getText() != null && !this.EditOEGDActivity_txtPrefix.getText().toString().isEmpty()) {
                                            oegd.prefix = this.EditOEGDActivity_txtPrefix.getText().toString();
                                        }

                                        // The country code is fixed to "D" and the consent flag is
                                        // always set to true, whatever the form shows.
                                        oegd.address = OEGD.Address.createInstance();
                                        oegd.address.zip_code = this.EditOEGDActivity_txtZIP.getText().toString();
                                        oegd.address.city = this.EditOEGDActivity_txtCity.getText().toString();
                                        oegd.address.street_number = this.EditOEGDActivity_txtStreet.getText().toString();
                                        oegd.address.country_code = "D";

                                        oegd.cwa_consent_flag = true;

                                        if (this.EditOEGDActivity_txtTelefon.getText() != null && !this.EditOEGDActivity_txtTelefon.getText().toString().isEmpty()) {
                                            oegd.phone = this.EditOEGDActivity_txtTelefon.getText().toString();
                                        }

                                        // Serialization, encryption and writing each stop on
                                        // failure with the same save error. Only a successful
                                        // write leaves this screen.
                                        String jsonoegd = (new Gson()).toJson(oegd);
                                        if (jsonoegd != null) {
                                            jsonoegd = AES.Encrypt(jsonoegd, AES.GetKey(Session.DevicePassword));
                                            if (jsonoegd != null) {
                                                if (System.WriteToStorage(CurrentOEGD.filename, jsonoegd.getBytes(StandardCharsets.UTF_8), MainContext)) {
                                                    GoToOEGDActivity();
                                                } else {
                                                    this.EditOEGDActivity_Status.setText(Lang.Get("ERROR_COULD_NOT_SAVE_OEGD"));
                                                }
                                            } else {
                                                this.EditOEGDActivity_Status.setText(Lang.Get("ERROR_COULD_NOT_SAVE_OEGD"));
                                            }
                                        } else {
                                            this.EditOEGDActivity_Status.setText(Lang.Get("ERROR_COULD_NOT_SAVE_OEGD"));
                                        }
                                    } else {
                                        this.EditOEGDActivity_Status.setText(Lang.Get("ERROR_ENTER_CITY"));
                                    }
                                } else {
                                    this.EditOEGDActivity_Status.setText(Lang.Get("ERROR_ENTER_ZIP"));
                                }
                            } else {
                                this.EditOEGDActivity_Status.setText(Lang.Get("ERROR_ENTER_STREET"));
                            }
                        } else {
                            this.EditOEGDActivity_Status.setText(Lang.Get("ERROR_ENTER_GENDER"));
                        }
                    } else {
                        this.EditOEGDActivity_Status.setText(Lang.Get("ERROR_ENTER_BIRTHDAY"));
                    }
                } else {
                    this.EditOEGDActivity_Status.setText(Lang.Get("ERROR_ENTER_LASTNAME"));
                }
            } else {
                this.EditOEGDActivity_Status.setText(Lang.Get("ERROR_ENTER_FIRSTNAME"));
            }
        } catch (Exception ex) {
            Log.Error(ex.getMessage(), "EditOEGDActivity", "EditOEGDActivity_btnCreate_Click");
        }
    }

    /**
     * Starts OEGDActivity with the same slide transition as the back button; it is called only
     * after a successful write.
     */
    private void GoToOEGDActivity() {
        Intent intent = new Intent(this, OEGDActivity.class);

        //Start the OEGD Activity
        startActivity(intent);
        this.overridePendingTransition(R.anim.side_in_left, R.anim.side_out_right);
    }

    // endregion
}
