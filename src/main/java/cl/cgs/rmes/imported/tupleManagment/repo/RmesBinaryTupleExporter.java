/*
 * Writes tuples to a binary file grouped by their nick string. Tuples are put in one bucket per
 * nick and the nick keys are sorted. processStrings then gathers every text field into a shared
 * string table. export writes that table, then each nick's tuples as fixed-size records that refer
 * to strings by table index. Each exportTuples overload rebuilds the instance state before
 * writing, and RmesBinaryTupleImporter reads the same layout back.
 */
package cl.cgs.rmes.imported.tupleManagment.repo;

import cl.cgs.rmes.imported.Tuple;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RmesBinaryTupleExporter {

    /**
     * Nick keys in the order their groups are written; they are sorted, so file order does not
     * depend on input or map order.
     */
    private List<String> listNicks;
    private Map<String, List<Tuple>> mapTuples;
    /**
     * Index-to-string order as written to the file; mapStr is the reverse lookup that getIdStr
     * uses to turn field values into record indices.
     */
    private List<String> listStrs;
    private Map<String, Integer> mapStr;

    public void exportTuples(List<Tuple> tuples, File file) {
        this.listNicks = new ArrayList<>();
        this.mapTuples = new HashMap<>();
        
        // Groups tuples by nick and keeps each group's input order; e.g. nicks B, A, B give
        // B=[first, third] and A=[second], and after sorting they are written A then B.
        for (Tuple tuple : tuples) {
            String nickTuple = tuple.getNickTuple();
            List<Tuple> list = this.mapTuples.get(nickTuple);
            
            if (list == null) {
                list = new ArrayList<>();
                mapTuples.put(nickTuple, list);
                this.listNicks.add(nickTuple);
            }
            
            list.add(tuple);
        }
                
        Collections.sort(this.listNicks);
        
        this.processStrings();

        this.export(file);
    }

    public void exportTuples(Map<String, List<Tuple>> map, File file) {
        // Uses the caller's map as is. getIdStr later looks up each key in the string table, which
        // only holds values taken from tuple fields, so each key is expected to equal its tuples'
        // nick.
        this.listNicks = new ArrayList<>(map.keySet());
        this.mapTuples = map;
        Collections.sort(this.listNicks);
        
        this.processStrings();

        this.export(file);
    }
    
    /**
     * Gives each distinct value among every tuple's seven text fields the next index the first
     * time it is seen, so repeated values are stored once and share one index. Indices follow
     * mapTuples' iteration order.
     */
    private void processStrings() {
        int idxStr = 0;
        this.listStrs = new ArrayList<>();
        this.mapStr = new HashMap<>();
        for (List<Tuple> tlist : this.mapTuples.values()) {
            for (Tuple tuple : tlist) {
                String[] strs = new String [] {
                            tuple.getTupleType().name(),
                            tuple.getNickTuple(),
                            tuple.getOrder(),
                            tuple.getSymptomId(),
                            tuple.getFailureModeId(),
                            tuple.getCauseId(),
                            tuple.getComment()
                        };
                for (String str : strs) {
                    // Null is registered as the empty string so the table has no null entries;
                    // getIdStr separately encodes null fields as -1.
                    str = (str == null) ? "" : str;
                    
                    if (!this.mapStr.containsKey(str)) {
                        mapStr.put(str, idxStr++);
                        listStrs.add(str);
                    } 
                }
            }
        }
    }
    
    /**
     * -1 stands for null and the importer maps it back to null; any other string must have been
     * registered by processStrings, since unboxing a missing entry throws.
     */
    private int getIdStr(String str) {
        return (str != null) ? this.mapStr.get(str) : -1;
    }

    /**
     * File layout, with integers big-endian as ByteBuffer writes them by default: string count,
     * then each string as byte length plus UTF-8 bytes, then nick count, then per nick its string
     * index, its tuple count and that many records.
     */
    private void export(File file) {
        FileChannel channel = null;
        ByteBuffer bufferInt = ByteBuffer.allocate(4);
        // 49 bytes per record: from, to, cost, type index, order index, impact, symptom, failure
        // mode and cause indices, one system-detention byte and the comment index, in the put
        // order below.
        ByteBuffer bufferTuple = ByteBuffer.allocate(4 + 4 + 8 + 4 + 4 + 8 + 4 + 4 + 4 + 1 + 4);
        
        try {
            // TRUNCATE_EXISTING together with CREATE makes a shorter export replace an older file
            // without leaving its trailing bytes.
            channel = FileChannel.open(
                    Paths.get(file.toURI()), 
                    StandardOpenOption.CREATE, 
                    StandardOpenOption.WRITE,
                    StandardOpenOption.TRUNCATE_EXISTING);
            
            this.writeInt(channel, bufferInt, this.listStrs.size());
            for (int i = 0; i < this.listStrs.size(); i++) {
                this.writeStr(channel, bufferInt, this.listStrs.get(i));
            }
            
            this.writeInt(channel, bufferInt, this.listNicks.size());
            
            for (String nick : this.listNicks) {
                this.writeInt(channel, bufferInt, this.getIdStr(nick));
                List<Tuple> list = this.mapTuples.get(nick);
                this.writeInt(channel, bufferInt, list.size());
                for (Tuple t : list) {
                    
                    int from = t.getFrom();
                    int to = t.getTo();
                    double cost = t.getCost();
                    int idType = this.getIdStr(t.getTupleType().name());
                    int idOrder = this.getIdStr(t.getOrder());
                    double impact = t.getImpact();
                    int idSym = this.getIdStr(t.getSymptomId());
                    int idFm = this.getIdStr(t.getFailureModeId());
                    int idCause = this.getIdStr(t.getCauseId());
                    // Stored as 1 for true and 0 for false; the importer reads only 1 as true.
                    byte sysDet = (t.getSystemDetention()) ? (byte)1 : (byte)0;
                    int idComment = this.getIdStr(t.getComment());
                    
                    // Clearing before filling and flipping after limits the write to the 49 bytes
                    // just put.
                    bufferTuple.clear();
                    bufferTuple.putInt(from);
                    bufferTuple.putInt(to);
                    bufferTuple.putDouble(cost);
                    bufferTuple.putInt(idType);
                    bufferTuple.putInt(idOrder);
                    bufferTuple.putDouble(impact);
                    bufferTuple.putInt(idSym);
                    bufferTuple.putInt(idFm);
                    bufferTuple.putInt(idCause);
                    bufferTuple.put(sysDet);
                    bufferTuple.putInt(idComment);
                    bufferTuple.flip();
                    channel.write(bufferTuple);
                }
            }
            
        } catch (Exception ex) {
            // Any failure surfaces unchecked, and the file may then hold a partial export.
            throw new RuntimeException(ex);
        } finally {
            try {
                if (channel != null) {
                    channel.close();
                }
            } catch (IOException ex) {
                // A failed close is only reported, so it does not turn a completed write into an
                // exception.
                System.err.println((ex.getMessage() != null) ? ex.getMessage() : ex.getClass().getSimpleName());
            }
        }
    }

    private void writeInt(FileChannel channel, ByteBuffer bufferInt, int intValue) throws IOException {
        bufferInt.clear();
        bufferInt.putInt(intValue);
        bufferInt.flip();        
        channel.write(bufferInt);
    }

    /**
     * The length prefix counts UTF-8 bytes, not characters; e.g. a three-character string with one
     * two-byte character is written with length 4.
     */
    private void writeStr(FileChannel channel, ByteBuffer bufferInt, String str) throws IOException {
        byte [] bytes = str.getBytes("UTF-8");
        int length = bytes.length;
        
        bufferInt.clear();
        bufferInt.putInt(length);        
        bufferInt.flip();
        channel.write(bufferInt);
        
        ByteBuffer bufferStr = ByteBuffer.allocate(length);
        bufferStr.put(bytes);
        bufferStr.flip();
        channel.write(bufferStr);        
    }
}
