/*
 * Response body holding a PIN code.
 */
package de.fenrito.befund.Core.Models.Response;

public class PIN
{
    public String code = null;
}
