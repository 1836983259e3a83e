/*
 * Encrypts and decrypts strings with AES-GCM and turns passwords into keys. Encrypt and Decrypt
 * share one format: Base64 of a 12-byte random nonce followed by the ciphertext and a 16-byte tag.
 * Every method catches all errors and returns null, so null can mean any failure, including a
 * wrong key or altered data.
 */
package de.fenrito.befund.Core.Security;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES
{
    /**
     * Tag size in bytes. It is multiplied by 8 below because GCMParameterSpec takes bits.
     */
    private static final int MAX_TAG_SIZE = 16;
    private static final int MAX_NONCE_SIZE = 12;

    public static final String PGS_ENCRYPT_PARTIAL_KEY = "PGS_ENCRYPT_PARTIAL_KEY_PLACEHOLDER";

    public static String Encrypt(String in, byte[] hash)
    {
        String encrypted = null;
        try
        {
            if(in == null || hash == null) return null;

            // A fresh nonce on each call means the same text and key give different output every
            // time. Decrypt reads the nonce back from the front.
            byte[] iv = new byte[MAX_NONCE_SIZE];
            SecureRandom random = new SecureRandom();

            random.nextBytes(iv);

            byte[] inByte = in.getBytes(StandardCharsets.UTF_8);
            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(MAX_TAG_SIZE * 8, iv);
            // The key must be 16, 24 or 32 bytes; otherwise init throws and null is returned.
            SecretKeySpec secretKeySpec = new SecretKeySpec(hash, "AES");

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, gcmParameterSpec);

            // doFinal appends the tag. For example, "hi" gives 2 + 16 bytes, and adding the
            // 12-byte nonce makes 30 bytes, or 40 Base64 characters.
            byte[] encryptedBytes = cipher.doFinal(inByte);
            ByteBuffer byteBuffer = ByteBuffer.allocate(iv.length + encryptedBytes.length);

            byteBuffer.put(iv);
            byteBuffer.put(encryptedBytes);

            encrypted = Base64.ToBase64String(byteBuffer.array());
        }
        catch (Exception ignored)
        { }

        return encrypted;
    }

    public static String Decrypt(String encrypted, byte[] hash)
    {
        String decrypted = null;
        try
        {
            if(encrypted == null || hash == null) return null;

            byte[] encryptedBytes = Base64.FromBase64String(encrypted);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(encryptedBytes);

            byte[] iv = new byte[MAX_NONCE_SIZE];
            // Input shorter than the nonce makes this length negative, which throws and returns
            // null.
            byte[] encryptedMessageBody = new byte[encryptedBytes.length - iv.length];

            byteArrayInputStream.read(iv, 0, iv.length);
            byteArrayInputStream.read(encryptedMessageBody, 0, encryptedMessageBody.length);

            Cipher cipherDecrypt = Cipher.getInstance("AES/GCM/NoPadding");
            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(MAX_TAG_SIZE * 8, iv);

            SecretKeySpec secretKeySpec = new SecretKeySpec(hash, "AES");
            cipherDecrypt.init(Cipher.DECRYPT_MODE, secretKeySpec, gcmParameterSpec);

            // Throws on a tag mismatch, whether from a wrong key or changed bytes, so no partial
            // plaintext is returned.
            byte[] outputBytes = cipherDecrypt.doFinal(encryptedMessageBody);
            decrypted = new String(outputBytes, StandardCharsets.UTF_8);
        }
        catch (Exception ignored)
        { }

        return decrypted;
    }

    /**
     * Makes a 32-character key string from a password. Shorter passwords are padded with '@', so
     * "secret" gets 26 '@' added. Longer ones become their 32-character MD5 hex, and exactly 32
     * characters are used as is. Null or empty input gives null.
     */
    public static byte[] GetKey(String password)
    {
        byte[] hash = null;
        try
        {
            if (password == null || password.isEmpty()) return null;

            if (password.length() < 32)
            {
                StringBuilder passwordBuilder = new StringBuilder(password);
                while (passwordBuilder.length() < 32)
                    passwordBuilder.append("@");
                password = passwordBuilder.toString();
            } else if (password.length() > 32) password = MD5.Encrypt(password);

            hash = password.getBytes(StandardCharsets.US_ASCII);
        }
        catch (Exception ignored)
        { }

        return hash;
    }
}
