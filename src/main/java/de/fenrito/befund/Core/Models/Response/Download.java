/*
 * Response body carrying the server's public key and the encrypted content.
 */
package de.fenrito.befund.Core.Models.Response;

public class Download
{
    public String server_public_key = null;
    public String encrypted_content = null;
}
