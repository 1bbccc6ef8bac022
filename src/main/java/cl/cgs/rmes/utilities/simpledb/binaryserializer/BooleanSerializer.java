/*
 * Writes a Boolean as one byte and reads it back as a boxed Boolean.
 */
package cl.cgs.rmes.utilities.simpledb.binaryserializer;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class BooleanSerializer implements BinarySerializer<Boolean>{

    public BooleanSerializer() {}
    
    @Override
    public void serialize(DataOutput stream, Boolean o) throws IOException {
        // Unboxing a null value throws NullPointerException before anything is written.
        stream.writeBoolean(o.booleanValue());
    }

    @Override
    public Boolean deserialize(DataInput stream) throws IOException {
        return stream.readBoolean();
    }
    
}
