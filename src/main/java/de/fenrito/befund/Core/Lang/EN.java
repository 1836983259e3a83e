/*
 * Supplies the English user-interface texts as a map from fixed keys to display strings. Its one
 * static method builds and fills a fresh HashMap on every call and returns it, so nothing is
 * cached here and each caller gets its own map. Keys use four prefixes: LBL_ for labels and
 * headings, BTN_ for button captions, ERROR_ for failure and validation messages, and MSG_ for
 * information and confirmation texts. Lang.SetLanguage with Languages.EN stores the returned map,
 * and Lang.Get then reads texts from it by key.
 */
package de.fenrito.befund.Core.Lang;

import java.util.HashMap;

/**
 * Holds no state of its own; it only groups the English table so Lang can choose it by enum value,
 * alongside DE.GetDict for German.
 */
public class EN {

    /**
     * Returns a mutable map that holds only the English entries. A key missing here makes the map
     * return null, which Lang.Get turns into the key itself. Each call allocates a new map, so a
     * caller that edits its copy does not change what later calls return.
     */
    public static HashMap<String, String> GetDict() {
        // Plain HashMap with default capacity, so insertion order is not kept and nothing may rely
        // on iterating entries in the order they are put below. If a key were put twice, only the
        // last value would remain.
        HashMap<String, String> dict = new HashMap<>();

        // Labels come first. Key names and English wording do not always match, for example
        // LBL_SAMPLEID reads "Order ID" and LBL_DOWNLOADING reads "Loading...", so texts must be
        // found by key, not by their shown wording.
        dict.put("LBL_MY_RESULTS", "My findings");
        dict.put("LBL_ZIP", "ZIP");
        dict.put("LBL_BIRTHDAY", "Birthdate");
        dict.put("LBL_SAMPLEID", "Order ID");
        dict.put("LBL_PASSWORD", "Password");
        dict.put("LBL_PASSWORD_CONFIRM", "Password confirm");
        dict.put("LBL_PENDING", "Pending");
        dict.put("LBL_READY_TO_DOWNLOAD", "Ready to download");
        dict.put("LBL_ALREADY_DOWNLOAD", "Downloaded");
        dict.put("LBL_REJECTED", "Rejected");
        dict.put("LBL_EXPIRED", "Expired");
        dict.put("LBL_NO_RESULTS", "You currently have no findings");
        dict.put("LBL_OLD_PASSWORD", "Old password");
        dict.put("LBL_SUPPORT_CODE", "Support Code");
        dict.put("LBL_PRIVACY_POLICY", "Terms, Conditions and Privacy Policy");
        dict.put("LBL_DOWNLOADING", "Loading...");
        dict.put("LBL_SELECT_LABOR", "Select your lab");
        dict.put("LBL_SELECT_LABOR_MANUEL", "For manual selection, swipe right");
        dict.put("LBL_MENU", "MENU");
        dict.put("LBL_BIOMETRICAL_AUTHENTIFICATION", "Biometric authentication");
        dict.put("LBL_ERROR", "Error");
        dict.put("LBL_PIN", "PIN");
        dict.put("LBL_CURRENT_PASSWORD", "Current password");
        dict.put("LBL_NEW_PASSWORD", "New Password");
        dict.put("LBL_NEW_PASSWORD_CONFIRM", "Confirm Password");
        // The abbreviation OEGD is kept untranslated in every key and text that uses it, both for
        // labels and the matching button.
        dict.put("LBL_OEGD", "OEGD");
        dict.put("LBL_NO_OEGD", "You currently have no OEGD");
        dict.put("LBL_SCAN_QR_CODE", "Scan QR code");
        dict.put("LBL_NEW_OEGD", "New OEGD");
        dict.put("LBL_TITLE", "Title");
        dict.put("LBL_FIRSTNAME", "Firstname");
        dict.put("LBL_LASTNAME", "Lastname");
        dict.put("LBL_NAME_PREFIX", "Prefix");
        dict.put("LBL_ADDITION_NAME", "Additional name");
        dict.put("LBL_GENDER", "Gender");
        dict.put("LBL_STREET", "Street");
        dict.put("LBL_STREET_NUMBER", "Homenr.");
        dict.put("LBL_CITY", "City");
        // Gender captions are addressed by a one-letter key suffix that does not follow the
        // English initials, so the key ending in W yields "Female" and the one ending in D yields
        // "Divers".
        dict.put("LBL_GENDER_M", "Male");
        dict.put("LBL_GENDER_W", "Female");
        dict.put("LBL_GENDER_D", "Divers");
        dict.put("LBL_GENDER_X", "Unknown");
        dict.put("LBL_TELEFON", "Phone");
        dict.put("LBL_CWA_POLICY", "CWA consent form");
        dict.put("LBL_EDIT_OEGD", "Edit OEGD");
        dict.put("LBL_SETTINGS", "Settings");
        dict.put("LBL_YOUR_LABOR", "Your laboratory");
        dict.put("LBL_CONNECTED", "connection successfull");
        dict.put("LBL_DISCONNECTED", "Connection not successful");
        dict.put("LBL_LANGUAGE", "Language");
        dict.put("LBL_PASSWORD_CHANGE", "Change password");
        dict.put("LBL_SUPPORT", "Support");
        dict.put("LBL_EMAIL", "E-Mail");
        dict.put("LBL_TEXT", "Text");
        dict.put("LBL_SUPPORT_TOPIC_INFO", "Information");
        dict.put("LBL_SUPPORT_TOPIC_TROUBLE", "Trouble");
        dict.put("LBL_SUPPORT_TOPIC_ACCOUNT_DELETE", "Delete account");
        dict.put("LBL_REFERENCE_NUMBER", "Reference number");
        dict.put("LBL_PUSH_NOTIFICATION_EXPLAIN_HEADER", "App-Notifications");
        dict.put("LBL_MAINTENANCE", "App Maintenance Works");
        dict.put("LBL_FAQ", "FAQ");
        // Button captions start here. Some share wording with a label, such as BTN_MY_RESULT and
        // LBL_MY_RESULTS both reading "My findings", or BTN_ACCEPT_CWA_POLICY and LBL_CWA_POLICY,
        // but they stay separate keys, so editing one leaves the other unchanged.
        dict.put("BTN_NEW_RESULTS", "New finding");
        dict.put("BTN_MY_RESULT", "My findings");
        dict.put("BTN_PRIVACY_POLICY", "Privacy policy");
        dict.put("BTN_ADD", "Add");
        dict.put("BTN_NEXT", "Next");
        dict.put("BTN_DONE", "Finished");
        dict.put("BTN_CANCEL", "Cancel");
        dict.put("BTN_BACK", "Back");
        dict.put("BTN_ENCRYPT", "Encrypt");
        dict.put("BTN_DELETE", "Delete");
        dict.put("BTN_TAKE_OVER", "Apply");
        dict.put("BTN_ACCEPT_PRIVACY_POLICY", "I accept the terms and conditions and privacy policy");
        dict.put("BTN_SELECT", "Select");
        dict.put("BTN_SETTINGS", "Settings");
        dict.put("BTN_CHANGE_PASSWORD", "Change password");
        dict.put("BTN_OEGD", "OEGD");
        dict.put("BTN_SUPPORT", "Support");
        dict.put("BTN_FAQ", "FAQ");
        dict.put("BTN_CLOSE", "Close");
        dict.put("BTN_LOGIN", "Login");
        dict.put("BTN_FORGOT", "Forgot");
        dict.put("BTN_EDIT", "Edit");
        dict.put("BTN_CHANGE", "Change");
        dict.put("BTN_PIN_REQUEST", "Request PIN");
        dict.put("BTN_PRINT", "Print");
        dict.put("BTN_FILE_SHARE", "File share");
        dict.put("BTN_CREATE", "Create");
        dict.put("BTN_ACCEPT_CWA_POLICY", "CWA consent form");
        dict.put("BTN_NO", "No");
        dict.put("BTN_YES", "Yes");
        dict.put("BTN_SAVE", "Save");
        dict.put("BTN_SEND", "Send");
        dict.put("BTN_HIDE_KEYBOARD", "Keyboard hide");
        dict.put("BTN_OK", "OK");
        // Error texts follow. Each is a complete sentence, and none of them carries a placeholder
        // that would need filling in before display.
        dict.put("ERROR_ENTER_ZIP", "Please enter the zip code of your place of residence");
        dict.put("ERROR_ENTER_BIRTHDAY", "Please enter your birthdate");
        dict.put("ERROR_ENTER_SAMPLEID", "Please enter an order number");
        dict.put("ERROR_ENTER_PASSWORD", "Please enter your personal password");
        // The password rule is written into the text itself: at least 8 characters with one
        // uppercase letter, one lowercase letter, one digit and one symbol. The string holds no
        // link to any check, so if the rule changes, this text has to be edited by hand.
        dict.put("ERROR_ENTER_STRONG_PASSWORD", "Unfortunately, your password is not strong enough(Min. 8 characters, 1x uppercase, 1x lowercase, 1x number and 1x symbol)");
        dict.put("ERROR_CONFIRM_PASSWORD", "Please confirm your password");
        dict.put("ERROR_COULD_NOT_SAVE", "Data could not be saved. Please check the write permission for the application");
        dict.put("ERROR_ENCRYPTION_NOT_SUPPORTED", "Unfortunately, your device does not support encryption and cannot be used for our application");
        dict.put("ERROR_SERVER_NOT_REACHABLE", "Unfortunately, the server is currently unavailable. Please try again later");
        dict.put("ERROR_ENTER_VALID_ZIP", "Please enter a valid ZIP code");
        dict.put("ERROR_ENTER_VALID_BIRTHDAY", "Please enter a valid date of birth");
        dict.put("ERROR_ENTER_VALID_SAMPLEID", "Please enter a valid order number");
        dict.put("ERROR_INVALID_RESPONSE", "The response from the server could not be validated. Please try again later");
        dict.put("ERROR_KEYS_COULD_NOT_EXCHANGED", "The public key could not be exchanged with the server");
        dict.put("ERROR_COULD_NOT_REGISTER_PGS", "Unfortunately, your request could not be registered for this order");
        // The limit of 10 open requests is likewise literal text in the message and changes only
        // by editing this string.
        dict.put("ERROR_MAX_OPENED_REQUEST_LIMIT", "You have exceeded the maximum number of allowed open requests. (Max. 10 open requests)");
        dict.put("ERROR_ALREADY_SUBSCRIBTED", "The order number you entered has already been registered on another device");
        dict.put("ERROR_TOO_MANY_REQUESTS", "You've sent too many requests lately. Please wait and try again later");
        dict.put("ERROR_INVALID_PASSWORD", "The password you entered is invalid");
        dict.put("ERROR_DOWNLOAD_NOT_FOUND", "Unfortunately, the finding could not be downloaded. Please try again later");
        dict.put("ERROR_COULD_NOT_DECRYPT", "Unfortunately, the finding could not be encrypted. Please try again later");
        dict.put("ERROR_COULD_NOT_SAVE_ENCRYPTED", "The finding could not be saved");
        dict.put("ERROR_ENCRYPTED_FILE_NOT_FOUND", "The finding could not be found on your device");
        dict.put("ERROR_ENTER_OLD_PASSWORD", "Please enter the old password");
        dict.put("ERROR_NOT_AUTHORIZED_TO_TAKE_OVER", "Unfortunately, the finding could not be transported. Please contact our support");
        dict.put("ERROR_SUPPORT_CODE_NEEDED", "Please contact our support to be able to transport this finding");
        dict.put("ERROR_ENTER_SUPPORT_CODE_PASSWORD", "Please enter a support code. If you have not yet received a support code, please contact our support");
        dict.put("ERROR_ACCEPT_PRIVACY_POLICY", "Please read our terms, conditions and privacy policy carefully, as these must be accepted when using our application");
        dict.put("ERROR_CAMERA_PERMISSION_DENIED", "Permission for camera was denied");
        dict.put("ERROR_PUSH_PERMISSION_DENIED", "DPermission for PUSH notifications has been denied");
        dict.put("ERROR_RESULTS_COULD_NOT_DOWNLOADED", "Unable to download");
        dict.put("ERROR_COULD_NOT_READ_QRCODE", "QR code could not be read");
        dict.put("ERROR_BIOMETRICAL_AUTHENTIFICATION_COULD_NOT_ACTIVATED", "Biometric authentication could not be activated");
        dict.put("ERROR_ENTER_PIN", "Please enter a PIN");
        // The required PIN length of 5 digits is also fixed in this string.
        dict.put("ERROR_PIN_LENGTH", "PIN must consist of 5 digits");
        dict.put("ERROR_ENTER_YOUR_PIN", "Please enter your PIN");
        dict.put("ERROR_ENTER_YOUR_CURRENT_PASSWORD", "Please enter your current password");
        dict.put("ERROR_INVALID_PASSWORD_RESET_PIN", "The PIN you entered is not valid");
        dict.put("ERROR_COULD_NOT_GET_PIN", "PIN could not be received from the server");
        dict.put("ERROR_COULD_NOT_CHANGE_PASSWORD", "The password could not be changed");
        dict.put("ERROR_ACCEPT_CWA_POLICY", "For an OEGD certificate we need your declaration of consent");
        dict.put("ERROR_COULD_NOT_SAVE_OEGD", "OEGD could not be saved");
        dict.put("ERROR_ENTER_FIRSTNAME", "Please enter your first name");
        dict.put("ERROR_ENTER_LASTNAME", "Please enter your last name");
        dict.put("ERROR_ENTER_GENDER", "Please select your gender");
        dict.put("ERROR_ENTER_STREET", "Please enter the street");
        dict.put("ERROR_ENTER_STREET_NUMBER", "Please enter house number");
        dict.put("ERROR_ENTER_CITY", "Please enter your place of residence");
        dict.put("ERROR_YOUR_CURRENT_PASSWORD_IS_INVALID", "Your current password is invalid");
        dict.put("ERROR_ENTER_EMAIL", "Please enter your E-Mail");
        dict.put("ERROR_ENTER_TOPIC", "Please select a topic");
        dict.put("ERROR_ENTER_TEXT", "Please enter the text");
        dict.put("ERROR_ACCOUNT_COULD_NOT_DELETED", "Account could not be deleted. Please try it again later");
        dict.put("ERROR_SUPPORT_COULD_NOT_SENT", "Your request could not be sent. Please try it later again");
        dict.put("ERROR_PRIVACY_POLICY_NEEDS_CONNECTION", "You need to be connected to the internet to read and accept our privacy policy");
        // Informational and confirmation messages come last. Of all entries in this map, only
        // MSG_SURE_WANT_DELETE contains a token.
        dict.put("MSG_PGS_ALREADY_EXISTS", "The entered order number already exists in your list");
        dict.put("MSG_PGS_SUCCESSFULLY_CREATED", "Thank you, your request has been successfully registered. We will notify you of a new status for your finding");
        dict.put("MSG_DATA_REFRESHING", "Refreshing...");
        dict.put("MSG_PGS_ALREADY_AVAILABLE", "A new status for your finding is available");
        dict.put("MSG_ENTER_OLD_PASSWORD", "Please enter the password from your old device");
        dict.put("MSG_PGS_SUCCESSFULLY_OVER_TOOK", "The finding was successfully transferred from your old device");
        dict.put("MSG_YOU_ARE_NOT_REGISTERED", "You are not yet registered");
        dict.put("MSG_PASSWORD_HAS_BEEN_CHANGED", "Your password was changed successfully");
        // The literal "[ITEM]" token is not replaced anywhere in this map. Unless the caller
        // substitutes the item name, the brackets are shown as written, for example "Are You sure,
        // You want to delete the selected item([ITEM])?".
        dict.put("MSG_SURE_WANT_DELETE", "Are You sure, You want to delete the selected item([ITEM])?");
        dict.put("MSG_SUPPORT_SUCCESSFULLY_SENT", "Thank you, your request has been successfully sent");
        dict.put("MSG_ACCOUNT_SUCCESSFULLY_DELETED", "Your account has been successfully deleted");
        dict.put("MSG_REQUESTED_RESULTS_NOT_FOUND", "The order number could not be found. Please enter this again.");
        dict.put("MSG_REQUESTED_RESULTS_REJECTED", "For security reasons, the report could not be sent.");
        dict.put("MSG_PUSH_NOTIFICATION_EXPLAIN_TEXT", "Please active the Push-Notifications, if the app should inform you about your findings.");
        dict.put("MSG_MAINTENANCE", "We are currently carrying out maintenance work. Please note that our app is only available to a limited extent.");
        dict.put("MSG_CAMERA_PERMISSION_TITLE", "The app would like to access your camera");
        dict.put("MSG_CAMERA_PERMISSION_MSG", "The camera is used to scan the lab's QR code.");

        // The map is returned without wrapping or copying, so the receiver may add or overwrite
        // entries in it.
        return dict;
    }
}
