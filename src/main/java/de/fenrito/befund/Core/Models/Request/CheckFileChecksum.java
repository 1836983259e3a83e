/*
 * Request body that sends a file checksum along with the device's identity, token and client
 * public key.
 */
package de.fenrito.befund.Core.Models.Request;

import de.fenrito.befund.Core.Models.Database.Results;

public class CheckFileChecksum
{
    public String pgs = null;
    public String udid = null;

    public String device_token = null;
    /**
     * This is sent as the enum's ordinal, so reordering DeviceTypes changes the number that goes
     * over the wire.
     */
    public int device_type = Results.DeviceTypes.ANDROID.ordinal();

    public String client_public_key = null;
    public String verificator_hash = null;

    public String file_checksum = null;
}
