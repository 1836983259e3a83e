/*
 * Persists account and device settings in the private SharedPreferences file befund_pref, with
 * each field under a key of the same or a similar name. load builds a Settings from stored values
 * or defaults, save writes the object back and creates udid on first save, and delete removes the
 * account-related keys. Each of the three casts the given Context to Activity. Birthday is kept as
 * yyyy-MM-dd text, and GetBirthday, GetFormatedBirthday and SetBirthday convert it to and from
 * Date.
 */
package de.fenrito.befund.Core.Models;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import de.fenrito.befund.Core.Lang.Lang;
import de.fenrito.befund.Core.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class Settings
{
    /**
     * Saved and removed under the key public_key; the four hash fields below use keys equal to
     * their own names.
     */
    public String public_key = null;
    public String hashed_private_key = null;
    public String verificator_hash = null;
    public String password_hash = null;
    public String password_reset_hash = null;

    /**
     * zip and birthday use keys of the same name, and birthday holds yyyy-MM-dd text as written by
     * SetBirthday.
     */
    public String zip = null;
    public String birthday = null;
    /**
     * save fills this on its first call if it is still null, then stores it; delete removes the
     * stored key but leaves this field set.
     */
    public String udid = null;


    /**
     * Saved as the enum name; load falls back to DE only when the key is missing, not when it
     * holds an unknown name.
     */
    public Lang.Languages lang = Lang.Languages.DE;


    /**
     * Persisted as its id under the key labor.
     */
    public Labor labor = null;


    /**
     * load keeps these defaults when the matching keys are absent, and save never writes either
     * key.
     */
    public String privacy_policy_url = "https://www.lab-portal.example/fileadmin/downloads/6406135946.html";
    public String faq_url = "https://www.lab-portal.example/fileadmin/downloads/098672600.html";

    /***** Methods *****/

    public static Settings load(Context context) {
        // Stays null unless the preferences are obtained; once it is assigned, a later exception
        // still returns this partly filled object.
        Settings settings = null;
        try {
            if (context != null) {
                // The cast needs an Activity: any other context throws ClassCastException, which
                // the catch logs, so load returns null.
                SharedPreferences pref = ((Activity) context).getSharedPreferences(
                        "befund_pref",
                        Context.MODE_PRIVATE
                );


                    if (pref != null) {

                        settings = new Settings();

                        settings.public_key = pref.getString("public_key", null);
                        settings.hashed_private_key = pref.getString("hashed_private_key", null);
                        settings.verificator_hash = pref.getString("verificator_hash", null);
                        settings.password_hash = pref.getString("password_hash", null);
                        settings.password_reset_hash = pref.getString("password_reset_hash", null);

                        settings.zip = pref.getString("zip", null);
                        settings.birthday = pref.getString("birthday", null);
                        settings.udid = pref.getString("udid", null);
                        // The portal pages can be pointed elsewhere, such as at the lab server stand-in.
                        settings.privacy_policy_url = pref.getString("privacy_policy_url", settings.privacy_policy_url);
                        settings.faq_url = pref.getString("faq_url", settings.faq_url);
                        // valueOf throws IllegalArgumentException for a stored name that matches
                        // no constant. The catch then returns the object filled so far, with lang
                        // left at DE, the push and privacy flags false and labor null.
                        settings.lang = Lang.Languages.valueOf(pref.getString("lang", Lang.Languages.DE.name()));

                        settings.PushNotificationExplained = pref.getBoolean("push_explained", false);
                        settings.PushNotificationAccepted = pref.getBoolean("push_accepted", false);

                        settings.PrivacyPolicyAccepted = pref.getBoolean("privacy_policy_accepted", false);


                        String laborString = pref.getString("labor", null);

                        // A missing or empty id leaves labor null.
                        if(laborString != null && !laborString.isEmpty()){
                            // Whatever GetLaborById returns, null included, becomes labor
                            // unchecked.
                            settings.labor = Labor.GetLaborById(laborString);
                        }
                    }

            }
        }
        catch(Exception exc)
        {
            Log.Critical(exc.getLocalizedMessage(), " de.fenrito.befund.Core.Models.Settings", "load(Context)");
        }
        return settings;
    }

    public boolean save(Context context) {
        boolean saved = false;
        try {
            if (context != null) {
                Activity activity = ((Activity) context);
                SharedPreferences pref = activity.getSharedPreferences(
                        "befund_pref",
                        Context.MODE_PRIVATE
                );

                if (pref != null) {

                    // Device id: Android id plus a random suffix
                    if(this.udid == null){
                        // Assigned to this object before writing, so the caller's instance holds
                        // the same id that gets stored.
                        this.udid = android.provider.Settings.Secure.getString(context.getContentResolver(),
                                android.provider.Settings.Secure.ANDROID_ID) + "_" + UUID.randomUUID().toString();
                    }

                    SharedPreferences.Editor edit = pref.edit();

                    edit.putString("public_key", this.public_key);
                    edit.putString("hashed_private_key", this.hashed_private_key);
                    edit.putString("verificator_hash", this.verificator_hash);
                    edit.putString("password_hash", this.password_hash);
                    edit.putString("password_reset_hash", this.password_reset_hash);

                    edit.putString("zip", this.zip);
                    edit.putString("birthday", this.birthday);
                    edit.putString("udid", this.udid);
                    // lang must be non-null: name() on null throws, the catch logs it, and save
                    // returns false without reaching commit.
                    edit.putString("lang", this.lang.name());

                    // When labor is null the key is left as it was, so an id stored earlier
                    // survives and the next load restores it.
                    if(this.labor != null){
                        // Stored under the labor's id, and load reads it back through
                        // Labor.GetLaborById.
                        edit.putString("labor", this.labor.id);
                    }

                    edit.putBoolean("push_explained", this.PushNotificationExplained);
                    edit.putBoolean("push_accepted", this.PushNotificationAccepted);

                    edit.putBoolean("privacy_policy_accepted", this.PrivacyPolicyAccepted);


                    // commit writes synchronously before it returns, but saved below depends on
                    // fetching the preferences again, not on commit's return value.
                    edit.commit();

                    pref = activity.getSharedPreferences(
                            "befund_pref",
                            Context.MODE_PRIVATE
                    );

                    if(pref != null){
                        saved = true;
                    }

                }
            }
        } catch (Exception exc) {
            saved = false;
            Log.Critical(exc.getLocalizedMessage(), " de.fenrito.befund.Core.Models.Settings", "save(Context)");
        }
        return saved;
    }


    /**
     * Removes the key, hash, identity, language and labor entries, but keeps push_explained,
     * push_accepted, privacy_policy_accepted and the URL keys. This object's fields are not
     * cleared, so a later save on it writes them all back.
     */
    public boolean delete(Context context) {
        boolean deleted = false;
        try {
            if (context != null) {
                Activity activity = ((Activity) context);
                SharedPreferences pref = activity.getSharedPreferences(
                        "befund_pref",
                        Context.MODE_PRIVATE
                );

                if (pref != null) {
                    SharedPreferences.Editor edit = pref.edit();

                    edit.remove("udid");
                    edit.remove("public_key");
                    edit.remove("hashed_private_key");
                    edit.remove("verificator_hash");
                    edit.remove("password_hash");
                    edit.remove("password_reset_hash");

                    edit.remove("zip");
                    edit.remove("birthday");
                    edit.remove("udid");
                    edit.remove("lang");

                    edit.remove("labor");

                    edit.commit();

                    pref = activity.getSharedPreferences(
                            "befund_pref",
                            Context.MODE_PRIVATE
                    );

                    if(pref != null){
                        deleted = true;
                    }

                }
            }
        } catch (Exception exc) {
            deleted = false;
            Log.Critical(exc.getLocalizedMessage(), " de.fenrito.befund.Core.Models.Settings", "delete(Context)");
        }
        return deleted;
    }



    /**
     * The != compares references, not contents. An empty string that is not the same object as the
     * literal passes the check, parse throws ParseException, and the catch logs it and returns
     * null. Parsing uses the default time zone.
     */
    public Date GetBirthday() {

        Date d = null;
        try{
            if(this.birthday != null && this.birthday != "")
            {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
                d = simpledateformat.parse(this.birthday);
            }
        }
        catch(Exception exc){
            d = null;
            Log.Critical(exc.getLocalizedMessage(), " de.fenrito.befund.Core.Models.Settings", "GetBirthday");
        }

        return d;
    }

    /**
     * Turns stored yyyy-MM-dd text into day-first dd.MM.yyyy, and a null or unparseable birthday
     * gives null.
     */
    public String GetFormatedBirthday(){
        String d = null;
        try{
            Date date = GetBirthday();

            if(date != null)
            {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("dd.MM.yyyy");
                d = simpledateformat.format(date);
            }
        }
        catch(Exception exc){
            Log.Critical(exc.getLocalizedMessage(), " de.fenrito.befund.Core.Models.Settings", "GetFormatedBirthday");
        }

        return d;
    }

    /**
     * A null argument leaves birthday unchanged; otherwise the time of day is dropped and the date
     * is taken in the default time zone.
     */
    public void SetBirthday(Date birthday)
    {
        try{
            if(birthday != null)
            {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
                this.birthday = simpledateformat.format(birthday);
            }
        }
        catch(Exception exc){
            Log.Critical(exc.getLocalizedMessage(), " de.fenrito.befund.Core.Models.Settings", "SetBirthday(Date)");
        }
    }


    //A push notification has to be explained and could have to be permitted by user
    public boolean PushNotificationExplained = false;
    /**
     * Stored under push_accepted, next to push_explained, and delete removes neither key.
     */
    public boolean PushNotificationAccepted = false;

    /**
     * Stored under privacy_policy_accepted, which delete keeps, so acceptance outlasts removal of
     * the account keys.
     */
    public boolean PrivacyPolicyAccepted = false;


}
