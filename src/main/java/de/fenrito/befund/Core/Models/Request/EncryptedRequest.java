/*
 * Wraps a payload for sending by serializing the object to JSON with Gson, then AES-encrypting
 * both the descriptor and the content under one key. The HMAC covers the encrypted content, or the
 * encrypted descriptor when there is no content, which is the same choice
 * EncryptedResponse.ValidSignature makes.
 */
package de.fenrito.befund.Core.Models.Request;

import com.google.gson.Gson;

import de.fenrito.befund.Core.Security.AES;
import de.fenrito.befund.Core.Security.SHA512;

public class EncryptedRequest
{
    public String descriptor = null;

    public String encrypted_content = null;
    public String hmac = null;

    public EncryptedRequest(String descriptor, Object object, byte[] key)
    {
        String content = null;
        if(object != null) content = new Gson().toJson(object);

        Encrypt(descriptor, content, key);
    }

    public void Encrypt(String descriptor, String content, byte[] key)
    {
        // Without a descriptor or a key, every field stays null.
        if(descriptor == null || key == null) return;

        this.descriptor = AES.Encrypt(descriptor, key);
        if(content != null)
        {
            encrypted_content = AES.Encrypt(content, key);
            // The HMAC is taken over the Base64 ciphertext string. If encryption failed, hmac
            // stays null.
            if(encrypted_content != null) hmac = SHA512.HMAC(encrypted_content, key);
        }
        else hmac = SHA512.HMAC(this.descriptor, key);
    }
}
