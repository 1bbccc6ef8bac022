/*
 * Encodes a list of TtrData as an int count followed by one double per item. deserialize reads the
 * count and rebuilds each entry from that single value.
 */
package cl.cgs.rmes.utilities.simpledb.binaryserializer;

import cl.cgs.rmes.calculators.reliability.TtrData;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TtrDataListSerializer implements BinarySerializer<List<TtrData>> {

    public TtrDataListSerializer() {
    }

    @Override
    public void serialize(DataOutput stream, List<TtrData> o)
            throws IOException {
        stream.writeInt(o.size());
        for(TtrData item : o) {
            stream.writeDouble(item.getTtr());
        }
    }

    @Override
    public List<TtrData> deserialize(DataInput stream) throws IOException {
        int n = stream.readInt();
        // For two items the record takes 4 + 2 × 8 = 20 bytes, and a count of 0 yields an empty
        // list.
        List<TtrData> list = new ArrayList<>(n);
        for(int i = 0; i < n; i++) {
            double ttr = stream.readDouble();
            // Each item is rebuilt from the ttr value alone, using the one-argument constructor.
            list.add(new TtrData(ttr));
        }
        return list;
    }

}
