/*
 * Writes a set of strings as an int count followed by each string in the set's iteration order.
 * deserialize reads them back into a new TreeSet.
 */
package cl.cgs.rmes.utilities.simpledb.binaryserializer;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.TreeSet;

public class SelectedSubsystemsSerializer
        implements BinarySerializer<TreeSet<String>> {

    public SelectedSubsystemsSerializer() {
    }

    @Override
    public void serialize(DataOutput stream, TreeSet<String> o)
            throws IOException {
        stream.writeInt(o.size());
        for(String nick : o){
            stream.writeUTF(nick);
        }
    }

    @Override
    public TreeSet<String> deserialize(DataInput stream) throws IOException {
        // The new set uses natural String ordering, so a set written with a custom comparator
        // comes back in natural order.
        TreeSet<String> tree = new TreeSet<>();
        // The count is read after the set is created, so a count of 0 returns an empty set.
        int n = stream.readInt();
        for(int i = 0; i < n; i++) {
            tree.add(stream.readUTF());
        }
        return tree;
    }

}
