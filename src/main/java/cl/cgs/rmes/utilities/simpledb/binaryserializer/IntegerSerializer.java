/*
 * Writes an Integer as four big-endian bytes and reads it back boxed.
 */
package cl.cgs.rmes.utilities.simpledb.binaryserializer;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class IntegerSerializer implements BinarySerializer<Integer>{

    public IntegerSerializer() {}
    
    @Override
    public void serialize(DataOutput stream, Integer o) throws IOException {
        // Unboxing a null value throws NullPointerException before anything is written.
        stream.writeInt(o.intValue());
    }

    @Override
    public Integer deserialize(DataInput stream) throws IOException {
        return stream.readInt();
    }

}
