/* Stand-in for the cz.dhl.ftp FTP client (not served): a file on the FTP server. */
package cz.dhl.ftp;

import cz.dhl.io.CoFile;
import cz.dhl.io.CoFilenameFilter;

import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class FtpFile implements CoFile {

    private final String path;
    private final Ftp ftp;
    private final boolean file;

    /**
     * @param path path on the server, absolute or relative to the working folder
     */
    public FtpFile(String path, Ftp ftp) {
        this(path, ftp, true);
    }

    private FtpFile(String path, Ftp ftp, boolean file) {
        this.path = path;
        this.ftp = ftp;
        this.file = file;
    }

    @Override
    public String getName() {
        int i = path.lastIndexOf('/');
        return i >= 0 ? path.substring(i + 1) : path;
    }

    @Override
    public boolean isFile() {
        return file;
    }

    @Override
    public CoFile[] listCoFiles(CoFilenameFilter filter) {
        try {
            FTPFile[] entries = ftp.getClient().listFiles(path);
            if (entries == null) {
                return null;
            }
            List<CoFile> list = new ArrayList<CoFile>();
            String base = path.endsWith("/") ? path : path + "/";
            for (FTPFile entry : entries) {
                if (entry == null || entry.getName().equals(".") || entry.getName().equals("..")) {
                    continue;
                }
                if (filter == null || filter.accept(this, entry.getName())) {
                    list.add(new FtpFile(base + entry.getName(), ftp, entry.isFile()));
                }
            }
            return list.toArray(new CoFile[0]);
        } catch (IOException ex) {
            return null;
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        final FTPClient client = ftp.getClient();
        InputStream in = client.retrieveFileStream(path);
        if (in == null) {
            throw new IOException("No se pudo leer " + path + ": " + client.getReplyString());
        }
        return new FilterInputStream(in) {
            @Override
            public void close() throws IOException {
                super.close();
                if (!client.completePendingCommand()) {
                    throw new IOException("Transferencia incompleta: " + path);
                }
            }
        };
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        final FTPClient client = ftp.getClient();
        OutputStream out = client.storeFileStream(path);
        if (out == null) {
            throw new IOException("No se pudo escribir " + path + ": " + client.getReplyString());
        }
        return new FilterOutputStream(out) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
            }

            @Override
            public void close() throws IOException {
                super.close();
                if (!client.completePendingCommand()) {
                    throw new IOException("Transferencia incompleta: " + path);
                }
            }
        };
    }
}
