/*
 * Keeps the active language as a static dictionary and locale string. SetLanguage replaces both
 * together, Get reads texts from the dictionary, and GetLocale reports the locale.
 */
package de.fenrito.befund.Core.Lang;

import java.util.HashMap;

public class Lang {
    public enum Languages {
        DE, EN
    }

    private static HashMap<String, String> _dict;
    /**
     * Starts as "de_DE" even while no dictionary is loaded.
     */
    private static String _locale = "de_DE";

    public static void SetLanguage(Languages lang) {
        switch (lang) {
            case DE:
                _dict = DE.GetDict();
                _locale = "de_DE";
                break;
            case EN:
                _dict = EN.GetDict();
                _locale = "en_GB";
                break;
        }
    }

    /**
     * Falls back to the key itself. Before any SetLanguage call, or for an unknown key,
     * Get("BTN_OK") returns "BTN_OK".
     */
    public static String Get(String id) {
        if (_dict != null) {
            String res = _dict.get(id);

            if (res != null) {
                return res;
            }
        }

        return id;
    }

    public static String GetLocale() {
        return _locale;
    }
}
