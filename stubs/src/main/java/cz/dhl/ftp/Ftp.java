/* Stand-in for the cz.dhl.ftp FTP client (not served): a session that hands on to commons-net's
 * FTPClient. */
package cz.dhl.ftp;

import java.io.IOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * An FTP session in binary, passive mode.
 */
public class Ftp {

    private final FTPClient client = new FTPClient();

    public void connect(String host, int port) throws IOException {
        client.connect(host, port);
        if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
            client.disconnect();
            throw new IOException("Conexion rechazada por " + host + ": " + client.getReplyString());
        }
    }

    public void login(String user, String password) throws IOException {
        if (!client.login(user, password)) {
            throw new IOException("Login rechazado: " + client.getReplyString());
        }
        client.enterLocalPassiveMode();
        client.setFileType(FTP.BINARY_FILE_TYPE);
    }

    public void cd(String dir) throws IOException {
        if (!client.changeWorkingDirectory(dir)) {
            throw new IOException("No se pudo cambiar a " + dir + ": " + client.getReplyString());
        }
    }

    public String pwd() throws IOException {
        return client.printWorkingDirectory();
    }

    /**
     * Logs out and closes the connection; errors on closing are ignored.
     */
    public void disconnect() {
        try {
            if (client.isConnected()) {
                client.logout();
                client.disconnect();
            }
        } catch (IOException ex) {
            // the session is over either way
        }
    }

    FTPClient getClient() {
        return client;
    }
}
