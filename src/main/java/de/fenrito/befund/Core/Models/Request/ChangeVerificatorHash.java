/*
 * Request body carrying a device's udid, PIN, and its old and new verificator hashes.
 */
package de.fenrito.befund.Core.Models.Request;

public class ChangeVerificatorHash
{
    public String udid;
    public String old_verificator_hash;
    public String pin;
    public String new_verificator_hash;
}
