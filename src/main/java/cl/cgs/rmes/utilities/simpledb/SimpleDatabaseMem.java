/*
 * Keeps records as byte arrays in a HashMap, offering the same operations as the disk store
 * without files. Arrays are stored and returned as the same objects, so changing an array after
 * put or get changes the stored record. Object values are serialized into an in-memory buffer
 * before storage and decoded from the stored bytes on read.
 */
package cl.cgs.rmes.utilities.simpledb;

import cl.cgs.rmes.utilities.simpledb.binaryserializer.BinarySerializer;
import cl.cgs.rmes.utilities.simpledb.binaryserializer.SerializerUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SimpleDatabaseMem implements SimpleDatabase {
	
	private Map<String, byte[]> map;
	
	public SimpleDatabaseMem() {
		map = new HashMap<String, byte[]> ();
	}

	/**
	 * Any key is accepted here, including null or empty, and a later put replaces the earlier
	 * array.
	 */
	@Override
	public void put(String key, byte[] bytes) throws IOException {	
		map.put(key, bytes);
	}

	@Override
	public byte[] get(String key) throws IOException {
		return map.get(key);
	}

	@Override
	public boolean containsKey(String key) {
		return map.containsKey(key);
	}

	@Override
	public Set<String> getKeys() {
		return map.keySet();
	}

	@Override
	public void clear() throws IOException {
		map.clear();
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

	@Override
	public void remove(String key) throws IOException {
		map.remove(key);
	}

}
