/*
 * Computes MD5 digests and returns them as lowercase hex, 32 characters for the 16-byte digest.
 * Both overloads follow the same steps and return null when anything throws.
 */
package de.fenrito.befund.Core.Security;

import java.security.MessageDigest;

public class MD5
{
    /**
     * Hashes the string's bytes in the platform default charset, so non-ASCII text depends on that
     * setting. AES.GetKey calls this overload.
     */
    public static String Encrypt(String in)
    {
        String md5 = null;
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(in.getBytes());

            byte[] messageDigest = digest.digest();
            if (messageDigest != null)
            {
                StringBuffer hexString = new StringBuffer();
                for (byte aMessageDigest : messageDigest)
                {
                    // Masking with 0xFF maps the signed byte to 0–255, so byte -1 gives "ff"
                    // instead of "ffffffff".
                    String h = Integer.toHexString(0xFF & aMessageDigest);
                    // Pads single-digit values so every byte takes two characters; for example,
                    // 0x0A gives "a", which becomes "0a".
                    while (h.length() < 2)
                        h = "0" + h;
                    hexString.append(h);
                }
                md5 = hexString.toString();
            }
        }
        catch (Exception ignored)
        { }

        return md5;
    }

    /**
     * Hashes the raw bytes directly, with no charset conversion.
     */
    public static String Encrypt(byte[] in)
    {
        String md5 = null;
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(in);

            byte[] messageDigest = digest.digest();
            if (messageDigest != null)
            {
                StringBuffer hexString = new StringBuffer();
                for (byte aMessageDigest : messageDigest)
                {
                    String h = Integer.toHexString(0xFF & aMessageDigest);
                    while (h.length() < 2)
                        h = "0" + h;
                    hexString.append(h);
                }
                md5 = hexString.toString();
            }
        }
        catch (Exception ignored)
        { }

        return md5;
    }
}
