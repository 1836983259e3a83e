/*
 * Response body holding a success message.
 */
package de.fenrito.befund.Core.Models.Response;

public class Success
{
    public String message = null;
}
