/*
 * Writes a list of Tuple as an int count followed by one TupleSerializer record per element.
 * Reading mirrors this: it reads the count, then decodes that many records with the same
 * serializer, so the list format depends on the TupleSerializer layout.
 */
package cl.cgs.rmes.utilities.simpledb.binaryserializer;

import cl.cgs.rmes.imported.Tuple;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TupleListSerializer implements BinarySerializer<List<Tuple>> {

    /**
     * TupleSerializer has no fields, so one instance is reused for every element.
     */
    private TupleSerializer tserializer = new TupleSerializer();

    public TupleListSerializer() {}

    @Override
    public void serialize(DataOutput stream, List<Tuple> list)
            throws IOException {
        stream.writeInt(list.size());
        for(Tuple tuple : list) {
            tserializer.serialize(stream, tuple);
        }

    }

    @Override
    public List<Tuple> deserialize(DataInput stream) throws IOException {
        // The count must be read before any tuple record, since the records carry no terminator.
        int n = stream.readInt();
        List<Tuple> list = new ArrayList<>(n);
        for(int i = 0; i < n; i++) {
            Tuple tuple = tserializer.deserialize(stream);
            list.add(tuple);
        }
        return list;
    }

}
