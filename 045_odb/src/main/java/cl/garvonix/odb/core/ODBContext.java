/*
 * Holds the state of one save or load run. It hands out increasing numeric keys, asks the platform
 * whether an object already has one, and stores each new object's element through the platform.
 * persistObject registers the key before calling the object's persist method, so nested objects
 * persisted during that call get later keys. The other public methods pass through to the platform
 * together with this context's converter. Progress starts with estimateObjects, advances by one
 * for each newly stored object, and ends with close.
 */
package cl.garvonix.odb.core;

import cl.garvonix.odb.factory.ODBObjectFactory;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;

public class ODBContext {

	/**
	 * Never changed in this class, so doLog prints every message.
	 */
	private boolean verbose = true;

	/**
	 * Decides whether getReference without an explicit flag returns null instead of throwing.
	 */
	private final boolean defaultNullOnFailure;

	private ODBConverter converter;
	/**
	 * Next key to hand out; it starts at 1, so neither -1 (null) nor 0 is ever generated here.
	 */
	private long currentPk = 1;
	private ODBPlatform platform;
	private Collection<ODBProgressListener> progressListeners;

	/**
	 * totalSteps is the caller's estimate, currentStep the position shown to listeners, and
	 * realSteps the count of objects actually stored, which neither start nor end resets.
	 */
	private long totalSteps = 0;
	private long currentStep = 0;
	private long realSteps = 0;

	public ODBContext(ODBPlatform platform, ODBConverter converter,
			Collection<ODBProgressListener> progressListeners,
			boolean defaultNullOnFailure) {
		this.platform = platform;
		this.converter = converter;
		this.progressListeners = progressListeners;
		this.defaultNullOnFailure = defaultNullOnFailure;
	}

	public ODBConverter getConverter() {
		return this.converter;
	}

	public long persistObject(ODBPersistent o) throws ODBException {
		// Null yields -1, the same value ODBAbstractElement records for a null reference.
		if (o == null) {
			return -1;
		}

		long pk = isAlreadyPersisted(o);
		// Any key of zero or more from the platform means the object is already stored; any
		// negative result counts as new.
		if (pk >= 0) {
			return pk;
		}

		pk = assignPk(o);
		updateProgress(1);
		// The element is built only after the key is registered, and it is added to the platform
		// under that key afterwards.
		ODBElement e = o.persist(this);
		this.platform.addObjectElement(pk, e, this.converter);

		return pk;
	}

	/**
	 * Same work as ODBAbstractElement.addRefKeyMap, but attaches to the given element and returns
	 * nothing.
	 */
	public <T> void persistRefKeyMap(Map<? extends ODBPersistent, T> map,
			String mapName, ODBElement e) throws ODBException {

		ODBMap<Long, T> m_ev = createMap(mapName);

		for (Map.Entry<? extends ODBPersistent, T> entry : map.entrySet()) {

			long ref = persistObject(entry.getKey());
			m_ev.addAttribute(ref, entry.getValue(), true, false);
		}

		e.addMap(m_ev);

	}

	public <K> void persistRefValMap(Map<K, ? extends ODBPersistent> map,
			String mapName, ODBElement e) throws ODBException {

		ODBMap<K, Long> m_ev = createMap(mapName);

		for (Map.Entry<K, ? extends ODBPersistent> entry : map.entrySet()) {

			long ref = persistObject(entry.getValue());
			m_ev.addAttribute(entry.getKey(), ref, false, true);
		}

		e.addMap(m_ev);

	}

	public void persistRefMap(
			Map<? extends ODBPersistent, ? extends ODBPersistent> map,
			String mapName, ODBElement e) throws ODBException {

		ODBMap<Long, Long> m_ev = createMap(mapName);

		for (Map.Entry<? extends ODBPersistent, ? extends ODBPersistent> entry : map
				.entrySet()) {

			long refKey = persistObject(entry.getKey());
			long refVal = persistObject(entry.getValue());

			m_ev.addAttribute(refKey, refVal, true, true);
		}

		e.addMap(m_ev);

	}

