/*
 * Request body for a support message, with a flag asking to delete the device.
 */
package de.fenrito.befund.Core.Models.Request;

public class Support
{
    public String udid = null;
    public String verificator_hash = null;

    public boolean delete_device;

    public String email;
    public String topic;
    public String text;
}
