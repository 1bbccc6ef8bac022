/*
 * Serializes objects while requiring every class it writes to implement ODBSerializable and
 * declare serialVersionUID. Classes whose first name segment contains "java" and arrays of
 * primitives are exempt. The classes it accepts are recorded in the order their descriptors are
 * written.
 */
package cl.garvonix.odb.serial;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ODBObjectOutputStream extends ObjectOutputStream {
    /**
     * Filled by annotateClass, which ObjectOutputStream calls when it writes a class descriptor;
     * read it through getPersistedClasses after writing.
     */
    private List<Class> persistedClasses = new ArrayList<>();
    
    public ODBObjectOutputStream(File file) throws IOException {
        this( new FileOutputStream(file) );
    }
    
    public ODBObjectOutputStream(OutputStream os) throws IOException {
        super(os);
    }

    @Override
    protected void annotateClass(Class clase) {
        // This test runs on the raw name before arrays are unwrapped, so an array such as
        // "[Ljava.lang.String;" also returns here, because its first segment "[Ljava" contains
        // "java".
        String name = clase.getName().split("\\.")[0];
        if ( name.contains("java") ) {
            return; //las clases del packages java no las guardamos
        }
        Class base = clase;
        while ( base.isArray() ) {
            base = base.getComponentType();
        }
        if ( base.isPrimitive() ) {
            return; //los arreglos de tipos primitivos no se guardan
        }
        
        if ( isODBSerializable(clase) ){
            // Only a field with this name must exist; its type and modifiers are not checked. If
            // it is missing, an unchecked exception is thrown and writeObject aborts.
            try {
                clase.getDeclaredField("serialVersionUID");
            }
            catch ( NoSuchFieldException ex ) {
                String fmt = "clase '%s' no contiene campo 'static final long serialVersionUID = 1L;'";
                throw new RuntimeException( String.format(fmt, clase.getCanonicalName() ) );
            }
            catch ( SecurityException ex ) {
                String fmt = "clase '%s' no contiene campo 'static final long serialVersionUID = 1L;'";
                throw new RuntimeException( String.format(fmt, clase.getCanonicalName() ) );
            }
            persistedClasses.add(clase);
        }
        else {
            String fmt = "clase '%s' debe implementar '%s'";
            throw new RuntimeException( String.format(fmt, clase.getCanonicalName(), ODBSerializable.class.getCanonicalName() ) );
        }
    }
    
    private boolean isODBSerializable(Class clase) {
        return ODBSerializable.class.isAssignableFrom(clase);
    }
    
    public List<Class> getPersistedClasses() {
        return persistedClasses;
    }
    
}
