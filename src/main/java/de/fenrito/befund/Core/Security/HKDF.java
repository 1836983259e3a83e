/*
 * Derives keys in two steps with HMAC-SHA512. Extract hashes the input under a salt into a 64-byte
 * key, and expand chains HMAC blocks from that key until enough bytes are written. No context
 * string is mixed in, so the same input and length always give the same output.
 */
package de.fenrito.befund.Core.Security;

import java.io.ByteArrayOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HKDF
{
    private static final int HASH_OUTPUT_SIZE = 32;

    /**
     * Uses a fixed 32-byte zero-filled salt on every call.
     */
    public static byte[] DeriveKey(byte[] inputKeyMaterial, int outputLength)
    {
        byte[] salt = new byte[HASH_OUTPUT_SIZE];
        return deriveSecrets(inputKeyMaterial, salt, outputLength);
    }

    /**
     * Returns null if either step fails.
     */
    public static byte[] deriveSecrets(byte[] inputKeyMaterial, byte[] salt, int outputLength)
    {
        byte[] prk = extract(salt, inputKeyMaterial);
        return expand(prk, outputLength);
    }

    private static byte[] extract(byte[] salt, byte[] inputKeyMaterial)
    {
        try
        {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(salt, "HmacSHA512"));
            return mac.doFinal(inputKeyMaterial);
        }
        catch (Exception ignored)
        {
            return null;
        }
    }

    /**
     * iterations is counted in 32-byte steps although each block is 64 bytes, and remainingBytes
     * caps what is written. For 32 bytes, one block runs and its first 32 bytes are kept. For 100
     * bytes, four blocks run, writing 64, then 36, then nothing, then nothing.
     */
    private static byte[] expand(byte[] prk, int outputSize)
    {
        byte[] result = null;
        try
        {
            int iterations = (int)Math.ceil((double)outputSize / (double)HASH_OUTPUT_SIZE);
            byte[] mixin = new byte[0];
            ByteArrayOutputStream results = new ByteArrayOutputStream();
            int remainingBytes = outputSize;

            for (int i = 1; i < iterations + 1; ++i)
            {
                Mac mac = Mac.getInstance("HmacSHA512");
                mac.init(new SecretKeySpec(prk, "HmacSHA512"));
                // Each block is HMAC(prk, previous block followed by the counter byte). The
                // counter starts at 1, and the first previous block is empty.
                mac.update(mixin);
                mac.update((byte) i);
                mixin = mac.doFinal();
                int bytesToWrite = Math.min(remainingBytes, mixin.length);
                results.write(mixin, 0, bytesToWrite);
                remainingBytes -= bytesToWrite;
            }

            result = results.toByteArray();
        } catch (Exception ignored)
        { }

        return result;
    }

}
