/*
 * Base64 helpers over android.util.Base64 using NO_WRAP, so the output has no line breaks.
 */
package de.fenrito.befund.Core.Security;

public class Base64
{

    public static String ToBase64String(byte[] inArray)
    {
        String result = null;
        try
        {
            result = android.util.Base64.encodeToString(inArray, android.util.Base64.NO_WRAP);
        }
        catch (Exception ignored)
        { }

        return result;
    }

    /**
     * This is not wrapped in a try, so bad input throws to the caller, unlike ToBase64String,
     * which returns null.
     */
    public static byte[] FromBase64String(String input)
    {
        return android.util.Base64.decode(input, android.util.Base64.NO_WRAP);
    }
}
