/*
 * Request body that sends a device token together with the device's udid and verificator hash.
 */
package de.fenrito.befund.Core.Models.Request;

public class DeviceToken
{
    public String udid = null;
    public String verificator_hash = null;

    public String device_token = null;
}
