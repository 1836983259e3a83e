/*
 * Holds an encrypted server reply and turns it back into model objects. The descriptor names the
 * payload type and, like the content, arrives as AES-encrypted Base64 text. ValidSignature must
 * run before either Decrypt, because Decrypt overwrites descriptor with its plaintext while
 * ValidSignature needs the encrypted form. After Decrypt, the plaintext descriptor stays readable
 * in the field even when there is no content to return.
 */
package de.fenrito.befund.Core.Models.Response;

import com.google.gson.Gson;

import de.fenrito.befund.Core.Log;
import de.fenrito.befund.Core.Models.Database.Status;
import de.fenrito.befund.Core.Security.AES;
import de.fenrito.befund.Core.Security.Base64;
import de.fenrito.befund.Core.Security.Ed25519;
import de.fenrito.befund.Core.Security.SHA512;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class EncryptedResponse
{
    public String descriptor = null;

    public String encrypted_content = null;
    public String hmac = null;

    /**
     * Parses into the caller-given class c. Returns null if the key or descriptor is missing, if
     * there is no content, or if decryption or parsing fails. Failures are logged, not thrown.
     */
    public Object Decrypt(byte[] key, Class<?> c)
    {
        Object content = null;
        try
        {
            if(key == null || key.length <= 0 || descriptor == null || descriptor.isEmpty()) return null;

            // The field now holds plaintext. A second call would try to decrypt that plaintext,
            // get null from AES, and leave descriptor null.
            descriptor = AES.Decrypt(descriptor, key);
            if(encrypted_content != null && !encrypted_content.isEmpty())
            {
                String decrypted_content = AES.Decrypt(encrypted_content, key);
                if(decrypted_content != null && !decrypted_content.isEmpty()) content = new Gson().fromJson(decrypted_content, c);
            }
        } catch (java.lang.Exception ex)
        {
            Log.Error(ex.getMessage(), "Core.Models.Response.EncryptedResponse", "Decrypt(byte[], Class)");
        }

        return content;
    }

    /**
     * Picks the target class from the decrypted descriptor, compared case-insensitively. For
     * example, a descriptor decrypting to "PIN" becomes "pin" and yields a PIN object. An unknown
     * descriptor, empty content or any failure gives null.
     */
    public Object Decrypt(byte[] key)
    {
        Object content = null;
        try
        {
            if(key == null || key.length <= 0 || descriptor == null || descriptor.isEmpty()) return null;

            descriptor = AES.Decrypt(descriptor, key);
            if(encrypted_content != null && !encrypted_content.isEmpty())
            {
                String decrypted_content = AES.Decrypt(encrypted_content, key);
                if(decrypted_content != null && !decrypted_content.isEmpty())
                {
                    switch (descriptor.toLowerCase())
                    {
                        case "list<status>":
                            // Gson parses a JSON array into Status[]. Arrays.asList wraps it in a
                            // fixed-size list, so callers cannot add or remove entries.
                            List<Status> statuses = Arrays.asList(new Gson().fromJson(decrypted_content, Status[].class));
                            content = statuses;
                            break;

                        case "status":
                            content = new Gson().fromJson(decrypted_content, Status.class);
                            break;

                        case "pin":
                            content = new Gson().fromJson(decrypted_content, PIN.class);
                            break;

                        case "success":
                            content = new Gson().fromJson(decrypted_content, Success.class);
                            break;

                        case "download":
                            content = new Gson().fromJson(decrypted_content, Download.class);
                            break;

                        case "responseexception":
                            // This is this package's Exception model, so a server error comes back
                            // as a returned object rather than a thrown one.
                            content = new Gson().fromJson(decrypted_content, Exception.class);
                            break;
                    }
                }
            }
        } catch (java.lang.Exception ex)
        {
            Log.Error(ex.getMessage(), "Core.Models.Response.EncryptedResponse", "Decrypt(byte[])");
        }

        return content;
    }

    /**
     * True only if both the HMAC under key and the Ed25519 signature under signingPublicKey match
     * the same text. That text is the encrypted content, or the encrypted descriptor when content
     * is empty, read as UTF-8 bytes.
     */
    public boolean ValidSignature(byte[] key, String signature, String signingPublicKey)
    {
        if(encrypted_content != null && !encrypted_content.isEmpty())
        {
            if(hmac == null || hmac.isEmpty() || key == null || key.length <= 0 || !SHA512.isValidAuthenticationCode(hmac, encrypted_content, key)) return false;
            // A signature that is not valid Base64 makes FromBase64String throw here, and this
            // method does not catch it.
            if(signature == null || signature.isEmpty() || !Ed25519.CheckValid(Base64.FromBase64String(signature), encrypted_content.getBytes(StandardCharsets.UTF_8), Base64.FromBase64String(signingPublicKey))) return false;
        }
        else
        {
            if(hmac == null || hmac.isEmpty() || key == null || key.length <= 0 || !SHA512.isValidAuthenticationCode(hmac, descriptor, key)) return false;
            if(signature == null || signature.isEmpty() || !Ed25519.CheckValid(Base64.FromBase64String(signature), descriptor.getBytes(StandardCharsets.UTF_8), Base64.FromBase64String(signingPublicKey))) return false;
        }

        return true;
    }
}
