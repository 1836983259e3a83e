/*
 * Plain mutable holder for one entry's id, guid, message, type and creation time, defaulting to
 * zero and null.
 */
package de.fenrito.befund.Core.Models.Database;

import java.util.Date;

public class DbLog {
    public int id = 0;
    public String guid = null;
    public String message = null;
    public String type = null;
    public Date created = null;
}
