/*
 * Writes a manager as a binary stream: an int entry count, then for each entry the nickname as UTF
 * followed by the container's bytes from HRConfigContainerSerializer. deserialize reads the same
 * sequence back into a new map and hands it to a new manager. Any change to the write order must
 * be mirrored in the read order.
 */
package cl.cgs.rmes.ide.utilities.configurator.reliability;

import cl.cgs.rmes.utilities.simpledb.binaryserializer.BinarySerializer;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class HRConfigManagerSerializer implements BinarySerializer<HRConfigManager> {
    private HRConfigContainerSerializer ser = new HRConfigContainerSerializer();

    public HRConfigManagerSerializer() {
    }

    public void serialize(DataOutput stream, HRConfigManager o) throws IOException {
        Map<String, HRConfigContainer> nickToContainer = o.getNickToContainer();
        int n = nickToContainer.size();
        // The count comes first so deserialize knows how many pairs to read; entries follow
        // HashMap order, which does not matter because they are read back into a map.
        stream.writeInt(n);
        Set<Entry<String, HRConfigContainer>> entrySet = nickToContainer.entrySet();
        for (Entry<String, HRConfigContainer> e : entrySet) {
            String nick = e.getKey();
            HRConfigContainer container = e.getValue();
            // writeUTF stores a two-byte length, so a nickname longer than 65535 encoded bytes
            // throws UTFDataFormatException.
            stream.writeUTF(nick);
            ser.serialize(stream, container);
        }
    }

    public HRConfigManager deserialize(DataInput stream) throws IOException {
        Map<String, HRConfigContainer> nickToContainer = new HashMap<String, HRConfigContainer>();
        int n = stream.readInt();
        for (int i = 0; i < n; i++) {
            String nick = stream.readUTF();
            HRConfigContainer container = ser.deserialize(stream);
            nickToContainer.put(nick, container);
        }
        HRConfigManager manager = new HRConfigManager();
        // The returned manager has its containers but has not been restored against any chain.
        manager.setNickToContainer(nickToContainer);
        return manager;
    }
}
