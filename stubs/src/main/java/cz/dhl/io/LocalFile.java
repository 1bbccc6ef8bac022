/* Stand-in for the cz.dhl.io FTP client library (not served): a file of the local file system. */
package cz.dhl.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class LocalFile implements CoFile {

    private final File file;

    public LocalFile(String path) {
        this.file = new File(path);
    }

    @Override
    public String getName() {
        return file.getName();
    }

    @Override
    public boolean isFile() {
        return file.isFile();
    }

    @Override
    public CoFile[] listCoFiles(CoFilenameFilter filter) {
        String[] names = file.list();
        if (names == null) {
            return null;
        }
        List<CoFile> list = new ArrayList<CoFile>();
        for (String name : names) {
            if (filter == null || filter.accept(this, name)) {
                list.add(new LocalFile(new File(file, name).getPath()));
            }
        }
        return list.toArray(new CoFile[0]);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return new FileInputStream(file);
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return new FileOutputStream(file);
    }
}
