package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Reads back the three files written by HashMmapOutput under the same directory and name: .dat
 * holds the records, .idx maps a code to a byte offset, .key maps the same code to itself.
 */
public class HashMmapInput {

    private final File fileData;
    private final File filePointers;
    private final File fileKeys;

    private final MmapInput mmapData;

    private final Properties propPointers;
    private final Properties propKeys;

    private final Map<String, Integer> codeToPointer;
  
    public HashMmapInput(File dir, String name) throws IOException {
        fileData = new File(dir, name + ".dat");
        filePointers = new File(dir, name + ".idx");
        fileKeys = new File(dir, name + ".key");

        mmapData = new MmapInput(fileData);
        
        propPointers = new Properties();
        propPointers.load(new BufferedReader(new InputStreamReader(new FileInputStream(filePointers), "UTF-8")));

        propKeys = new Properties();
        propKeys.load(new BufferedReader(new InputStreamReader(new FileInputStream(fileKeys), "UTF-8")));

        codeToPointer = new HashMap<String, Integer>();

        // Both property files share the code as key, so each offset is re-keyed by its code; a
        // key with no entry in .key throws NullPointerException here.
        Set<Object> haahSet = propPointers.keySet();
        for (Object o : haahSet) {
            String code = propKeys.get(o).toString();
            int pointer = Integer.parseInt(propPointers.get(o).toString());
            codeToPointer.put(code, pointer);
        }
    }

    public Set<String> keySet(){
        return codeToPointer.keySet();
    }

    /**
     * Metodo que obtiene una lista de objetos de tipo IFailure asociadas a una
     * clave
     */
    public List<IFailure> get(String code) {
        // Unknown codes yield an empty list, not null.
        Integer pointer = codeToPointer.get(code);
        if (pointer == null) {
            return Collections.EMPTY_LIST;
        }

        // Moves the shared buffer position, so get calls on one instance must not overlap across
        // threads.
        mmapData.getMmap().position(pointer);
        int hashInData = mmapData.readInt();
        // The stored hash guards against an offset that points at another record; a mismatch
        // throws instead of decoding foreign bytes.
        if (hashInData != code.hashCode()) {
            throw new IllegalArgumentException("Los hashs no coinciden");
        }

        int n = mmapData.readInt();
        List<IFailure> fails = new ArrayList<IFailure>(n);
        for (int i = 0; i < n; i++) {
            IFailure fail = toFail(mmapData.getMmap());
            fails.add(fail);
        }

        return fails;
    }

    /**
     * Record layout, all 4-byte ints: from, to, n, then n triples of (orDate, impact, type
     * ordinal). With n = 2 the record is 12 + 2 * 12 = 36 bytes.
     */
    public IFailure toFail(ByteBuffer buffer) {
        int from = buffer.getInt(); //4 bytes
        int to = buffer.getInt(); //+4bytes = 8 bytes
        int n = buffer.getInt(); // +4bytes = 12 bytes

        // A count of 1 becomes a plain unit failure; any other count, including 0, becomes a
        // composite sharing the same from and to.
        if (n == 1) {
            int orDate = buffer.getInt();      //+4bytes;    
            int imp = buffer.getInt();     //+4bytes;    
            int type = buffer.getInt();        //+4bytes;    

            // The type is stored as an enum ordinal, so reordering FailureType breaks files
            // already written.
            return new FailureUnitScope(orDate, from, to, FailureType.values()[type], imp);
        } else {
            CompositeFailureScope cf = new CompositeFailureScope();
            List<IFailure> fails = new ArrayList<IFailure>(n);
            for (int i = 0; i < n; i++) {
                int orDate = buffer.getInt();      //+4bytes;    
                int imp = buffer.getInt();     //+4bytes;    
                int type = buffer.getInt();        //+4bytes;                    
                fails.add(new FailureUnitScope(orDate, from, to, FailureType.values()[type], imp));
            }
            cf.setElements(fails);
            return cf;
        }
    }
    

    public void close() {
        mmapData.close();
    }

}
