/*
 * Writes a Double as eight bytes of its IEEE 754 bits and reads it back boxed.
 */
package cl.cgs.rmes.utilities.simpledb.binaryserializer;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class DoubleSerializer implements BinarySerializer<Double>{

    public DoubleSerializer() {}
    
    @Override
    public void serialize(DataOutput stream, Double o) throws IOException {
        // Unboxing a null value throws NullPointerException before anything is written.
        stream.writeDouble(o.doubleValue());
    }

    @Override
    public Double deserialize(DataInput stream) throws IOException {
        return stream.readDouble();
    }

    
}
