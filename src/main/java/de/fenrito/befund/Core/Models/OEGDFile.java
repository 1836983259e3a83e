/*
 * Pairs an OEGD record with a file name.
 */
package de.fenrito.befund.Core.Models;

public class OEGDFile {
    public OEGD OEGD;
    public String filename;
}
