/*
 * Hashes strings with SHA-512 and authenticates them with HMAC-SHA512, both over UTF-8 bytes and
 * returned as lowercase hex. Exceptions are swallowed and give null. The check method treats a
 * null on either side as a mismatch.
 */
package de.fenrito.befund.Core.Security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SHA512
{
    public static String Encrypt(String in)
    {
        String sha512 = null;
        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            sha512 = ToHex(digest.digest(in.getBytes(StandardCharsets.UTF_8)));
        }
        catch (Exception ignored)
        { }

        return sha512;
    }

    public static String HMAC(String data, byte[] key)
    {
        String hmac = null;
        try
        {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(key, "HmacSHA512"));
            hmac = ToHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        }
        catch (Exception ignored)
        { }

        return hmac;
    }

    public static boolean isValidAuthenticationCode(String hmac, String data, byte[] key)
    {
        String expected = HMAC(data, key);
        // The null checks come first, so a missing code or a failed HMAC returns false instead of
        // throwing. isEqual compares all bytes rather than stopping at the first difference.
        return hmac != null && expected != null && MessageDigest.isEqual(expected.getBytes(StandardCharsets.US_ASCII), hmac.getBytes(StandardCharsets.US_ASCII));
    }

    private static String ToHex(byte[] bytes)
    {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes)
            hexString.append(String.format("%02x", b));
        return hexString.toString();
    }
}
