/* Stand-in for the cz.dhl.io FTP client library (not served): a file, local or on an FTP
 * server. */
package cz.dhl.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file that can be listed, read and written.
 */
public interface CoFile {

    String getName();

    boolean isFile();

    /**
     * Children of this folder whose names the filter accepts; null when this is no folder or it
     * cannot be listed.
     */
    CoFile[] listCoFiles(CoFilenameFilter filter);

    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;
}
