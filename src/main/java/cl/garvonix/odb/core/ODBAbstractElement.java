/*
 * Implements an element's typed add and get helpers on top of primitive name-based operations the
 * subclass supplies for references, groups and maps. Going in, persisted objects become long ids
 * through the context's persistObject; coming out, ids become objects again through its getObject,
 * so each add helper has a get helper that reverses it. Groups and maps are created by the context
 * and then attached with addGroup or addMap. Serial groups instead write one text line per object
 * to a file the context creates, recording the file name and the object class in the group.
 */
package cl.garvonix.odb.core;

import cl.garvonix.odb.ODBPlainChecker;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Esta clase implementa de manera genérica cualquier acción
 * del elemenot directamente, no depende del tipo (XML, Binary)
 * ni lugar de almacenamiento (Disco, Memoria)
 */
public abstract class ODBAbstractElement implements ODBElement {
    
    private static transient Logger logger = Logger.getLogger(ODBAbstractElement.class);
    
	/**
	 * @See cl.garvonix.odb.core.ODBElement#setReference(java.lang.String, cl.garvonix.odb.core.ODBPersistent, cl.garvonix.odb.core.ODBContext)
	 */
	public long setReference(String name, ODBPersistent p, ODBContext ctx)
			throws ODBException {
		// The object is persisted before its id is stored under the name, so the element records
		// only the long id the context returned.
		long ref = ctx.persistObject(p);
		setReference(name, ref);
		return ref;
	}

	/**
	 * @See cl.garvonix.odb.core.ODBElement#getReference(java.lang.String, cl.garvonix.odb.core.ODBContext)
	 */
	public	ODBPersistent getReference(String name, ODBContext ctx)
			throws ODBException {
		/*
		 *  Por defecto, se usa el manejo de errores
		 *  definido por el contexto
		 **/
		return getReference(name, ctx, ctx.getDefaultNullOnFailure()); 
	}	
	
