/*
 * Drives one persistence or restore run over an ODBPlatform: it hands out sequential primary keys,
 * lets the platform decide whether an object already has one, and routes element, group and map
 * creation to the platform together with the shared converter. persistObject is the core path: it
 * checks the platform, registers a new key, counts a progress step, asks the object to build its
 * element, then stores that element under the key. The three persistRef*Map methods reuse
 * persistObject to swap persistent keys or values for their keys. Progress state (totalSteps,
 * currentStep, realSteps) is shared by estimateObjects, each new object and close, which fire
 * BEGIN, MIDDLE and END events in that order.
 */
package cl.garvonix.odb.core;

import cl.garvonix.odb.ODBPlainChecker;
import cl.garvonix.odb.factory.ODBObjectFactory;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class ODBContextImpl implements ODBContext {

    /**
     * Never changed in this class, so doLog always prints to standard output.
     */
    private boolean verbose = true;

    private final boolean defaultNullOnFailure;
    private ODBConverter converter;
    /**
     * Next key to hand out, so the first object persisted in a run gets key 1.
     */
    private long currentPk = 1;

    private ODBPlatform platform;

    private Collection<ODBProgressListener> progressListeners;

    private long totalSteps = 0;
    private long currentStep = 0;
    private long realSteps = 0;
    private ODBPlainChecker plainChecker;

    public ODBContextImpl(ODBPlatform platform, ODBConverter converter, Collection<ODBProgressListener> progressListeners, boolean defaultNullOnFailure) {
        this.platform = platform;
        this.converter = converter;
        this.progressListeners = progressListeners;
        this.defaultNullOnFailure = defaultNullOnFailure;
        this.plainChecker = new ODBPlainChecker();
    }

    @Override
    public ODBPlainChecker getPlainChecker() {
        return plainChecker;
    }

    @Override
    public ODBConverter getConverter() {
        return converter;
    }

    /**
     * Returns -1 for null, the existing key if checkPk reports one (any value >= 0), or else a
     * newly assigned key, so each object is stored at most once per run as far as checkPk
     * recognises it.
     */
    public long persistObject(ODBPersistent o) throws ODBException {
        if (o == null) {
            return -1;
        }
        long pk = isAlreadyPersisted(o);
        if (pk >= 0) {
            return pk;
        }
        pk = assignPk(o);
        // Only objects that get a new key count as a step, so repeat references do not advance
        // progress.
        updateProgress(1);
        // The key is already registered with the platform before the object builds its element, so
        // the platform holds the key-to-object pairing while any nested objects are persisted.
        ODBElement e = o.persist(this);

        // Se lo añade a la lista de objetos persistentes
        platform.addObjectElement(pk, e, this.converter);
        return pk;
    }

    /**
     * Each persistent key is persisted and replaced by its key in the map; a null key goes through
     * persistObject and is stored as -1. The two flags passed to addAttribute are true exactly on
     * the side that holds a key, here the key side.
     */
    public <T> void persistRefKeyMap(Map<? extends ODBPersistent, T> map, String mapName, ODBElement e) throws ODBException {
        ODBMap<Long, T> m_ev = createMap(mapName);
        Iterator<? extends Map.Entry<? extends ODBPersistent, T>> i_ev = map.entrySet().iterator();
        while (i_ev.hasNext()) {
            Map.Entry<? extends ODBPersistent, T> entry = i_ev.next();
            long ref = persistObject(entry.getKey());
            m_ev.addAttribute(ref, entry.getValue(), true, false);
        }
        e.addMap(m_ev);
    }

    /**
     * Mirror of persistRefKeyMap: values are persisted and replaced by their keys, and the flags
     * mark the value side.
     */
    public <K> void persistRefValMap(Map<K, ? extends ODBPersistent> map, String mapName, ODBElement e) throws ODBException {
        ODBMap<K, Long> m_ev = createMap(mapName);
        Iterator<? extends Map.Entry<K, ? extends ODBPersistent>> i_ev = map.entrySet().iterator();
        while (i_ev.hasNext()) {
            Map.Entry<K, ? extends ODBPersistent> entry = i_ev.next();
            long ref = persistObject(entry.getValue());
            m_ev.addAttribute(entry.getKey(), ref, false, true);
        }
        e.addMap(m_ev);
    }

    public void persistRefMap(Map<? extends ODBPersistent, ? extends ODBPersistent> map, String mapName, ODBElement e) throws ODBException {
        ODBMap<Long, Long> m_ev = createMap(mapName);
        Iterator<? extends Map.Entry<? extends ODBPersistent, ? extends ODBPersistent>> i_ev = map.entrySet().iterator();
        while (i_ev.hasNext()) {
            Map.Entry<? extends ODBPersistent, ? extends ODBPersistent> entry = i_ev.next();
            // Key is persisted before value, so if both are new, e.g. with currentPk at 5, the key
            // gets 5 and the value 6.
            long refKey = persistObject(entry.getKey());
            long refVal = persistObject(entry.getValue());
            m_ev.addAttribute(refKey, refVal, true, true);
        }
        e.addMap(m_ev);
    }

    private long isAlreadyPersisted(ODBPersistent o) throws ODBException {
        return platform.checkPk(o);
    }

    private long assignPk(ODBPersistent o) throws ODBException {
        // Se genera el PK del objeto y se registra junto al objeto en la plataforma
        long pk = generatePK();
        platform.registerReference(pk, o);
        return pk;
    }

    
    /**
     * Post-increment returns the current value then advances it: successive calls from 1 give 1,
     * 2, 3.
     */
    private synchronized long generatePK() {
        return this.currentPk++;
    }

    public ODBPersistent getObject(long pk) throws ODBException {
        return platform.getObject(pk, this);
    }

    public ODBElement getElement(long pk) throws ODBException {
        return platform.getElement(pk);
    }

    public ODBElement createElement(String name) throws ODBException {
        return platform.createElement(name, this.converter);
    }

    public <T> ODBGroup<T> createGroup(String name, String attName) throws ODBException {
        return platform.createGroup(name, attName, this.converter);
    }

    public <T> ODBGroup<T> createGroup(String name, String attName, Class groupType, String fileRef) throws ODBException {
        return platform.createGroup(name, attName, groupType, fileRef, this.converter);
    }

    public <K, T> ODBMap<K, T> createMap(String name) throws ODBException {
        return platform.createMap(name, this.converter);
    }

    public Class getSerialGroupType(ODBGroup<String> group) throws ODBException {
        return platform.getSerialGroupType(group);
    }

    public String getSerialGroupFile(ODBGroup<String> group) throws ODBException {
        return platform.getSerialGroupFile(group);
    }

    public File createSerialGroupFile(String groupName) throws IOException {
        return platform.createSerialGroupFile(groupName);
    }

    public Collection<String> getSerialGroupData(String groupFile) {
        return platform.getSerialGroupData(groupFile);
    }

    private enum ProgressState {

        BEGIN, MIDDLE, END
    };

    /**
     * Resets currentStep but not realSteps, so realSteps keeps counting every object persisted
     * through this context.
     */
    private void startProgress(long total) {
        this.totalSteps = total;
        this.currentStep = 0;
        notifyProgressListeners(ProgressState.BEGIN);
    }

    private void endProgress() {
        // Forces currentStep up to the estimate whatever was actually reached: with total 10 and
        // three objects persisted, END reports 10 of 10 while getRealSteps still returns 3.
        this.currentStep = totalSteps;
        notifyProgressListeners(ProgressState.END);
    }

    private void updateProgress(long steps) {
        this.realSteps += steps;
        this.currentStep += steps;
        notifyProgressListeners(ProgressState.MIDDLE);
    }

    private void notifyProgressListeners(ProgressState state) {
        // One event is built per notification and handed to every listener.
        ODBProgressEvent evt = new ODBProgressEvent(totalSteps, currentStep);
        // With no listener collection no events are sent, but the step counters are still kept.
        if (progressListeners != null) {
            Iterator<ODBProgressListener> it = progressListeners.iterator();
            while (it.hasNext()) {
                ODBProgressListener listener = it.next();
                if (state == ProgressState.BEGIN) {
                    listener.onStartProgress(evt);
                } else if (state == ProgressState.MIDDLE) {
                    listener.onUpdateProgress(evt);
                } else {
                    listener.onEndProgress(evt);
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
        return realSteps;
    }

    public boolean getDefaultNullOnFailure() {
        return this.defaultNullOnFailure;
    }

    public void doLog(String message) {
        if (verbose) {
            System.out.println(message);
        }
    }

    public ODBObjectFactory getObjectFactory() {
        return platform.getObjectFactory();
    }

    

    @Override
    public boolean containClassUrl(String classUrl) throws ODBException {
        return platform.containsClassUrl(classUrl);
    }

    @Override
    public boolean containClassName(String className) throws ODBException {
        return platform.containsClassName(className);
    }
}
