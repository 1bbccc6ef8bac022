/*
 * Stores an interval as its from and to ints and rebuilds it through IntervalFactory.create. The
 * object read back is therefore whatever that factory returns for the pair, not necessarily the
 * class that was written.
 */
package cl.cgs.rmes.utilities.simpledb.binaryserializer;

import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class IntervalSerializer implements BinarySerializer<IInterval> {

    public IntervalSerializer() {}

    @Override
    public void serialize(DataOutput stream, IInterval o) throws IOException {
        stream.writeInt(o.getFrom());
        stream.writeInt(o.getTo());
    }

    @Override
    public IInterval deserialize(DataInput stream) throws IOException {
        // The reads follow the write order, from before to.
        int from = stream.readInt();
        int to = stream.readInt();
        return IntervalFactory.create(from, to);
    }

}
