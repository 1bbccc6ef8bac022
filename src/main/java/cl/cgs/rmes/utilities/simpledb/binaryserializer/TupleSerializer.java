/*
 * Writes a tuple as a fixed sequence with no field tags: from, to and cost, then seven strings,
 * one of which is the tuple type's enum name. deserialize fills a new Tuple through its setters in
 * exactly the same order, so any change to one method must be mirrored in the other.
 */
package cl.cgs.rmes.utilities.simpledb.binaryserializer;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class TupleSerializer implements BinarySerializer<Tuple>{

    public TupleSerializer() {}
    
    @Override
    public void serialize(DataOutput stream, Tuple o) throws IOException {
        stream.writeInt(o.getFrom());
        stream.writeInt(o.getTo());
        stream.writeDouble(o.getCost());
        stream.writeUTF(o.getNickTuple());
        // The type is stored by its constant name and restored with TupleType.parse. Renaming a
        // constant changes what older data parses to.
        stream.writeUTF(o.getTupleType().name());
        stream.writeUTF(o.getSymptomId());
        stream.writeUTF(o.getFailureModeId());
        stream.writeUTF(o.getCauseId());
        stream.writeUTF(o.getOrder());
        stream.writeUTF(o.getComment());
    }

    @Override
    public Tuple deserialize(DataInput stream) throws IOException {
        // The reads are done inline as setter arguments, so the order of these statements is the
        // order in which bytes are consumed.
        Tuple t = new Tuple();
        t.setFrom(stream.readInt());
        t.setTo(stream.readInt());
        t.setCost(stream.readDouble());
        t.setNickTuple(stream.readUTF());
        t.setTupleType(TupleType.parse(stream.readUTF()));
        t.setSymptomId(stream.readUTF());
        t.setFailureModeId(stream.readUTF());
        t.setCauseId(stream.readUTF());
        t.setOrder(stream.readUTF());
        t.setComment(stream.readUTF());
        return t;
    }

}
