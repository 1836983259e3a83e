/*
 * Plain data record describing a device by id, name, model, manufacturer, OS and token.
 */
package de.fenrito.befund.Core.Models.System;

public class Device
{
    public String udid = null;

    public String name = null;
    public String model = null;
    public String manufacturer = null;

    public String os = null;
    public String token = null;
}
