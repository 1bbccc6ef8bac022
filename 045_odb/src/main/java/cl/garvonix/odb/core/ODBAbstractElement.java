/*
 * Builds the composite operations of every element on top of its primitive setters and getters.
 * Persistent objects go through the context, which returns a numeric key, and that key is recorded
 * in place of the object. On reading, the same keys are turned back into objects through the
 * context. Groups hold plain values, object keys, or one text line per object in a file the
 * context creates. Maps hold plain entries or keys on either or both sides. Subclasses supply
 * setReference(String, long), getReference(String), addGroup, getGroup, addMap and getMap.
 */
package cl.garvonix.odb.core;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;

import org.apache.log4j.Logger;

public abstract class ODBAbstractElement implements ODBElement {

	private static transient Logger logger = Logger
			.getLogger(ODBAbstractElement.class);

	/**
	 * Persists the object first, or gets the key it already has, then records that key under the
	 * name. A null object is recorded as -1, the value persistObject gives for null.
	 */
	public long setReference(String name, ODBPersistent persistent,
			ODBContext ctx) throws ODBException {
		long ref = ctx.persistObject(persistent);
		setReference(name, ref);
		return ref;
	}

	public ODBPersistent getReference(String name, ODBContext ctx)
			throws ODBException {
		// The context's default, fixed when it was built, decides whether a failed lookup yields
		// null or an exception.
		return getReference(name, ctx, ctx.getDefaultNullOnFailure());
	}

	public ODBPersistent getReference(String name, ODBContext ctx,
			boolean nullOnFailure) throws ODBException {
		// Both reading the stored key and loading the object sit inside the try, so a failure in
		// either is covered; with nullOnFailure the message is printed through the context and
		// null is returned.
		try {
			long ref = getReference(name);
			return ctx.getObject(ref);
		} catch (ODBException e) {
			if (nullOnFailure) {
				ctx.doLog("Ocultando error al recuperar referencia: "
						+ e.getMessage());
				return null;
			} else {
				throw e;
			}
		}
	}

	public ODBGroup<Long> addReferencesGroup(String groupName,
			String elementName, Collection<? extends ODBPersistent> col,
			ODBContext ctx) throws ODBException {

		// A null or empty collection adds no group at all and returns null, so readers of this
		// name must cope with the group being absent.
		if ((col == null) || (col.size() == 0)) {
			return null;
		}

		ODBGroup<Long> group = ctx.createGroup(groupName, elementName);

		// Objects are persisted in iteration order and their keys appended in that order; an
		// object already stored reuses its existing key.
		for (ODBPersistent o : col) {
			long ref = ctx.persistObject(o);
			group.addAttribute(ref);
		}

		// The group is attached to this element only after every key is in it.
		addGroup(group);

		return group;

	}

	public ODBGroup<String> addSerialReferencesGroup(String groupName,
			String elementName, Collection<? extends ODBPersistent> col,
			ODBContext ctx) throws ODBException {

		if ((col == null) || (col.isEmpty())) {
			return null;
		}

		// The first object's runtime class becomes the group type, and restore rebuilds every line
		// as that class.
		Class groupType = col.iterator().next().getClass();

		File groupFile;
		FileWriter fw;
		PrintWriter pw;

		try {
			// The file is created before the group because the group stores the file's name; any
			// I/O failure is rethrown wrapped in ODBException.
			groupFile = ctx.createSerialGroupFile(groupName);
			fw = new FileWriter(groupFile);
			pw = new PrintWriter(fw);
		} catch (IOException e) {
			throw new ODBException(e);
		}

		ODBGroup<String> group = ctx.createGroup(groupName, elementName,
				groupType, groupFile.getName());

		for (ODBPersistent o : col) {

			Class objectType = o.getClass();
			// Exact class equality, so a subclass of the first object's class is refused too.
			if (!groupType.equals(objectType)) {
				throw new ODBException("Serial groups supports only one class");
			}

			// Only ODBPersistentSerial objects write anything, each as its own line through
			// println.
			if (o instanceof ODBPersistentSerial) {
				ODBPersistentSerial oSerial = (ODBPersistentSerial) o;
				String str = oSerial.persistSerial(ctx);
				pw.println(str);
			}
		}

		try {
			// Closing the PrintWriter flushes the buffered lines before the group is attached.
			pw.close();
			fw.close();
		} catch (IOException e) {
			throw new ODBException(e);
		}

		addGroup(group);

		return group;

	}

