/*
 * Deserializes object streams while limiting which classes may be loaded: each class descriptor
 * read is first resolved normally, then checked, and a class that fails the check aborts the read
 * with InvalidClassException.
 */
package cl.garvonix.odb.serial;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class ODBObjectInputStream extends ObjectInputStream {
    
    public ODBObjectInputStream(InputStream is) throws IOException {
        super(is);
    }
    
    public ODBObjectInputStream(File file) throws IOException {
        super(new FileInputStream(file));
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        Class<?> clase = super.resolveClass(desc);
        if ( !isAllowed(clase) ) {
            String fmt = "clase '%s' debe implementar '%s'";
            throw new InvalidClassException( String.format(fmt, desc.getName(), ODBSerializable.class.getCanonicalName() ) );
        }
        return clase;
    }

    /**
     * Array types are unwrapped to their innermost component, and a primitive base passes.
     * Otherwise the first dotted segment of the name must contain "java" (so "java.util.Date"
     * passes through "java"), or the class must implement ODBSerializable.
     */
    private boolean isAllowed(Class<?> clase) {
        Class<?> base = clase;
        while ( base.isArray() ) {
            base = base.getComponentType();
        }
        if ( base.isPrimitive() ) {
            return true;
        }
        String name = clase.getName().split("\\.")[0];
        return name.contains("java") || ODBSerializable.class.isAssignableFrom(clase);
    }
}
