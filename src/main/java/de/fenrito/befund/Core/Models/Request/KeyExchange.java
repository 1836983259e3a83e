/*
 * Request body for a key exchange, holding only the requested key type.
 */
package de.fenrito.befund.Core.Models.Request;

public class KeyExchange
{
    public String key_type = "PublicKey";
}
