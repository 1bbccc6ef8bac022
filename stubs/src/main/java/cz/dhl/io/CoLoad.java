/* Stand-in for the cz.dhl.io FTP client library (not served): copies between local and FTP
 * files. */
package cz.dhl.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class CoLoad {

    private CoLoad() {
    }

    /**
     * Copies the content of from into to.
     * @return false if the copy failed
     */
    public static boolean copy(CoFile to, CoFile from) {
        try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException ex) {
            return false;
        }
    }
}
