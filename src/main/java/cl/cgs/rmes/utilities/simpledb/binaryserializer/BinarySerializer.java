/*
 * Writes a value of type A to a binary stream and reads it back, fields in write order.
 */
package cl.cgs.rmes.utilities.simpledb.binaryserializer;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface BinarySerializer<A> {
    
    void serialize(DataOutput stream, A o) throws IOException;    
    A deserialize(DataInput stream) throws IOException;
    
}
