/*
 * Supplies the German wording for the app's interface as a map from fixed text keys to display
 * strings. A single static method builds and returns a fresh map on every call, so there is no
 * shared state and no required call order. Keys are grouped by prefix: LBL_ for labels and
 * headings, BTN_ for button captions, ERROR_ for validation and failure messages, and MSG_ for
 * informational and confirmation text.
 */
package de.fenrito.befund.Core.Lang;

import java.util.HashMap;

/**
 * Declares no fields and no constructor of its own, so only the implicit public no-argument
 * constructor exists. Nothing depends on instance state, and all text comes from the static method
 * below.
 */
public class DE
{
    /**
     * Allocates a new HashMap on each call and fills it with 167 put calls, so each caller owns
     * the returned map and can change it without affecting later calls. With the default capacity
     * of 16 and load factor 0.75, the table resizes as the count passes 12, 24, 48 and 96, ending
     * at capacity 256, so each call pays for four rehashes. A get for a key not put here returns
     * null, so a misspelled key yields null rather than an exception.
     */
    public static HashMap<String, String> GetDict() {
        HashMap<String, String> dict = new HashMap<>();
        // HashMap iteration does not follow insertion order, so the order of these lines has no
        // bearing on display order. It matters only if a key is put twice, in which case the later
        // value replaces the earlier one.
        dict.put("LBL_MY_RESULTS", "Meine Befunde");
        dict.put("LBL_ZIP", "PLZ");
        dict.put("LBL_BIRTHDAY", "Geb. Datum");
        dict.put("LBL_SAMPLEID", "Auftragsnummer");
        dict.put("LBL_PASSWORD", "Passwort");
        // Umlauts and ß appear directly in these literals. The file must therefore be compiled
        // with the same encoding it is saved in, such as UTF-8, or these strings will come out
        // changed.
        dict.put("LBL_PASSWORD_CONFIRM", "Passwort bestätigen");
        dict.put("LBL_PENDING", "Ausstehend");
        dict.put("LBL_READY_TO_DOWNLOAD", "Bereit zum Herunterladen");
        dict.put("LBL_ALREADY_DOWNLOAD", "Heruntergeladen");
        dict.put("LBL_REJECTED", "Abgelehnt");
        dict.put("LBL_EXPIRED", "Abgelaufen");
        dict.put("LBL_NO_RESULTS", "Sie haben aktuell keinen Befund");
        dict.put("LBL_OLD_PASSWORD", "Altes Passwort");
        dict.put("LBL_SUPPORT_CODE", "Support Code");
        dict.put("LBL_PRIVACY_POLICY", "AGB und Datenschutzerklärung");
        dict.put("LBL_DOWNLOADING", "Wird geladen...");
        dict.put("LBL_SELECT_LABOR", "Wählen Sie Ihr Labor aus");
        dict.put("LBL_SELECT_LABOR_MANUEL", "Für die manuelle Auswahl wischen Sie nach rechts");
        dict.put("LBL_MENU", "MENU");
        dict.put("LBL_BIOMETRICAL_AUTHENTIFICATION", "Biometrische Authentifizierung");
        dict.put("LBL_ERROR", "Fehler");
        dict.put("LBL_PIN", "PIN");
        dict.put("LBL_CURRENT_PASSWORD", "Aktuelles Passwort");
        dict.put("LBL_NEW_PASSWORD", "Neues Passwort");
        // Shares its wording with LBL_PASSWORD_CONFIRM, but the two are separate keys, so editing
        // one leaves the other as it is.
        dict.put("LBL_NEW_PASSWORD_CONFIRM", "Passwort bestätigen");
        dict.put("LBL_OEGD", "Meine Patientendaten");
        // The \n inside the literal is a real line break in the returned string, so whatever shows
        // this value must allow multi-line text. The LBL_SCAN_QR_CODE entry below uses \n\n to
        // produce an empty line between its two sentences.
        dict.put("LBL_NO_OEGD", "Sie haben Ihre Patientendaten noch nicht erfasst.\nWählen Sie das Menü unten aus, um Ihre persönlichen Daten zu erfassen.");
        dict.put("LBL_SCAN_QR_CODE", "Bitte klicken Sie auf das QR-Code-Symbol, um den QR-Code zu scannen.\n\nDamit wird Ihre App automatisch mit dem passenden Labor verknüpft");
        dict.put("LBL_NEW_OEGD", "Meine Patientendaten erfassen");
        dict.put("LBL_TITLE", "Titel");
        dict.put("LBL_FIRSTNAME", "Vorname");
        dict.put("LBL_LASTNAME", "Nachname");
        dict.put("LBL_NAME_PREFIX", "Vorsatzwort");
        dict.put("LBL_ADDITION_NAME", "Zusatzname");
        dict.put("LBL_GENDER", "Geschlecht");
        dict.put("LBL_STREET", "Straße");
        dict.put("LBL_STREET_NUMBER", "HausNr.");
        dict.put("LBL_CITY", "Ort");
        // The four gender entries share the LBL_GENDER_ prefix and end in a one-letter suffix. A
        // key can be formed by appending the letter: LBL_GENDER_ plus W gives Weiblich, while a
        // letter other than M, W, D or X gives null.
        dict.put("LBL_GENDER_M", "Männlich");
        dict.put("LBL_GENDER_W", "Weiblich");
        dict.put("LBL_GENDER_D", "Divers");
        dict.put("LBL_GENDER_X", "Unbekannt");
        dict.put("LBL_TELEFON", "Telefon");
        dict.put("LBL_CWA_POLICY", "CWA Einverständniserklärung");
        dict.put("LBL_EDIT_OEGD", "Meine Patientendaten bearbeiten");
        dict.put("LBL_SETTINGS", "Einstellungen");
        dict.put("LBL_YOUR_LABOR", "Ihr Labor");
        dict.put("LBL_CONNECTED", "Verbindung erfolgreich");
        dict.put("LBL_DISCONNECTED", "Verbindung nicht erfolgreich");
        dict.put("LBL_LANGUAGE", "Sprache");
        dict.put("LBL_PASSWORD_CHANGE", "Passwort ändern");
        dict.put("LBL_SUPPORT", "Support");
        dict.put("LBL_EMAIL", "E-Mail");
        dict.put("LBL_TEXT", "Text");
        dict.put("LBL_SUPPORT_TOPIC_INFO", "Information");
        dict.put("LBL_SUPPORT_TOPIC_TROUBLE", "Störung");
        dict.put("LBL_SUPPORT_TOPIC_ACCOUNT_DELETE", "Account löschen");
        dict.put("LBL_REFERENCE_NUMBER", "Referenznummer");
        dict.put("LBL_PUSH_NOTIFICATION_EXPLAIN_HEADER", "App-Benachrichtigungen");
        dict.put("LBL_MAINTENANCE", "App-Wartungsarbeiten");
        dict.put("LBL_FAQ", "FAQ");
        // Button captions start here. Several repeat label wording, for example BTN_SETTINGS and
        // LBL_SETTINGS both give Einstellungen, but each is its own entry and must be edited on
        // its own.
        dict.put("BTN_NEW_RESULTS", "Neuer Befund");
        dict.put("BTN_MY_RESULT", "Mein Befund");
        dict.put("BTN_PRIVACY_POLICY", "Datenschutzerklärung");
        dict.put("BTN_ADD", "Registrieren");
        dict.put("BTN_NEXT", "Weiter");
        dict.put("BTN_DONE", "Fertig");
        dict.put("BTN_CANCEL", "Abbrechen");
        dict.put("BTN_BACK", "Zurück");
        dict.put("BTN_ENCRYPT", "Entschlüsseln");
        dict.put("BTN_DELETE", "Löschen");
        dict.put("BTN_TAKE_OVER", "Übernehmen");
        dict.put("BTN_ACCEPT_PRIVACY_POLICY", "Ich akzeptiere die AGB und Datenschutzerklärung");
        dict.put("BTN_SELECT", "Auswählen");
        dict.put("BTN_SETTINGS", "Einstellungen");
        dict.put("BTN_CHANGE_PASSWORD", "Passwort ändern");
        dict.put("BTN_OEGD", "Meine Patientendaten erfassen");
        dict.put("BTN_SUPPORT", "Support");
        dict.put("BTN_FAQ", "FAQ");
        dict.put("BTN_CLOSE", "Schließen");
        dict.put("BTN_LOGIN", "Login");
        dict.put("BTN_FORGOT", "Vergessen");
        dict.put("BTN_EDIT", "Bearbeiten");
        dict.put("BTN_CHANGE", "Ändern");
        dict.put("BTN_PIN_REQUEST", "PIN anfordern");
        dict.put("BTN_PRINT", "Drucken");
        dict.put("BTN_FILE_SHARE", "Dateifreigabe");
        dict.put("BTN_CREATE", "Erstellen");
        dict.put("BTN_ACCEPT_CWA_POLICY", "CWA Einverständniserklärung");
        dict.put("BTN_NO", "Nein");
        dict.put("BTN_YES", "Ja");
        dict.put("BTN_SAVE", "Speichern");
        dict.put("BTN_SEND", "Senden");
        dict.put("BTN_HIDE_KEYBOARD", "Tastatur aus");
        dict.put("BTN_OK", "OK");
        // Error texts start here. ERROR_ENTER_STRONG_PASSWORD, ERROR_MAX_OPENED_REQUEST_LIMIT and
        // ERROR_PIN_LENGTH state concrete limits (8 characters, 10 open requests, 5 digits). These
        // numbers exist only inside the text, and nothing in this method checks them or ties them
        // to any rule.
        dict.put("ERROR_ENTER_ZIP", "Bitte geben Sie die PLZ Ihres Wohnortes ein.");
        dict.put("ERROR_ENTER_BIRTHDAY", "Bitte geben Sie Ihr Geburtsdatum ein.");
        dict.put("ERROR_ENTER_SAMPLEID", "Bitte geben Sie eine Auftragsnummer ein.");
        dict.put("ERROR_ENTER_PASSWORD", "Bitte geben Sie Ihr persönliches Kennwort ein.");
        dict.put("ERROR_ENTER_STRONG_PASSWORD", "Das Passwort muss min. 8 Zeichen, darunter min. 1 Großbuchstabe, 1 Kleinbuchstabe, 1 Ziffer und 1 Sonderzeichen enthalten.");
        dict.put("ERROR_CONFIRM_PASSWORD", "Die Passwörter stimmen nicht überein.");
        dict.put("ERROR_COULD_NOT_SAVE","Die Daten konnten auf dem Gerät nicht geschrieben werden. Bitte prüfen Sie, ob die Berechtigung zum Datenschreiben erlaubt ist.");
        dict.put("ERROR_ENCRYPTION_NOT_SUPPORTED", "Leider Ihr Gerät unterstützt keine Verschlüsselung und kann für unsere Applikation nicht verwendet werden.");
        dict.put("ERROR_SERVER_NOT_REACHABLE", "Leider ist aktuell der Server nicht erreichbar. Bitte versuchen Sie es später erneut.");
        dict.put("ERROR_ENTER_VALID_ZIP", "Bitte geben Sie eine gültige PLZ ein.");
        dict.put("ERROR_ENTER_VALID_BIRTHDAY", "Bitte geben Sie ein gültiges Geburtsdatum ein.");
        dict.put("ERROR_ENTER_VALID_SAMPLEID", "Bitte geben Sie eine gültige Auftragsnummer ein.");
        dict.put("ERROR_INVALID_RESPONSE", "Die Antwort vom Server konnte nicht validiert werden. Bitte versuchen Sie es später erneut.");
        dict.put("ERROR_KEYS_COULD_NOT_EXCHANGED", "Der Sicherheitsschlüssel konnte mit dem Server nicht ausgetauscht werden.");
        dict.put("ERROR_COULD_NOT_REGISTER_PGS", "Leider konnte Ihre Anfrage für diesen Auftrag nicht registriert werden.");
        dict.put("ERROR_MAX_OPENED_REQUEST_LIMIT", "Sie haben die Anzahl der maximalen zulässigen öffenen Anfragen überschritten. (Max. 10 offenen Anfragen erlaubt).");
        dict.put("ERROR_ALREADY_SUBSCRIBTED", "Die von Ihnen eingegebene Auftragsnummer wurde bereits auf einem anderen Gerät registriert. Sollte die App neu installiert worden sein, kann das Problem ebenfalls auftreten. Wenden Sie sich in diesem Fall bitte an den Support (siehe Menü), um an Ihren Befund zu kommen.");
        dict.put("ERROR_TOO_MANY_REQUESTS", "Sie haben in letzter Zeit zu viele Anfragen gesendet. Bitte warten Sie und versuchen Sie es später erneut.");
        dict.put("ERROR_INVALID_PASSWORD", "Das eingegebene Passwort ist ungültig.");
        dict.put("ERROR_DOWNLOAD_NOT_FOUND", "Der Befund konnte leider nicht heruntergeladen werden. Bitte versuchen Sie es später erneut.");
        dict.put("ERROR_COULD_NOT_DECRYPT","Der Befund konnte leider nicht entschlüsselt werden. Bitte versuchen Sie es später erneut.");
        dict.put("ERROR_COULD_NOT_SAVE_ENCRYPTED","Der Befund konnte nicht gespeichert werden.");
        dict.put("ERROR_ENCRYPTED_FILE_NOT_FOUND","Die Befunddatei wurde auf Ihrem Gerät nicht gefunden.");
        dict.put("ERROR_ENTER_OLD_PASSWORD", "Bitte geben Sie das alte Passwort ein.");
        dict.put("ERROR_NOT_AUTHORIZED_TO_TAKE_OVER", "Leider konnte der Befund nicht übernommen werden. Bitte wenden Sie sich an unseren Support.");
        dict.put("ERROR_SUPPORT_CODE_NEEDED", "Bitte wenden Sie sich an unseren Support, um diesen Befund übernehmen zu können.");
        dict.put("ERROR_ENTER_SUPPORT_CODE_PASSWORD", "Bitte geben Sie einen Support Code ein. Wenn Sie noch keinen Support Code erhalten haben, wenden Sie sich dafür an unseren Support.");
        dict.put("ERROR_ACCEPT_PRIVACY_POLICY","Bitte akzeptieren Sie die AGB und Datenschutzerklärung.");
        dict.put("ERROR_CAMERA_PERMISSION_DENIED", "Die Berechtigung für Kamera wurde verweigert.");
        dict.put("ERROR_PUSH_PERMISSION_DENIED", "Die Berechtigung für PUSH-Benachrichtigungen wurde verweigert.");
        dict.put("ERROR_RESULTS_COULD_NOT_DOWNLOADED", "Download nicht möglich.");
        dict.put("ERROR_COULD_NOT_READ_QRCODE", "QR-Code konnte nicht gelesen werden.");
        dict.put("ERROR_BIOMETRICAL_AUTHENTIFICATION_COULD_NOT_ACTIVATED", "Die biometrische Authentifizierung konnte nicht aktiviert werden.");
        dict.put("ERROR_ENTER_PIN", "Bitte geben Sie eine PIN ein.");
        dict.put("ERROR_PIN_LENGTH", "PIN muss aus 5 Ziffern bestehen.");
        dict.put("ERROR_ENTER_YOUR_PIN", "Bitte geben Sie Ihre PIN ein.");
        dict.put("ERROR_ENTER_YOUR_CURRENT_PASSWORD", "Bitte geben Sie Ihr aktuelles Passwort ein.");
        dict.put("ERROR_INVALID_PASSWORD_RESET_PIN", "Die von Ihnen eingegebene PIN ist nicht gültig.");
        dict.put("ERROR_COULD_NOT_GET_PIN", "PIN konnte vom Server nicht empfangen werden.");
        dict.put("ERROR_COULD_NOT_CHANGE_PASSWORD", "Das Passwort konnte nicht geändert werden.");
        dict.put("ERROR_ACCEPT_CWA_POLICY", "Für die Erfassung der Patientendaten benötigen wir Ihre Einverständniserklärung.");
        dict.put("ERROR_COULD_NOT_SAVE_OEGD", "Die Patientendaten konnten nicht gespeichert werden.");
        dict.put("ERROR_ENTER_FIRSTNAME", "Bitte geben Sie Ihren Vornamen ein.");
        dict.put("ERROR_ENTER_LASTNAME", "Bitte geben Sie Ihren Nachnamen ein.");
        dict.put("ERROR_ENTER_GENDER", "Bitte geben Sie Ihr Geschlecht ein.");
        dict.put("ERROR_ENTER_STREET", "Bitte geben Sie die Straße ein.");
        dict.put("ERROR_ENTER_STREET_NUMBER", "Bitte geben Sie die HausNr. ein.");
        dict.put("ERROR_ENTER_CITY", "Bitte geben Sie Ihren Wohnort ein.");
        dict.put("ERROR_YOUR_CURRENT_PASSWORD_IS_INVALID", "Ihr aktuelles Passwort ist leider nicht gültig.");
        dict.put("ERROR_ENTER_EMAIL", "Bitte geben Sie Ihre E-Mail ein.");
        dict.put("ERROR_ENTER_TOPIC", "Bitte wählen Sie ein Thema aus.");
        dict.put("ERROR_ENTER_TEXT", "Bitte geben Sie den Text ein.");
        dict.put("ERROR_ACCOUNT_COULD_NOT_DELETED", "Account konnte nicht gelöscht werden. Bitte versuchen Sie es später erneut.");
        dict.put("ERROR_SUPPORT_COULD_NOT_SENT", "Ihre Anfrage konnte leider nicht versendet werden. Bitte versuchen Sie es später erneut.");
        dict.put("ERROR_PRIVACY_POLICY_NEEDS_CONNECTION", "Um unsere Datenschutzerklärung lesen und akzeptieren zu können müssen Sie mit dem Internet verbunden sein");
        // Message texts start here. Unlike the ERROR_ group, they report outcomes and status
        // rather than problems with input.
        dict.put("MSG_PGS_ALREADY_EXISTS", "Es liegt aktuell noch kein Befund vor. Sie werden per Push-Nachricht informiert, sobald Ihr Befund vorliegt.");
        dict.put("MSG_PGS_SUCCESSFULLY_CREATED", "Vielen Dank, Ihre Anfrage wird nun bearbeitet. Wir werden Sie über einen neuen Status zu Ihrem Befund benachrichtigen. (Bitte beachten Sie, dass die App dazu die Berechtigung benötigt, Ihnen Nachrichten zu senden.).");
        dict.put("MSG_DATA_REFRESHING","Daten werden aktualisiert...");
        dict.put("MSG_PGS_ALREADY_AVAILABLE", "Vielen Dank. Ein Status zu Ihrem Befund ist bereits vorhanden.");
        dict.put("MSG_ENTER_OLD_PASSWORD","Bitte geben Sie das Passwort von Ihrem alten Gerät ein.");
        dict.put("MSG_PGS_SUCCESSFULLY_OVER_TOOK","Der Befund wurde aus Ihrem alten Gerät erfolgreich übernommen.");
        dict.put("MSG_YOU_ARE_NOT_REGISTERED", "Sie sind noch nicht registriert.");
        // The [PIN] token is stored as it stands, because this method does no substitution. The
        // caller has to replace it before display, for example with String.replace("[PIN]", pin),
        // or the brackets reach the user.
        dict.put("MSG_PASSWORD_HAS_BEEN_CHANGED", "Ihr Passwort wurde erfolgreich geändert. Die aktuelle PIN hat aus Sicherheitsgründen ihre Gültigkeit verloren, die neue PIN lautet [PIN].");
        // The [ITEM] token works like [PIN] above and must be replaced with the selected entry's
        // text before display.
        dict.put("MSG_SURE_WANT_DELETE", "Möchten Sie den ausgewählten Eintrag([ITEM]) wirklick löschen?");
        dict.put("MSG_SUPPORT_SUCCESSFULLY_SENT", "Vielen Dank, Ihre Anfrage wurde erfolgreich versendet.");
        dict.put("MSG_ACCOUNT_SUCCESSFULLY_DELETED", "Ihr Account wurde erfolgreich gelöscht.");
        dict.put("MSG_REQUESTED_RESULTS_NOT_FOUND", "Zu den von Ihnen gemachten Angaben konnte kein Auftrag gefunden werden. Bitte überprüfen Sie Ihre Angaben.");
        dict.put("MSG_REQUESTED_RESULTS_REJECTED", " Ihr Befund konnte im Labor bisher nicht eindeutig zugeordnet werden. Bitte prüfen Sie ihre gemachten Angaben. Sollten Sie trotz korrekter Angaben weiterhin dieses Ergebnis erhalten, wenden Sie sich bitte an den Support.");
        dict.put("MSG_PUSH_NOTIFICATION_EXPLAIN_TEXT", "Damit Sie direkt bei Vorliegen Ihres Befundes informiert werden können, ist es wichtig, dass diese App Ihnen Push-Nachrichten senden kann.");
        dict.put("MSG_MAINTENANCE", "Aktuell führen wir Wartungsarbeiten durch. Bitte beachten Sie, dass unsere App nur eingeschränkt zur Verfügung steht.");
        // The title and body are separate keys, so a dialog needs both lookups:
        // MSG_CAMERA_PERMISSION_TITLE for the heading and MSG_CAMERA_PERMISSION_MSG for the
        // explanation. The push-notification header and text above are split the same way across
        // LBL_ and MSG_ keys.
        dict.put("MSG_CAMERA_PERMISSION_TITLE", "Befundapp möchte auf deine Kamera zugreifen");
        dict.put("MSG_CAMERA_PERMISSION_MSG", "Die Kamera wird verwendet, um den QR-Code des Labors zu scannen.");
        // Returns the filled map directly rather than wrapping it as unmodifiable. A caller that
        // puts or removes entries changes only its own copy, since the next call builds a new one.
        return dict;
    }
}
