/*
 * Describes one saved propagation: its name, time interval, storage directory and the propagator
 * holding its results. Name and interval are written to and read from an info.json file in the
 * directory. The dates are formatted and parsed through the same DateFormatRmes instance, so they
 * round-trip. The propagator's structure is persisted and restored through its context. The
 * directory must be set, by setDir or restoreInfo, before persistInfo is called, and the
 * propagator must be set before persistPropagator or restorePropagator.
 */
package cl.cgs.rmes.historicCore.propagationDisk.manager;

import cl.cgs.engine.org.json.JSONObject;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationDisk.PropagatorImpl;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesException;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.io.File;
import java.text.ParseException;
import java.util.Date;

public class PropagationManagerData {

    private String name;
    private IInterval interval;
    private File dir;
    private PropagatorImpl propagator;

    /**
     * Used when loading from disk; the fields stay null until restoreInfo fills them.
     */
    public PropagationManagerData() {

    }

    /**
     * Used for a new item that has not been propagated yet; the directory and propagator are set
     * later.
     */
    public PropagationManagerData(String name, IInterval interval) {
        this.name = name;
        this.interval = interval;
    }

    public File getDir() {
        return dir;
    }

    public void setDir(File dir) {
        this.dir = dir;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public IInterval getInterval() {
        return interval;
    }

    public void setInterval(IInterval interval) {
        this.interval = interval;
    }

    public void persistInfo() throws PropagationManagerException {
        try {
            // Only the name and the interval bounds are stored; the directory is implied by where
            // the file lives, and propagator state is saved separately.
            JSONObject json = new JSONObject();
            json.put("name", name);
            json.put("from", DateFormatRmes.getInstance().format(interval.getFromAsDate()));
            json.put("to", DateFormatRmes.getInstance().format(interval.getToAsDate()));
            File file = new File(dir, "info.json");
            Utilities.writeJson(file, json);
        } catch (RmesException ex) {
            throw new PropagationManagerException(ex.getMessage(), ex);
        }

    }

    public void persistPropagator() throws PropagationManagerException {
        try {
            propagator.getContext().persistStructure();
        } catch (RmesException ex) {
            throw new PropagationManagerException(ex.getMessage(), ex);
        }
    }

    public void restoreInfo(File dir) throws PropagationManagerException {
        // The directory is assigned before reading, so the item stays bound to it even when
        // parsing fails.
        this.dir = dir;
        try {
            File file = new File(dir, "info.json");
            JSONObject json = Utilities.readJson(file);
            this.name = json.getString("name");
            Date from = DateFormatRmes.getInstance().parse(json.getString("from"));
            Date to = DateFormatRmes.getInstance().parse(json.getString("to"));
            this.interval = IntervalFactory.create(from, to);
        } catch (RmesException ex) {
            throw new PropagationManagerException(ex.getMessage(), ex);
        } catch (ParseException ex) {
            throw new PropagationManagerException(Keys.get("Error al leer informacion"), ex);
        }
    }

    /**
     * Reloads only the structure, not the data, unlike PropagatorImpl.restore, which reads both.
     */
    public void restorePropagator() throws PropagationManagerException {
        try {
            propagator.getContext().restoreStructure();
        } catch (RmesException ex) {
            throw new PropagationManagerException(ex.getMessage(), ex);
        }
    }

    public PropagatorImpl getPropagator() {
        return propagator;
    }

    public void setPropagator(PropagatorImpl propagator) {
        this.propagator = propagator;
    }

}