	private long isAlreadyPersisted(ODBPersistent o) throws ODBException {
		return this.platform.checkPk(o);
	}

	private long assignPk(ODBPersistent o) throws ODBException {
		long pk = generatePK();

		this.platform.registerReference(pk, o);

		return pk;
	}

	/**
	 * Synchronized so that callers sharing one context never get the same key; each new context
	 * starts again from 1.
	 */
	private synchronized long generatePK() {
		long pk = this.currentPk;
		this.currentPk++;
		return pk;
	}

	public ODBPersistent getObject(long pk) throws ODBException {
		return this.platform.getObject(pk, this);
	}

	public ODBElement getElement(long pk) throws ODBException {
		return this.platform.getElement(pk);
	}

	public ODBElement createElement(String name) throws ODBException {
		return this.platform.createElement(name, this.converter);
	}

	public <T> ODBGroup<T> createGroup(String name, String attName)
			throws ODBException {
		return this.platform.createGroup(name, attName, this.converter);
	}

	public <T> ODBGroup<T> createGroup(String name, String attName,
			Class groupType, String fileRef) throws ODBException {
		return this.platform.createGroup(name, attName, groupType, fileRef,
				this.converter);
	}

	public <K, T> ODBMap<K, T> createMap(String name) throws ODBException {
		return this.platform.createMap(name, this.converter);
	}

	public Class getSerialGroupType(ODBGroup<String> group) throws ODBException {
		return this.platform.getSerialGroupType(group);
	}

	public String getSerialGroupFile(ODBGroup<String> group)
			throws ODBException {
		return this.platform.getSerialGroupFile(group);
	}

	public File createSerialGroupFile(String groupName) throws IOException {
		return this.platform.createSerialGroupFile(groupName);
	}

	public Collection<String> getSerialGroupData(String groupFile) {
		return this.platform.getSerialGroupData(groupFile);
	}

	private enum ProgressState {
		BEGIN, MIDDLE, END;
	}

	/**
	 * Resets the position but not realSteps.
	 */
	private void startProgress(long total) {
		this.totalSteps = total;
		this.currentStep = 0;
		notifyProgressListeners(ProgressState.BEGIN);
	}

	private void endProgress() {
		// Jumps to the estimate so listeners see completion even when the estimate was wrong; for
		// example, an estimate of 10 with 7 objects stored ends at 10 of 10.
		this.currentStep = this.totalSteps;
		notifyProgressListeners(ProgressState.END);
	}

	private void updateProgress(long steps) {
		this.realSteps += steps;
		this.currentStep += steps;
		notifyProgressListeners(ProgressState.MIDDLE);
	}

	private void notifyProgressListeners(ProgressState state) {
		// One snapshot of total and current step is shared by all listeners for this notification;
		// with a null list nothing happens.
		ODBProgressEvent evt = new ODBProgressEvent(this.totalSteps,
				this.currentStep);
		if (this.progressListeners != null) {
			for (ODBProgressListener l : this.progressListeners) {
				if (state == ProgressState.BEGIN) {
					l.onStartProgress(evt);
				} else if (state == ProgressState.MIDDLE) {
					l.onUpdateProgress(evt);
				} else {
					l.onEndProgress(evt);
				}
			}
		}
	}

	public void estimateObjects(long total) {
		startProgress(total);
	}

	public void close() {
		endProgress();
	}

	public long getRealSteps() {
		return this.realSteps;
	}

	public boolean getDefaultNullOnFailure() {
		return this.defaultNullOnFailure;
	}

	/**
	 * Prints to standard output, not through a logger.
	 */
	public void doLog(String message) {
		if (this.verbose) {
			System.out.println(message);
		}
	}

	public ODBObjectFactory getObjectFactory() {
		return this.platform.getObjectFactory();
	}

}
