/*
 * Handles X25519 key pairs for key agreement, plus an Ed25519 signing key derived from each
 * private key. GenerateKeyPair and CreateKeyPair build a KeyPair, whose constructor derives the
 * signing keys through HKDF and Ed25519. A KeyPair then derives a 32-byte shared key from a peer's
 * public key and signs or checks text, decoding its Base64 keys on every call. The static
 * GetSignature and verifySignature sign with the Curve25519 key itself through curve_sigs,
 * separately from the Ed25519 path.
 */
package de.fenrito.befund.Core.Security;

import de.fenrito.befund.Core.Log;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import org.whispersystems.curve25519.JCESha512Provider;
import org.whispersystems.curve25519.java.curve_sigs;
import org.whispersystems.curve25519.java.scalarmult;

public class Curve25519
{
    private static final int KeySize = 32;

    public static class KeyPair
    {
        public String PrivateKey = null;
        public String SigningPrivateKey = null;

        public String PublicKey = null;
        public String SigningPublicKey = null;

        /**
         * Does not check that publicKey matches privateKey; both are stored as given.
         */
        public KeyPair(byte[] privateKey, byte[] publicKey)
        {
            PrivateKey = Base64.ToBase64String(privateKey);
            PublicKey = Base64.ToBase64String(publicKey);

            // The signing key follows from the private key, so a pair restored from stored keys
            // signs with the same key as the pair it was stored from.
            byte[] signingPrivateKey = HKDF.DeriveKey(privateKey, KeySize);

            byte[] signingPublicKey = Ed25519.PublicKey(signingPrivateKey);

            SigningPrivateKey = Base64.ToBase64String(signingPrivateKey);
            SigningPublicKey = Base64.ToBase64String(signingPublicKey);
        }

        /**
         * Runs X25519 with this private key and the peer's public key, then applies HKDF to get 32
         * bytes. Two parties holding each other's public keys reach the same result. Returns null
         * and logs on failure.
         */
        public byte[] GetSharedKey(String publicKey)
        {
            byte[] sharedKey = null;
            try
            {
                byte[] sharedSecret = GetSharedSecret(Base64.FromBase64String(PrivateKey), Base64.FromBase64String(publicKey));
                sharedKey = HKDF.DeriveKey(sharedSecret, KeySize);
            } catch (Exception ex)
            {
                Log.Error(ex.getMessage(), "Core.Security.Curve25519.KeyPair", "GetSharedKey(String)");
            }
            return sharedKey;
        }

        /**
         * Signs the UTF-8 bytes with the derived Ed25519 key and returns Base64. Returns null if
         * signing fails or dataString is null.
         */
        public String GetSignature(String dataString)
        {
            String signature = null;
            try
            {
                byte[] data = dataString.getBytes(StandardCharsets.UTF_8);
                byte[] sig = Ed25519.Signature(data, Base64.FromBase64String(SigningPrivateKey));
                if (sig != null) signature = Base64.ToBase64String(sig);
            }
            catch (Exception ex)
            {
                Log.Error(ex.getMessage(), "Core.Security.Curve25519.KeyPair", "GetSignature(String)");
            }

            return signature;
        }

        /**
         * Checks against the signingPublicKey argument, not this pair's own key. Any failure gives
         * false.
         */
        public boolean VerifySignature(String data, String signature, String signingPublicKey)
        {
            boolean signatureValid = false;
            try
            {
                byte[] trueMessageBytes = data.getBytes(StandardCharsets.UTF_8);
                byte[] signingPublicKeyBytes = Base64.FromBase64String(signingPublicKey);

                signatureValid = Ed25519.CheckValid(Base64.FromBase64String(signature), trueMessageBytes, signingPublicKeyBytes);
            }
            catch (Exception ex)
            {
                Log.Error(ex.getMessage(), "Core.Security.Curve25519.KeyPair", "VerifySignature(String, String, String)");
            }

            return signatureValid;
        }
    }


    /**
     * Fills 32 random bytes, clamps them, and then computes the matching public key.
     */
    public static KeyPair GenerateKeyPair()
    {
        byte[] privateKey = new byte[KeySize];
        SecureRandom random = new SecureRandom();

        random.nextBytes(privateKey);
        privateKey = ClampPrivateKey(privateKey);
        byte[] publicKey = GetPublicKey(privateKey);

        return new KeyPair(privateKey, publicKey);
    }

    /**
     * The stored private key is clamped again, but the public key is kept as given. Returns null
     * and logs if decoding fails or the private key is under 32 bytes.
     */
    public static KeyPair CreateKeyPair(String privateKey, String publicKey)
    {
        KeyPair keyPair = null;
        try
        {
            byte[] privateKeyBytes = Base64.FromBase64String(privateKey);
            privateKeyBytes = ClampPrivateKey(privateKeyBytes);

            byte[] publicKeyBytes = Base64.FromBase64String(publicKey);

            keyPair = new KeyPair(privateKeyBytes, publicKeyBytes);
        } catch (Exception ex)
        {
            Log.Critical(ex.getMessage(), "Core.Security.Curve25519", "CreateKeyPair(string, string)");
        }

        return keyPair;
    }

    /**
     * Works on a copy of the first 32 bytes, so a shorter array makes arraycopy throw. Clears the
     * low 3 bits of byte 0 and the top bit of byte 31, then sets bit 6 of byte 31; for example,
     * 0xFF and 0x00 become 0xF8 and 0x40.
     */
    public static byte[] ClampPrivateKey(byte[] privateKey)
    {
        byte[] clampedKey = new byte[KeySize];
        System.arraycopy(privateKey, 0, clampedKey, 0, KeySize);

        clampedKey[0] &= 248;
        clampedKey[31] &= 127;
        clampedKey[31] |= 64;

        return clampedKey;
    }

    public static byte[] GetPublicKey(byte[] privateKey)
    {
        byte[] publicKey = new byte[KeySize];
        curve_sigs.curve25519_keygen(publicKey, privateKey);

        return publicKey;
    }

    /**
     * This is raw X25519 output; GetSharedKey passes it through HKDF before using it.
     */
    public static byte[] GetSharedSecret(byte[] privateKey, byte[] publicKey)
    {
        byte[] sharedSecret = new byte[KeySize];
        scalarmult.crypto_scalarmult(sharedSecret, privateKey, publicKey);

        return sharedSecret;
    }

    /**
     * Produces a 64-byte signature using 64 fresh random bytes. A nonzero status from
     * curve25519_sign, or any exception, returns null.
     */
    public static byte[] GetSignature(byte[] message, byte[] privateKey)
    {
        byte[] signature = null;

        try
        {
            signature = new byte[KeySize * 2];
            byte[] random = new byte[KeySize * 2];

            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(random);

            int result = curve_sigs.curve25519_sign(new JCESha512Provider(), signature, privateKey, message, message.length, random);
            if(result != 0) throw new IllegalArgumentException("Message exceeds max length!");
        }
        catch (Exception ignored)
        {
            signature = null;
        }

        return signature;
    }

    /**
     * True only when curve25519_verify returns 0.
     */
    public static boolean verifySignature(byte[] publicKey, byte[] message, byte[] signature)
    {
        boolean validSignature = false;
        try
        {
            int result = curve_sigs.curve25519_verify(new JCESha512Provider(), signature, publicKey, message, message.length);
            validSignature = result == 0;
        }
        catch (Exception ignored)
        { }

        return validSignature;
    }
}
