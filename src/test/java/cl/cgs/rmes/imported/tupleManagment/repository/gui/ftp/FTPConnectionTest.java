package cl.cgs.rmes.imported.tupleManagment.repository.gui.ftp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class FTPConnectionTest {

    @Test(expected = IOException.class)
    public void aDownloadThatCannotConnectThrows() throws Exception {
        File conf = File.createTempFile("ftp", ".properties");
        conf.deleteOnExit();
        // Nothing listens on port 1.
        Files.write(conf.toPath(), "host=127.0.0.1\nport=1\n".getBytes());
        // FTP_PROPERTIES is static, so its old value is kept here and restored in finally, and
        // other tests keep their own settings.
        String old = FTPConnection.FTP_PROPERTIES;
        FTPConnection.FTP_PROPERTIES = conf.getPath();
        try {
            // The download target is a path next to the temporary properties file.
            new FTPConnection().download("a.csv", conf.getPath() + ".csv");
        } finally {
            FTPConnection.FTP_PROPERTIES = old;
        }
    }
}
