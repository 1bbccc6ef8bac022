/*
 * Encodes a list of TbfData as an int count followed by, for each item, a double tbf and a boolean
 * flag taken from isMc. deserialize reads the count and rebuilds each item through the
 * two-argument constructor.
 */
package cl.cgs.rmes.utilities.simpledb.binaryserializer;

import cl.cgs.rmes.imported.fitter.TbfData;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TbfDataListSerializer implements BinarySerializer<List<TbfData>>{

    public TbfDataListSerializer() {}
    
    @Override
    public void serialize(DataOutput stream, List<TbfData> o) throws IOException {
        stream.writeInt(o.size());
        for(TbfData item : o) {
            stream.writeDouble(item.getTbf());
            stream.writeBoolean(item.isMc());
        }    
    }

    @Override
    public List<TbfData> deserialize(DataInput stream) throws IOException {
        int n = stream.readInt();
        // Each item takes 9 bytes, so a list of three items occupies 4 + 3 × 9 = 31 bytes.
        List<TbfData> list = new ArrayList<>(n);
        for(int i = 0; i < n; i++) {    
            double tbf = stream.readDouble();
            boolean mc = stream.readBoolean();
            list.add(new TbfData(tbf, mc));
        }        
        return list;
    }
    
}
