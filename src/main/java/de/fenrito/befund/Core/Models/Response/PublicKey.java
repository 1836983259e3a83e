/*
 * Response body holding a single key as text.
 */
package de.fenrito.befund.Core.Models.Response;

public class PublicKey
{
    public String key = null;
}
