/*
 * Request body identifying a device by its udid and verificator hash.
 */
package de.fenrito.befund.Core.Models.Request;

public class GetPIN
{
    public String udid = null;
    public String verificator_hash = null;
}
