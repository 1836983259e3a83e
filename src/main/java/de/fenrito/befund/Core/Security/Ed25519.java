/*
 * Thin wrappers over Tink's Ed25519 signing and verifying that turn every exception into null or
 * false.
 */
package de.fenrito.befund.Core.Security;

import com.google.crypto.tink.subtle.Ed25519Sign;
import com.google.crypto.tink.subtle.Ed25519Verify;

public class Ed25519
{
    /**
     * Treats privateKey as a 32-byte seed; other lengths throw and give null.
     */
    public static byte[] PublicKey(byte[] privateKey)
    {
        byte[] result = null;
        try
        {
            result = Ed25519Sign.KeyPair.newKeyPairFromSeed(privateKey).getPublicKey();
        }
        catch (Exception ignored)
        { }

        return result;
    }

    public static byte[] Signature(byte[] message, byte[] privateKey)
    {
        byte[] result = null;
        try
        {
            Ed25519Sign signer = new Ed25519Sign(privateKey);
            result = signer.sign(message);
        }
        catch (Exception ignored)
        { }

        return result;
    }

    /**
     * verify reports a mismatch by throwing, so reaching the next line means the signature is
     * valid.
     */
    public static boolean CheckValid(byte[] signature, byte[] message, byte[] publicKey)
    {
        boolean result = false;
        try
        {
            Ed25519Verify verifier = new Ed25519Verify(publicKey);
            verifier.verify(signature, message);
            result = true;
        }
        catch (Exception ignored)
        { }

        return result;
    }
}
