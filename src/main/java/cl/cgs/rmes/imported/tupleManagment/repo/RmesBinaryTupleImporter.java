/*
 * Reads a file written by RmesBinaryTupleExporter back into tuples grouped by nick. importTuples
 * first loads the string table keyed by position. It then reads each nick group and rebuilds every
 * tuple from a fixed-size record, resolving string indices through getStr. The nick list and map
 * are kept in fields and exposed by the getters, which return null until importTuples has run and
 * are replaced by each later call.
 */
package cl.cgs.rmes.imported.tupleManagment.repo;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RmesBinaryTupleImporter {

    /**
     * Keyed by each string's position in the table, which is the index the exporter wrote into
     * records.
     */
    private Map<Integer, String> mapStr;
    /**
     * Nicks in file order, which is the exporter's sorted order.
     */
    private List<String> listNicks;
    private Map<String, List<Tuple>> mapTuples;

    public void importTuples(File file) {
        FileChannel channel = null;
        ByteBuffer bufferInt = ByteBuffer.allocate(4);
        // Same record layout as written by RmesBinaryTupleExporter
        ByteBuffer bufferTuple = ByteBuffer.allocate(4 + 4 + 8 + 4 + 4 + 8 + 4 + 4 + 4 + 1 + 4);

        try {
            channel = FileChannel.open(
                    Paths.get(file.toURI()),
                    StandardOpenOption.READ);

            // The whole table must be read before any record, because records refer to strings
            // only by index.
            this.mapStr = new HashMap<>();
            int n = this.readInt(channel, bufferInt);
            for (int i = 0; i < n; i++) {
                String str = this.readStr(channel, bufferInt);
                this.mapStr.put(i, str);
            }

            this.listNicks = new ArrayList<>();
            this.mapTuples = new HashMap<>();
            int nickCount = this.readInt(channel, bufferInt);
            for (int i = 0; i < nickCount; i++) {
                int idNick = this.readInt(channel, bufferInt);
                String nick = this.getStr(idNick);
                int tuplesCount = this.readInt(channel, bufferInt);
                List<Tuple> tuplesByNick = new ArrayList<>(tuplesCount);
                
                for (int j = 0; j < tuplesCount; j++) {
                    bufferTuple.clear();
                    // Each record is read as one 49-byte block, then decoded in the same field
                    // order the exporter used.
                    channel.read(bufferTuple);
                    bufferTuple.flip();
                    
                    int from = bufferTuple.getInt();
                    int to = bufferTuple.getInt();
                    double cost = bufferTuple.getDouble();
                    int idType = bufferTuple.getInt();
                    int idOrder = bufferTuple.getInt();
                    double impact = bufferTuple.getDouble();
                    int idSym = bufferTuple.getInt();
                    int idFm = bufferTuple.getInt();
                    int idCause = bufferTuple.getInt();
                    byte sysDet = bufferTuple.get();
                    int idComment = bufferTuple.getInt();
                    
                    // The second constructor argument is the span to - from, not to itself; e.g.
                    // from 10 and to 15 pass 5.
                    Tuple t = new Tuple(from, to - from);
                    t.setCost(cost);
                    // The type was stored by enum name and is resolved back through
                    // TupleType.parse.
                    t.setTupleType(TupleType.parse(this.getStr(idType)));
                    t.setOrder(this.getStr(idOrder));
                    t.setImpact(impact);
                    t.setSymptomId(this.getStr(idSym));
                    t.setFailureModeId(this.getStr(idFm));
                    t.setCauseId(this.getStr(idCause));
                    // Only the byte 1 maps to true; any other value reads as false.
                    t.setSystemDetention(sysDet == (byte)1);
                    t.setComment(this.getStr(idComment));
                    
                    tuplesByNick.add(t);                    
                }
                this.mapTuples.put(nick, tuplesByNick);
                this.listNicks.add(nick);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Prints the trace and rethrows unchecked; the fields may be left partly filled.
            throw new RuntimeException(ex);
        } finally {            
            try {
                if (channel != null) {
                    channel.close();
                }
            } catch (IOException ex) {
                System.err.println((ex.getMessage() != null) ? ex.getMessage() : ex.getClass().getSimpleName());
            }
        }
    }

    private String getStr(int id) {
        // -1 marks a null field; an id missing from the table also yields null from the map
        // lookup.
        return (id == -1) ? null : mapStr.get(id);
    }

    private int readInt(FileChannel channel, ByteBuffer bufferInt) throws IOException {
        bufferInt.clear();
        channel.read(bufferInt);
        bufferInt.flip();        
        return bufferInt.getInt();
    }
    
    private String readStr(FileChannel channel, ByteBuffer bufferInt) throws IOException {
        int size = this.readInt(channel, bufferInt);
        ByteBuffer bufferStr = ByteBuffer.allocate(size);
        channel.read(bufferStr);
        // Decodes the whole backing array, whose size is exactly the length prefix.
        return new String(bufferStr.array(), "UTF-8");
    }

    public List<String> getListNicks() {
        return listNicks;
    }

    public Map<String, List<Tuple>> getMapTuples() {
        return mapTuples;
    }
}
