/*
 * Holds static session state for the whole process. IsLoggedIn is true only while DevicePassword
 * is non-null and non-empty. The Boolean flags can be set to null, and unboxing a null would
 * throw.
 */
package de.fenrito.befund.Core.Models;

import de.fenrito.befund.Core.Models.System.Device;

public class Session {
    public static Boolean CameraGranted = false;
    public static Boolean NotificationGranted = false;

    public static Device Device = null;
    public static String DevicePassword = null;
    public static boolean Maintenance = false;
    public static boolean MaintenanceNotified = false;

    public static boolean IsLoggedIn(){
        boolean loggedIn = DevicePassword != null && !DevicePassword.isEmpty();
        return loggedIn;
    }

}