	/**
	 * @See cl.garvonix.odb.core.ODBElement#getReference(java.lang.String, cl.garvonix.odb.core.ODBContext, boolean)
	 */
	public	ODBPersistent getReference(String name, ODBContext ctx, boolean nullOnFailure)
			throws ODBException {
		
		try {
			// Both the lookup of the id by name and its resolution through the context can raise
			// ODBException; either one is caught below.
			long ref = getReference(name);
			return ctx.getObject(ref);
		} catch (ODBException e) {
			// With nullOnFailure the error is only logged through the context and null is
			// returned; otherwise the same exception is rethrown unchanged.
			if (nullOnFailure) {
				ctx.doLog("Ocultando error al recuperar referencia: " + e.getMessage());
				return null;
			}
			throw e;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see cl.garvonix.odb.core.ODBElement#addReferencesGroup(java.lang.String, java.lang.String, java.util.Collection, cl.garvonix.odb.core.ODBContext)
	 */
	public ODBGroup<Long> addReferencesGroup(String groupName, String elementName, Collection<? extends ODBPersistent> col, ODBContext ctx) throws ODBException {
		// A null or empty collection creates no group and attaches nothing, so nothing is stored
		// under groupName and the caller gets null.
		if(col == null || col.size() == 0){
			return null;
		}

		ODBGroup<Long> group = ctx.createGroup(groupName, elementName);		
		for(ODBPersistent o: col){
			// Each element is persisted and only its id is added, in iteration order; for example
			// objects persisted as 3 and 7 give the group [3, 7].
			long ref = ctx.persistObject(o);
			group.addAttribute(ref);
		}
		addGroup(group);
		return group;
	}
	
	/*
	 * (non-Javadoc)
	 * @see cl.garvonix.odb.core.ODBElement#addSerialReferencesGroup(java.lang.String, java.lang.String, java.util.Collection, cl.garvonix.odb.core.ODBContext)
	 */
	public ODBGroup<String> addSerialReferencesGroup(String groupName, String elementName, Collection<? extends ODBPersistent> col, ODBContext ctx) throws ODBException {
		// Iterar y serializar el grupo
		if(col == null || col.isEmpty()){
			return null;
		}
		
		// The class of the first element fixes the group type; the loop below compares exact
		// classes with equals, so a subclass instance after a base-class instance is rejected.
		Class groupType = col.iterator().next().getClass();
		
		File groupFile;
		FileWriter fw;
		PrintWriter pw;
		try{
			// The context creates the file; only its name, not the full path, is stored in the
			// group together with the type.
			groupFile = ctx.createSerialGroupFile(groupName);
			fw = new FileWriter(groupFile);
			pw = new PrintWriter(fw);
		}
		catch(IOException e){
			throw new ODBException(e);
		}
		ODBGroup<String> group = ctx.createGroup(groupName, elementName, groupType, groupFile.getName());
		
		for(ODBPersistent o: col){
			Class objectType = o.getClass();
			if(!groupType.equals(objectType)){
				throw new ODBException("Serial groups supports only one class");
			}
			
			// Only ODBPersistentSerial objects produce a line, one persistSerial string per
			// println, so the file holds one object per line.
			if(o instanceof ODBPersistentSerial){
				ODBPersistentSerial oSerial = (ODBPersistentSerial)o;
				String str = oSerial.persistSerial(ctx);
				
				pw.println(str);
			}
		}
		
		try{
			pw.close();
			fw.close();
		}
		catch(IOException e){
			throw new ODBException(e);
		}
		
		addGroup(group);
		return group;
	}	
	
	/*
	 * (non-Javadoc)
	 * @see cl.garvonix.odb.core.ODBElement#addGroup(java.lang.String, java.lang.String, java.util.Collection, cl.garvonix.odb.core.ODBContext)
	 */
	public <T> ODBGroup<T> addGroup(String groupName, String elementName, Collection<T> col, ODBContext ctx) throws ODBException {
		if(col == null || col.size() == 0){
			return null;
		}

		ODBGroup<T> group = ctx.createGroup(groupName, elementName);		
		for(T value: col){
			group.addAttribute(value);
		}
		addGroup(group);
		return group;
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see cl.garvonix.odb.core.ODBElement#addGroup(java.lang.String, java.lang.String, java.util.Collection, cl.garvonix.odb.core.ODBContext, java.lang.Class)
	 */
	public <T> ODBGroup<T> addGroup(String groupName, String elementName, Collection<T> col, ODBContext ctx, Class<T> classCol) throws ODBException {
		// The class is checked with ODBPlainChecker before delegating; the group itself is built
		// exactly as in the unchecked overload.
		ODBPlainChecker.check(classCol);
		return addGroup(groupName, elementName, col, ctx);
	}	
	
	/*
	 * (non-Javadoc)
	 * @see cl.garvonix.odb.core.ODBElement#getReferencesGroup(java.lang.String, java.util.Collection, cl.garvonix.odb.core.ODBContext)
	 */
	public <T extends ODBPersistent> void getReferencesGroup(String groupName, Collection<T> col, ODBContext ctx) throws ODBException {
		// A null target is an error, while a missing group just returns and leaves the collection
		// unchanged.
		if(col == null){
			throw new ODBException("Collection cannot be NULL");
		}
		
		ODBGroup<Long> group = getGroup(groupName);
		if(group == null){
			return;
		}
		
		Collection<Long> pks = group.getAttributes(Long.class);
		if(pks != null){
			// Each stored id is resolved with ctx.getObject and appended in the group's order; ids
			// [3, 7] add getObject(3) then getObject(7).
			for(long pk: pks){
				@SuppressWarnings("unchecked")
				T o = (T)ctx.getObject(pk);
				col.add(o);
			}
		}
	}
	
	public <T extends ODBPersistent> void getSerialReferencesGroup(String groupName, Collection<T> col, ODBContext ctx) throws ODBException {
		if(col == null){
			throw new ODBException("Collection cannot be NULL");
		}
		
		ODBGroup<String> group = getGroup(groupName);
		if(group == null){
			return;
		}
		
		// El grupo serial: Puede estar almacenado dentro
		// del grupo o en un archivo
		String groupFile = ctx.getSerialGroupFile(group);
		List<String> values = new LinkedList<String>();
		// A null file name means the serial strings were kept inside the group; otherwise they are
		// read from the file the context names, matching how addSerialReferencesGroup stored them.
		if(groupFile == null){
			Collection<String> serials = group.getAttributes(String.class);
			values.addAll(serials);
		}
		else{
			Collection<String> serials = ctx.getSerialGroupData(groupFile);
			values.addAll(serials);
		}
		
		// Instanciar el grupo de acuerdo al
		// tipo de grupo
		Class groupType = ctx.getSerialGroupType(group);
		// Without a recorded type no instance can be created, so a group lacking one raises an
		// error instead of yielding an empty result.
		if(groupType == null){
			throw new ODBException("El grupo serial '"+groupName+"' no tiene un tipo definido");
		}
		
		for(String serial: values){
			try{
				// Each string gets a fresh instance from the group type's no-argument constructor;
				// restoreSerial fills it only when the class is ODBPersistentSerial, otherwise the
				// default-constructed object is added as is.
				@SuppressWarnings("unchecked")
				T o = (T)groupType.newInstance();
				
				if(o instanceof ODBPersistentSerial){
					ODBPersistentSerial ps = (ODBPersistentSerial)o;
					ps.restoreSerial(serial, ctx);
				}
				col.add(o);
			}
			catch(InstantiationException e){
				throw new ODBException("Instantiation error for serial object from " + serial, e);
			}
			catch(IllegalAccessException e){
				throw new ODBException("Access error for serial object from " + serial, e);
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see cl.garvonix.odb.core.ODBElement#getGroup(java.lang.String, java.util.Collection, java.lang.Class)
	 */
	public <T> Collection<T> getGroup(String groupName, Collection<T> col, Class<T> clazz) throws ODBException {
		if(col == null){
			throw new ODBException("Collection cannot be NULL");
		}
		
		ODBGroup<T> group = getGroup(groupName);
		// Unlike the reference variants, a missing group returns null instead of the collection,
		// so callers must check the result.
		if(group == null){
			return null;
		}
		
		for(T value: group.getAttributes(clazz)){
			col.add(value);
		}
		return col;
	}	
	
	/*
	 * (non-Javadoc)
	 * @see cl.garvonix.odb.core.ODBElement#addMap(java.lang.String, java.util.Map, cl.garvonix.odb.core.ODBContext)
	 */
	public <K,T> ODBMap<K,T> addMap(String mapName, Map<K,T> map, ODBContext ctx) throws ODBException {
		// Only a null map is skipped; an empty map still creates and attaches an empty ODBMap
		// under mapName.
		if(map == null){
			return null;
		}
		
		ODBMap<K,T> odbmap = ctx.createMap(mapName);
		for(K key: map.keySet()){
			T value = map.get(key);
			odbmap.addAttribute(key, value);
		}
		addMap(odbmap);
		return odbmap;		
	}	
	
	/*
	 * (non-Javadoc)
	 * @see cl.garvonix.odb.core.ODBElement#addMap(java.lang.String, java.util.Map, cl.garvonix.odb.core.ODBContext, java.lang.Class, java.lang.Class)
	 */
	public <K,T> ODBMap<K,T> addMap(String mapName, Map<K,T> map, ODBContext ctx, Class<K> classKey, Class<T> classValue) throws ODBException {
		ODBPlainChecker.check(classKey);
		ODBPlainChecker.check(classValue);
		return addMap(mapName, map, ctx);
	}	
	
	/*
	 * (non-Javadoc)
	 * @see cl.garvonix.odb.core.ODBElement#addRefKeyMap(java.lang.String, java.util.Map, cl.garvonix.odb.core.ODBContext)
	 */
	public <T> ODBMap<Long,T> addRefKeyMap(String mapName, Map<? extends ODBPersistent,T> map, ODBContext ctx) throws ODBException {
		// There is no null check here, so a null map throws a NullPointerException on entrySet
		// after the map has been created but before it is attached.
		ODBMap<Long,T> odbmap = ctx.createMap(mapName);
		for(Map.Entry<? extends ODBPersistent,T> entry: map.entrySet()){
			long ref = ctx.persistObject(entry.getKey());
			// The two flags are true for the side holding a reference id: key here, value in
			// addRefValueMap, both in addRefMap.
			odbmap.addAttribute(ref, entry.getValue(),true,false);
		}
		addMap(odbmap);
		return odbmap;		
	}

	/*
	 * (non-Javadoc)
	 * @see cl.garvonix.odb.core.ODBElement#addRefValueMap(java.lang.String, java.util.Map, cl.garvonix.odb.core.ODBContext)
	 */
	public <K> ODBMap<K,Long> addRefValueMap(String mapName, Map<K,? extends ODBPersistent> map, ODBContext ctx) throws ODBException {
		ODBMap<K,Long> odbmap = ctx.createMap(mapName);
		for(Map.Entry<K,? extends ODBPersistent> entry: map.entrySet()){
			long ref = ctx.persistObject(entry.getValue());
			odbmap.addAttribute(entry.getKey(), ref, false,true);
		}
		addMap(odbmap);
		return odbmap;		
	}

	/*
	 * (non-Javadoc)
	 * @see cl.garvonix.odb.core.ODBElement#addRefMap(java.lang.String, java.util.Map, cl.garvonix.odb.core.ODBContext)
	 */
	public ODBMap<Long,Long> addRefMap(String mapName, Map<? extends ODBPersistent,? extends ODBPersistent> map, ODBContext ctx) throws ODBException {
		ODBMap<Long,Long> odbmap = ctx.createMap(mapName);
		for(Map.Entry<? extends ODBPersistent,? extends ODBPersistent> entry: map.entrySet()){
			// persistObject is called twice per entry, key first, and the map keeps only the two
			// ids.
			long refKey = ctx.persistObject(entry.getKey());
			long refVal = ctx.persistObject(entry.getValue());
			odbmap.addAttribute(refKey, refVal, true, true);
		}
		addMap(odbmap);
		return odbmap;
	}
	
	/*
	 * (non-Javadoc)
	 * @see cl.garvonix.odb.core.ODBElement#getMap(java.lang.String, java.util.Map, java.lang.Class, java.lang.Class)
	 */
	public <K,T> Map<K,T> getMap(String mapName, Map<K,T> map, Class<K> keytype, Class<T> valuetype) throws ODBException {
		// Keys come from getKeys with both types, and each value is read back with getValue for
		// that key, then put into the caller's map.
		if(map == null){
			throw new ODBException("Map cannot be NULL");
		}
		
		ODBMap<K,T> odbmap = getMap(mapName);
		Collection<K> keys = odbmap.getKeys(keytype, valuetype);
		for(K k: keys){
			map.put(k, odbmap.getValue(k));
		}
		return map;
	}
	
	/*
	 * (non-Javadoc)
	 * @see cl.garvonix.odb.core.ODBElement#getRefKeyMap(java.lang.String, java.util.Map, java.lang.Class, cl.garvonix.odb.core.ODBContext)
	 */
	public <K,T> Map<K,T> getRefKeyMap(String mapName, Map<K,T> map, Class<T> valuetype, ODBContext ctx) throws ODBException {
		ODBMap<Long,T> odbmap =  getMap(mapName);
		Collection<Long> refs = odbmap.getKeys(Long.class, valuetype);
		
		// Each id key is resolved with ctx.getObject and becomes the key of the result, so the
		// target map's lookups rely on the restored objects' equals and hashCode.
		for(long ref: refs){
			@SuppressWarnings("unchecked")
			K p = (K)ctx.getObject(ref);
			map.put(p, odbmap.getValue(ref));
		}
		
		return map;			
	}

	/*
	 * (non-Javadoc)
	 * @see cl.garvonix.odb.core.ODBElement#getRefValueMap(java.lang.String, java.util.Map, java.lang.Class, cl.garvonix.odb.core.ODBContext)
	 */
	public <K,T> Map<K,T> getRefValueMap(String mapName, Map<K,T> map, Class<K> keytype, ODBContext ctx) throws ODBException {
		ODBMap<K,Long> odbmap =  getMap(mapName);
		Collection<K> keys = odbmap.getKeys(keytype, Long.class);
		
		for(K key: keys){
			// The stored value is an id; it is resolved through the context and put under the
			// plain key.
			long ref = odbmap.getValue(key);
			@SuppressWarnings("unchecked")
			T p = (T)ctx.getObject(ref);
			map.put(key, p);
		}
		
		return map;			
	}
	
	/*
	 * (non-Javadoc)
	 * @see cl.garvonix.odb.core.ODBElement#getRefMap(java.lang.String, java.util.Map, cl.garvonix.odb.core.ODBContext)
	 */
	public <K,T> Map<K,T> getRefMap(String mapName, Map<K,T> map, ODBContext ctx) throws ODBException {
		ODBMap<Long,Long> odbmap =  getMap(mapName);
		Collection<Long> keys = odbmap.getKeys(Long.class, Long.class);
		
		for(long refKey: keys){
			// Both key id and value id are resolved through the context, key first, before the
			// pair is put into the caller's map.
			long refValue = odbmap.getValue(refKey);
			@SuppressWarnings("unchecked")
			K pk = (K)ctx.getObject(refKey);
			
			@SuppressWarnings("unchecked")
			T pv = (T)ctx.getObject(refValue);
			
			map.put(pk, pv);
		}
		return map;		
	}	
	
}
