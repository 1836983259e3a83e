/*
 * Error reply model holding an int error_type from Types, a message and a response type name.
 * Inside this package the plain name Exception means this class, which is why EncryptedResponse
 * writes out java.lang.Exception.
 */
package de.fenrito.befund.Core.Models.Response;

public class Exception
{
    /**
     * Stays NONE (0) when the parsed JSON has no error_type.
     */
    public int error_type = Types.NONE;
    public String message;

    public String response_type;

    public static class Types
    {
        public static final int NONE = 0;

        public static final int InvalidClient = 1000;
        public static final int InvalidRequest = 1001;
        public static final int MissingArgument = 1002;
        public static final int InvalidArgument = 1003;

        public static final int Unknown = 1004;

        public static final int AlreadySubscribted = 1005;

        public static final int NotAuthorized = 1007;
        public static final int MaxOpenedRequestLimit = 1008;

        public static final int NotAvailable = 1009;
        public static final int WrongFileChecksum = 1010;
    }
}