	public <T> ODBGroup<T> addGroup(String groupName, String elementName,
			Collection<T> col, ODBContext ctx) throws ODBException {

		// Same empty rule as the reference group: null or empty adds nothing and returns null.
		if ((col == null) || (col.size() == 0)) {
			return null;
		}

		ODBGroup<T> group = ctx.createGroup(groupName, elementName);

		for (T value : col) {
			group.addAttribute(value);
		}

		addGroup(group);

		return group;

	}

	/**
	 * Appends to the caller's collection instead of returning one; a missing group leaves it
	 * unchanged, while a null collection is an error.
	 */
	public <T extends ODBPersistent> void getReferencesGroup(String groupName,
			Collection<T> col, ODBContext ctx) throws ODBException {

		if (col == null) {
			throw new ODBException("Collection cannot be NULL");
		}

		ODBGroup<Long> group = getGroup(groupName);

		if (group == null) {
			return;
		}

		// Stored keys come back as Long and are resolved one by one through the context; a null
		// attribute collection is treated like an empty group.
		Collection<Long> pks = group.getAttributes(Long.class);
		if (pks != null) {
			for (long pk : pks) {
				@SuppressWarnings("unchecked")
				T o = (T) ctx.getObject(pk);
				col.add(o);
			}
		}
	}

	public <T extends ODBPersistent> void getSerialReferencesGroup(
			String groupName, Collection<T> col, ODBContext ctx)
			throws ODBException {

		if (col == null) {
			throw new ODBException("Collection cannot be NULL");
		}

		ODBGroup<String> group = getGroup(groupName);

		if (group == null) {
			return;
		}

		// A null file name means the lines are held as the group's own String attributes;
		// otherwise they are read from the named file. Either way they are copied into a fresh
		// list.
		String groupFile = ctx.getSerialGroupFile(group);
		Collection<String> values;

		if (groupFile == null) {
			Collection<String> serials = group.getAttributes(String.class);
			values = new LinkedList<String>();
			values.addAll(serials);
		} else {
			Collection<String> serials = ctx.getSerialGroupData(groupFile);
			values = new LinkedList<String>();
			values.addAll(serials);
		}

		// The stored class is required because each object is created through its no-argument
		// constructor.
		Class groupType = ctx.getSerialGroupType(group);

		if (groupType == null) {
			throw new ODBException("El grupo serial '" + groupName
					+ "' no tiene un tipo definido");
		}

		// Each line yields one new instance; a reflection failure is rethrown with that line in
		// the message.
		for (String serial : values) {
			try {
				@SuppressWarnings("unchecked")
				T o = (T) groupType.newInstance();

				if (o instanceof ODBPersistentSerial) {
					ODBPersistentSerial ps = (ODBPersistentSerial) o;
					ps.restoreSerial(serial, ctx);
				}

				col.add((T) o);

			} catch (InstantiationException e) {
				throw new ODBException(
						"Instantiation error for serial object from " + serial,
						e);
			} catch (IllegalAccessException e) {
				throw new ODBException("Access error for serial object from "
						+ serial, e);
			}
		}

	}

	/**
	 * Unlike the reference readers, this returns null when the group is missing rather than the
	 * untouched collection.
	 */
	public <T> Collection<T> getGroup(String groupName, Collection<T> col,
			Class<T> clazz) throws ODBException {

		if (col == null) {
			throw new ODBException("Collection cannot be NULL");
		}

		ODBGroup<T> group = getGroup(groupName);
		if (group == null) {
			return null;
		}

		for (T value : group.getAttributes(clazz)) {
			col.add(value);
		}

		return col;

	}

	public <K, T> ODBMap<K, T> addMap(String mapName, Map<K, T> map,
			ODBContext ctx) throws ODBException {
		// A null map adds nothing and returns null, but an empty map still creates and attaches an
		// empty map.
		if (map == null) {
			return null;
		}

		ODBMap<K, T> odbmap = ctx.createMap(mapName);

		for (K key : map.keySet()) {
			T value = map.get(key);
			odbmap.addAttribute(key, value);
		}

		addMap(odbmap);

		return odbmap;
	}

