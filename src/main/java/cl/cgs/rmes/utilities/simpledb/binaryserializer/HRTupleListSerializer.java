/*
 * Encodes a list as an int count followed by, for each tuple, its from and to ints and a two-byte
 * type char. deserialize reads the count first and then builds that many new HRTuple objects in
 * the original order.
 */
package cl.cgs.rmes.utilities.simpledb.binaryserializer;

import cl.cgs.rmes.calculators.reliability.HRTuple;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HRTupleListSerializer implements BinarySerializer<List<HRTuple>>{

    public HRTupleListSerializer() {}
    
    @Override
    public void serialize(DataOutput stream, List<HRTuple> o) throws IOException {
        stream.writeInt(o.size());
        for(HRTuple item : o) {
            stream.writeInt(item.getFrom());
            stream.writeInt(item.getTo());
            stream.writeChar(item.getType());
        }    
    }

    @Override
    public List<HRTuple> deserialize(DataInput stream) throws IOException {
        int n = stream.readInt();
        // The list is presized to n. A count of 0 yields an empty list, and a negative count from
        // corrupt input makes the ArrayList constructor throw IllegalArgumentException.
        List<HRTuple> list = new ArrayList<>(n);
        for(int i = 0; i < n; i++) {   
            int from = stream.readInt();
            int to = stream.readInt();
            char type = stream.readChar();
            HRTuple data = new HRTuple();
            data.setFrom(from);
            data.setTo(to);
            data.setType(type);
            list.add(data);
        }        
        return list;
    }

}
