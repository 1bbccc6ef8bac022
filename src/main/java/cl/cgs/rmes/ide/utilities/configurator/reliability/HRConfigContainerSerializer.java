/*
 * Reads and writes an HRConfigContainer in a compact binary form. First come three booleans:
 * included, the null-mode MC flag and the null-mode MP flag. Then, for MC and then MP, an int
 * count followed by key, code and include flag for each entry. deserialize reads the fields in
 * exactly that order. Failure mode objects are not stored, so restored entries hold a null mode. A
 * later restore(Chain, Subsystem) that finds the same code fills it in through setMode and keeps
 * the stored include flag.
 */
package cl.cgs.rmes.ide.utilities.configurator.reliability;

import cl.cgs.rmes.utilities.simpledb.binaryserializer.BinarySerializer;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HRConfigContainerSerializer implements BinarySerializer<HRConfigContainer> {

    @Override
    public void serialize(DataOutput stream, HRConfigContainer o) throws IOException {
        // The header order must match the three reads at the start of deserialize.
        stream.writeBoolean(o.isIncluded());
        stream.writeBoolean(o.isIncludeNullFailureModeMc());
        stream.writeBoolean(o.isIncludeNullFailureModeMp());
        Set<Map.Entry<String, HRConfigModeData>> entrySet = null;
        int n = 0;
        
        entrySet = o.getMcModes().entrySet();
        n = entrySet.size();
        // The count comes before the entries so deserialize knows how many triples to read.
        // Entries follow map iteration order, which does not matter because each triple carries
        // its own key.
        stream.writeInt(n);
        for (Map.Entry<String, HRConfigModeData> e: entrySet) {
            String nick = e.getKey(); 
            HRConfigModeData value = e.getValue();
            String code = value.getCode();  
            boolean include = value.isInclude();
            if (code == null) {
                System.out.println("asd");
            }
            // writeUTF writes a two-byte length and then modified UTF-8, so each string is limited
            // to 65535 encoded bytes.
            stream.writeUTF(nick);
            stream.writeUTF(code);
            stream.writeBoolean(include);
        }        
        
        // Same layout for the MP map, written after all MC entries.
        entrySet = o.getMpModes().entrySet();
        n = entrySet.size();
        stream.writeInt(n);
        for (Map.Entry<String, HRConfigModeData> e: entrySet) {
            String nick = e.getKey();
            HRConfigModeData value = e.getValue();
            String code = value.getCode();
            boolean include = value.isInclude();
            stream.writeUTF(nick);
            stream.writeUTF(code);
            stream.writeBoolean(include);
        }        
        
    }

    @Override
    public HRConfigContainer deserialize(DataInput stream) throws IOException {
        // Reading must mirror serialize field for field; any change on one side shifts every later
        // read.
        boolean include = stream.readBoolean();
        boolean includeNullMc = stream.readBoolean();
        boolean includeNullMp = stream.readBoolean();
        int n = 0;
        n = stream.readInt();
        Map<String, HRConfigModeData> mapMc = new HashMap<>();
        for (int i = 0; i < n; i ++) {
            String key = stream.readUTF();
            String code = stream.readUTF();
            boolean includeFm = stream.readBoolean();
            // The mode object is null here; only the key, code and include flag come back.
            mapMc.put(key, new HRConfigModeData(null, code, includeFm));
        }
        
        n = stream.readInt();
        Map<String, HRConfigModeData> mapMp = new HashMap<>();
        for (int i = 0; i < n; i ++) {
            String key = stream.readUTF();
            String code = stream.readUTF();
            boolean includeFm = stream.readBoolean();
            mapMp.put(key, new HRConfigModeData(null, code, includeFm));
        }
        
        // A fresh container starts with empty maps and true flags. The setters then replace all of
        // these with the values read.
        HRConfigContainer container = new HRConfigContainer();
        container.setIncluded(include);
        container.setIncludeNullFailureModeMc(includeNullMc);
        container.setIncludeNullFailureModeMp(includeNullMp);
        
        container.setMcModes(mapMc);
        container.setMpModes(mapMp);
        
        return container;
    }
    
}
