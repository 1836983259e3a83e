/*
 * Request body for subscribing a device, carrying its identity, keys and PIN. ToResults turns it
 * into a new Results record.
 */
package de.fenrito.befund.Core.Models.Request;

import de.fenrito.befund.Core.Models.Database.Results;

public class Subscribe
{
    public String pgs = null;
    public String pgs_hash = null;
    
    public String udid = null;

    public String device_token = null;
    /**
     * This is the enum ordinal, so its value follows the declaration order of DeviceTypes.
     */
    public int device_type = Results.DeviceTypes.ANDROID.ordinal();

    public String client_public_key = null;
    public String verificator_hash = null;
    public String pin = null;

    /**
     * Copies only pgs and stores status as the enum name NONE. Every other Results field keeps
     * whatever new Results() gives it.
     */
    public Results ToResults()
    {
        Results results = new Results();
        results.pgs = pgs;
        results.status = Results.ResultsStatus.NONE.name();

        return results;
    }
}
