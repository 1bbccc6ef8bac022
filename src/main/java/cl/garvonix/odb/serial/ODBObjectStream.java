/*
 * Writes one object to a file, or reads one back, through the checking ODB streams. Each call
 * opens a new stream and closes it in finally. I/O and class-lookup failures are wrapped in
 * ODBObjectStreamException.
 */
package cl.garvonix.odb.serial;

import java.io.File;
import java.io.IOException;

public class ODBObjectStream {
    
    public void write(Object object, File file) throws ODBObjectStreamException {
        ODBObjectOutputStream stream = null;
        
        try {
            stream = new ODBObjectOutputStream(file);
            // A RuntimeException from annotateClass is not an IOException, so it escapes
            // unwrapped; the finally block still closes the stream.
            stream.writeObject(object);
        }
        catch (IOException ex) {
            throw new ODBObjectStreamException("Error", ex);
        }
        finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            }
            catch (IOException ex) {
                throw new ODBObjectStreamException("Error", ex);
            }
        }
    }
    
    public Object read(File file) throws ODBObjectStreamException {
        ODBObjectInputStream stream = null;

        try {
            stream = new ODBObjectInputStream(file);
            // An InvalidClassException raised by resolveClass is an IOException, so it is wrapped
            // below.
            return stream.readObject();
        }
        catch (IOException ex) {
            throw new ODBObjectStreamException("Error", ex);
        }
        catch (ClassNotFoundException ex) {
            throw new ODBObjectStreamException("Error", ex);
        }
        finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            }
            catch (IOException ex) {
                throw new ODBObjectStreamException("Error", ex);
            }
        }
    }
    
}
