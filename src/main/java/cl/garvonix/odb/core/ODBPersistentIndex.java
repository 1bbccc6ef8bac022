/*
 * Mutable pair of a persistent object and its primary key, so both travel together.
 */
package cl.garvonix.odb.core;

/**
 * Wraps a persistent object with its index
 *
 */
public class ODBPersistentIndex {
	private ODBPersistent object;
	/**
	 * Primary key as a long, the same form ODBPlatform uses for pk values.
	 */
	private long pk;
	public ODBPersistentIndex(ODBPersistent persistent, long pk) {
		object = persistent;
		this.pk = pk;
	}
	public ODBPersistent getObject() {
		return object;
	}
	public void setObject(ODBPersistent object) {
		this.object = object;
	}
	public long getPk() {
		return pk;
	}
	public void setPk(long pk) {
		this.pk = pk;
	}

	
}
