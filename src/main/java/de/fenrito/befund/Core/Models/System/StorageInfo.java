/*
 * Storage sizes for a device, with a helper that reports the free share.
 */
package de.fenrito.befund.Core.Models.System;

public class StorageInfo
{
    public Double total = 0.0D;
    public Double free = 0.0D;
    public Double used = 0.0D;

    /**
     * Returns free divided by total as a fraction; for example, free 32 and total 128 give 0.25.
     * Returns 0 when either value is not positive.
     */
    public Double GetStoragePercent()
    {
        if(free > 0 && total > 0) return free / total;
        return 0.0D;
    }
}