	public <T> ODBMap<Long, T> addRefKeyMap(String mapName,
			Map<? extends ODBPersistent, T> map, ODBContext ctx)
			throws ODBException {

		ODBMap<Long, T> odbmap = ctx.createMap(mapName);

		for (Map.Entry<? extends ODBPersistent, T> entry : map.entrySet()) {

			long ref = ctx.persistObject(entry.getKey());
			// The flag pair follows which side holds a persisted key: key only here, value only in
			// addRefValueMap, both in addRefMap.
			odbmap.addAttribute(ref, entry.getValue(), true, false);
		}

		addMap(odbmap);

		return odbmap;

	}

	public <K> ODBMap<K, Long> addRefValueMap(String mapName,
			Map<K, ? extends ODBPersistent> map, ODBContext ctx)
			throws ODBException {

		ODBMap<K, Long> odbmap = ctx.createMap(mapName);

		for (Map.Entry<K, ? extends ODBPersistent> entry : map.entrySet()) {

			long ref = ctx.persistObject(entry.getValue());
			odbmap.addAttribute(entry.getKey(), ref, false, true);
		}

		addMap(odbmap);

		return odbmap;

	}

	public ODBMap<Long, Long> addRefMap(String mapName,
			Map<? extends ODBPersistent, ? extends ODBPersistent> map,
			ODBContext ctx) throws ODBException {

		ODBMap<Long, Long> odbmap = ctx.createMap(mapName);

		for (Map.Entry<? extends ODBPersistent, ? extends ODBPersistent> entry : map
				.entrySet()) {

			// The key is persisted before the value, so when both are new the key object gets the
			// lower number.
			long refKey = ctx.persistObject(entry.getKey());
			long refVal = ctx.persistObject(entry.getValue());
			
			odbmap.addAttribute(refKey, refVal, true, true);
		}

		addMap(odbmap);

		return odbmap;

	}

	public <K, T> Map<K, T> getMap(String mapName, Map<K, T> map,
			Class<K> keytype, Class<T> valuetype) throws ODBException {

		if (map == null) {
			throw new ODBException("Map cannot be NULL");
		}

		ODBMap<K, T> odbmap = getMap(mapName);
		// Both types are passed to getKeys, and each value is then fetched with its key.
		Collection<K> keys = odbmap.getKeys(keytype, valuetype);

		for (K k : keys) {
			map.put(k, odbmap.getValue(k));
		}

		return map;
	}

	public <K, T> Map<K, T> getRefKeyMap(String mapName, Map<K, T> map,
			Class<T> valuetype, ODBContext ctx) throws ODBException {
		ODBMap<Long, T> odbmap = getMap(mapName);
		Collection<Long> refs = odbmap.getKeys(Long.class, valuetype);

		// Each stored key is resolved to an object for the result map, while the value is looked
		// up with the raw long.
		for (long ref : refs) {

			@SuppressWarnings("unchecked")
			K p = (K) ctx.getObject(ref);
			T ov = odbmap.getValue(ref);

			map.put(p, ov);
		}

		return map;
	}

	public <K, T> Map<K, T> getRefValueMap(String mapName, Map<K, T> map,
			Class<K> keytype, ODBContext ctx) throws ODBException {
		ODBMap<K, Long> odbmap = getMap(mapName);
		Collection<K> keys = odbmap.getKeys(keytype, Long.class);

		for (K key : keys) {
			long ref = odbmap.getValue(key);

			@SuppressWarnings("unchecked")
			T p = (T) ctx.getObject(ref);

			map.put(key, p);
		}

		return map;
	}

	public <K, T> Map<K, T> getRefMap(String mapName, Map<K, T> map,
			ODBContext ctx) throws ODBException {
		ODBMap<Long, Long> odbmap = getMap(mapName);
		Collection<Long> keys = odbmap.getKeys(Long.class, Long.class);

		// Both sides of each entry are resolved separately through the context.
		for (Long refKey : keys) {
			long refValue = odbmap.getValue(refKey);

			@SuppressWarnings("unchecked")
			K pk = (K) ctx.getObject(refKey);
			
			@SuppressWarnings("unchecked")
			T pv = (T) ctx.getObject(refValue);

			map.put(pk, pv);
		}

		return map;
	}

}
