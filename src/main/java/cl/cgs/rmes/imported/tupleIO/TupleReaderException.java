/*
 * Checked exception for tuple reading failures that can carry the path of the file involved, so
 * that getMessage can show the message together with that path.
 */
package cl.cgs.rmes.imported.tupleIO;

import java.io.File;

public class TupleReaderException extends Exception {

    private String path;
    private String msg;

    public TupleReaderException(String msg) {
        super(msg);
        this.msg = msg;
        // An empty path makes getMessage return the bare message with no file line.
        this.path = "";
    }

    public TupleReaderException(String msg, File file) {
        super(msg);
        this.msg = msg;
        this.path = file.getAbsolutePath();
    }

    public TupleReaderException(String msg, File file, Throwable ex) {
        super(msg, ex);
        this.msg = msg;
        this.path = file.getAbsolutePath();
    }

    public TupleReaderException(String msg, String path) {
        super(msg);
        this.msg = msg;
        this.path = path;
    }

    public TupleReaderException(String msg, Throwable ex, String path) {
        super(msg, ex);
        this.msg = msg;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String getMessage() {
        // The file line is added only when a path is set and non-empty; e.g. "Bad header" with
        // path "/data/a.csv" yields "Bad header\nArchivo: /data/a.csv".
        String pathMsg = (path != null && !path.isEmpty()) ? "\nArchivo: " + path : "";
        return msg + pathMsg;
    }
}
