package de.fenrito.befund.Core.Models.Request;

public class CheckFileChecksum
{
    public String pgs = null;
    public String udid = null;

    public String device_token = null;
    public int device_type = 2;

    public String client_public_key = null;
    public String verificator_hash = null;

    public String file_checksum = null;
}
