/*
 * Stores byte records by string key in two files in one directory. The index file holds a record
 * count followed by fixed-size headers, and the data file holds the record bytes. All headers are
 * loaded into a map on open, so lookups use memory and each read needs one seek into the data
 * file. A new key appends a header and its bytes, an update overwrites in place when the new bytes
 * fit and appends otherwise, and remove or clear rewrite or truncate the index. Object values pass
 * through a BinarySerializer over in-memory streams.
 */
package cl.cgs.rmes.utilities.simpledb;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.storage.StorageManagerUtils;
import cl.cgs.rmes.utilities.simpledb.binaryserializer.BinarySerializer;
import cl.cgs.rmes.utilities.simpledb.binaryserializer.SerializerUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SimpleDatabaseDisk implements SimpleDatabase {

    private RandomAccessFile rfileIndex;
    private RandomAccessFile rfileData;
    /**
     * Header of every stored key, kept in step with the index file by each write; containsKey and
     * getKeys answer from it alone.
     */
    private Map<String, RecordHeader> indexMap;
    /**
     * Mirror of the int stored at offset 0 of the index file.
     */
    private int totalRecords = 0;
    private long fpIndexStart = 4; // EL int que guarda el numero total de registros
    
    /**
     * Instance with no files open; its map is empty, so containsKey is false and get returns null
     * for any key.
     */
    public static final SimpleDatabaseDisk EMPTY;
    
    private SimpleDatabaseDisk() {
    	indexMap = new HashMap<String, RecordHeader>();
    }
    
    static  {
    	EMPTY = new SimpleDatabaseDisk();
    }
    
    /**
     * Opens or creates <prefix>.index and <prefix>.data in the directory pfile, and writes a zero
     * count into a new index. It then loads count headers from offsets 4 + i * 152; the third
     * header (i = 2) starts at byte 308. This relies on the index holding exactly count headers
     * back to back.
     */
    public SimpleDatabaseDisk(File pfile, String prefix) throws IOException {
        rfileIndex = new RandomAccessFile(new File(pfile, prefix + ".index"), "rw");
        rfileData = new RandomAccessFile(new File(pfile, prefix + ".data"), "rw");
        indexMap = new HashMap<String, RecordHeader>();

        rfileIndex.seek(0);
        if (rfileIndex.length() > 0) {
            totalRecords = rfileIndex.readInt();
        } else {
            totalRecords = 0;
            rfileIndex.writeInt(0);
        }

        for (int i = 0; i < totalRecords; i++) {
            rfileIndex.seek(fpIndexStart + i * RecordHeader.BYTES);
            RecordHeader record = new RecordHeader();
            record.read(rfileIndex);
            indexMap.put(record.getKey(), record);
        }
    }

    @Override
    public void put(String key, byte[] dataAsBytes) throws IOException {
        // A key must fit its 128-byte slot, so null, empty or longer keys (measured in UTF-8
        // bytes) are refused before anything is written.
        if (key == null || key.isEmpty()) {
            throw new IOException("Key nula o vacia");
        }
        byte[] keyAsBytes = key.getBytes("UTF-8");
        if (keyAsBytes.length > RecordHeader.KEY_SIZE) {
            throw new IOException("El largo de la key supera el maximo (" + RecordHeader.KEY_SIZE + "): " + keyAsBytes.length);
        }
        if (indexMap.containsKey(key)) {
            updateRecord(key, dataAsBytes);
        } else {
            writeNewRecord(key, dataAsBytes);
        }
    }
    
    @Override
    public void put(String key, BinarySerializer serializer, Object value) throws IOException {
		ByteArrayOutputStream underlyng = new ByteArrayOutputStream();
		DataOutputStream stream = null;
		try {
			stream = new DataOutputStream(underlyng);
			serializer.serialize(stream, value);
		} finally {
			SerializerUtils.close(stream);
		}
		byte[] dataAsBytes = underlyng.toByteArray();
		put(key, dataAsBytes);	
    }

    /**
     * With 100 bytes stored, 60 new bytes overwrite the first 60 at the same data pointer and the
     * length becomes 60. With 120 new bytes, they go to the end of the data file and the header is
     * pointed there. In both cases the header is rewritten at its existing index slot.
     */
    private void updateRecord(String key, byte[] newDataAsBytes) throws IOException {
        // Sacar el registro actual
        RecordHeader record = indexMap.get(key);
        int oldDataLength = record.getDataLength();
        int newDataLength = newDataAsBytes.length;
        if (newDataLength <= oldDataLength) {
            // Escribir reemplazando el actual
            record.setDataLength(newDataLength);
            rfileIndex.seek(record.getIndexPointer());
            record.write(rfileIndex);
            rfileData.seek(record.getDataPointer());
            rfileData.write(newDataAsBytes);
        } else {
            // Escribir en modo append
            long indexPointer = record.getIndexPointer();
            long dataPointer = rfileData.length();
            int dataLength = newDataAsBytes.length;
            record.setIndexPointer(indexPointer);
            record.setDataPointer(dataPointer);
            record.setDataLength(dataLength);
            rfileIndex.seek(indexPointer);
            record.write(rfileIndex);
            rfileData.seek(dataPointer);
            rfileData.write(newDataAsBytes);
        }
    }

    /**
     * The count is written first, then the header goes at the current end of the index. In an
     * empty database the index is 4 bytes long, so the first header lands at 4 and the second at
     * 156.
     */
    private void writeNewRecord(String key, byte[] dataAsBytes) throws IOException {
        totalRecords++;
        writeTotalRecords();
        long indexPointer = rfileIndex.length();
        long dataPointer = rfileData.length();
        int dataLength = dataAsBytes.length;
        RecordHeader record = new RecordHeader(key, indexPointer, dataPointer, dataLength);
        record.write(rfileIndex);
        indexMap.put(key, record);

        rfileData.seek(dataPointer);
        rfileData.write(dataAsBytes);
    }
    
	public boolean containsKey(String key) {
		return indexMap.containsKey(key);
	}

    @Override
    public byte[] get(String key) throws IOException {
    	if (!indexMap.containsKey(key)) {
    		return null;
    	}
    	RecordHeader record = indexMap.get(key);
    	// Reads only the recorded length, so bytes left behind by a shorter overwrite are not
    	// returned.
    	rfileData.seek(record.getDataPointer());
    	byte[] bytes = new byte[record.getDataLength()];
    	rfileData.read(bytes);
    	return bytes;
    }
    
    @Override
	public Object get(String key, BinarySerializer serializer) throws IOException {
    	byte[] dataAsBytes = get(key);
    	if (dataAsBytes == null) {
    		return null;
    	}
    	
		ByteArrayInputStream underlyng = new ByteArrayInputStream(dataAsBytes);
		DataInputStream stream = null;
		try {
			stream = new DataInputStream(underlyng);
			return serializer.deserialize(stream);
		} finally {
			SerializerUtils.close(stream);
		}
	}

    private void writeTotalRecords() throws IOException {
        rfileIndex.seek(0);
        rfileIndex.writeInt(totalRecords);
    }

    /**
     * Reads the count from the file rather than from the field.
     */
    public int getTotalRecords() throws IOException {
        rfileIndex.seek(0);
        return rfileIndex.readInt();
    }

    /**
     * Fixed 152-byte index entry: 128 key bytes padded with zeros, the key's byte length as an
     * int, the entry's own index offset, the data offset and the data length.
     */
    public static class RecordHeader {

        public final static int KEY_SIZE = 128;
        public final static int BYTES = KEY_SIZE + 4 + 8 + 8 + 4;
        private String key;
        private long indexPointer;
        private long dataPointer;
        private int dataLength;

        public RecordHeader() {
        }

        public RecordHeader(String key, long indexPointer, long dataPointer, int dataLength) {
            this.key = key;
            this.indexPointer = indexPointer;
            this.dataPointer = dataPointer;
            this.dataLength = dataLength;
        }

        public String getKey() {
            return key;
        }

        public long getIndexPointer() {
            return indexPointer;
        }

        public void setIndexPointer(long indexPointer) {
            this.indexPointer = indexPointer;
        }

        public long getDataPointer() {
            return dataPointer;
        }

        public void setDataPointer(long dataPointer) {
            this.dataPointer = dataPointer;
        }

        public int getDataLength() {
            return dataLength;
        }

        public void setDataLength(int dataLength) {
            this.dataLength = dataLength;
        }

        /**
         * Seeks to its own index pointer first, so the caller's file position does not matter.
         */
        public void write(RandomAccessFile rfileIndex) throws IOException {
            byte[] keyAsBytes = key.getBytes("UTF-8");
            byte[] key64 = new byte[KEY_SIZE];
            int n = Math.min(keyAsBytes.length, KEY_SIZE);
            System.arraycopy(keyAsBytes, 0, key64, 0, n);
            rfileIndex.seek(indexPointer);
            rfileIndex.write(key64);
            rfileIndex.writeInt(keyAsBytes.length);
            rfileIndex.writeLong(indexPointer);
            rfileIndex.writeLong(dataPointer);
            rfileIndex.writeInt(dataLength);
        }

        /**
         * Reads from the current position, so the caller must seek to the header first; the stored
         * length picks how many of the 128 key bytes form the key.
         */
        public void read(RandomAccessFile rfileIndex) throws IOException {
            byte[] key64 = new byte[KEY_SIZE];
            rfileIndex.read(key64);
            int keyLength = rfileIndex.readInt();
            byte[] keyArray = new byte[keyLength];
            System.arraycopy(key64, 0, keyArray, 0, keyLength);
            key = new String(keyArray, "UTF-8");
            indexPointer = rfileIndex.readLong();
            dataPointer = rfileIndex.readLong();
            dataLength = rfileIndex.readInt();
        }
    }
    
    private void close() {
    	try {
    		rfileIndex.close();
    		rfileData.close();

    	} catch (IOException ex) {
    		System.err.println ("Error: "+ex.getMessage());
    	}
    }

    /**
     * Stores each nick's tuples from the first repository of a project, encoded by toBytes, then
     * reads every key back through fromBytes and prints its tuple count.
     */
    public static void main(String args[]) {
        SimpleDatabaseDisk database = null;
        try {
            Workspace ws = StorageManagerUtils.openProject("planta_chica_world_v7").getWorkspace();
            IRepository repo = ws.getChain().getRepositoryManager().getRepositories().get(0);
            List<String> nicks = repo.getNicks();
            database = new SimpleDatabaseDisk(new File("/home/usuario"), "storage");
            for (String nick : nicks) {
                byte[] bytes = toBytes(repo.getTuples(nick));
                database.put(nick, bytes);
            }

            Map<String, RecordHeader> map = database.getIndexMap();
            Set<String> keySet = map.keySet();
            for (String s : keySet) {
                byte[] tupleBytes = database.get(s);
                List<Tuple> tuples = fromBytes(tupleBytes);
                System.out.println(s + " " + tuples.size());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Returns the live map, so changes to it alter what this database sees without touching the
     * files.
     */
    public Map<String, RecordHeader> getIndexMap() {
        return indexMap;
    }

    /**
     * Layout: an int count, then for each tuple an int byte length followed by its bytes;
     * fromBytes reads the same layout.
     */
    private static byte[] toBytes(List<Tuple> tuples) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream stream = new DataOutputStream(baos);
        stream.writeInt(tuples.size());
        for (Tuple tuple : tuples) {
            byte[] bytes = tuple.toBytes();
            stream.writeInt(bytes.length);
            stream.write(bytes);
        }
        stream.close();
        return baos.toByteArray();
    }

    private static List<Tuple> fromBytes(byte[] bytes) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        DataInputStream stream = new DataInputStream(bais);
        int n = stream.readInt();
        List<Tuple> tuples = new ArrayList<Tuple>(n);
        for (int i = 0; i < n; i++) {
            int length = stream.readInt();
            byte[] tupleBytes = new byte[length];
            stream.read(tupleBytes);
            Tuple t = new Tuple();
            t.fromBytes(tupleBytes);
            tuples.add(t);
        }
        stream.close();
        return tuples;
    }

	@Override
	public Set<String> getKeys() {
		return indexMap.keySet();
	}

	@Override
	public void clear() throws IOException {
        indexMap.clear();
        totalRecords = 0;
        writeTotalRecords();	
        rfileIndex.setLength(4);
        rfileData.setLength(0);
	}

	@Override
	public void remove(String key) throws IOException {
		// Removes the key from memory and rewrites the index headers; the old data bytes stay in
		// the data file.
		if (indexMap.remove(key) == null) {
			return;
		}
		totalRecords = indexMap.size();
		writeTotalRecords();
		// Remaining headers are rewritten back to back from offset 4 in map iteration order, with
		// new index pointers. With 2 keys left, the index is cut to 4 + 2 * 152 = 308 bytes.
		long indexPointer = fpIndexStart;
		for (RecordHeader record : indexMap.values()) {
			record.setIndexPointer(indexPointer);
			record.write(rfileIndex);
			indexPointer += RecordHeader.BYTES;
		}
		rfileIndex.setLength(indexPointer);
	}
}
