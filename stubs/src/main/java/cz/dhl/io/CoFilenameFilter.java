/* Stand-in for the cz.dhl.io FTP client library (not served): file name filter of a listing. */
package cz.dhl.io;

public interface CoFilenameFilter {

    /**
     * @param dir the folder being listed
     * @param name the name of the entry
     */
    boolean accept(CoFile dir, String name);
}
