/*
 * Keeps the list of saved propagations for one project, each stored in its own entry under the
 * project's propagation folder. The constructor creates that folder when it is absent and rebuilds
 * one PropagationManagerData per entry from its info file, attaching a PropagatorImpl bound to
 * that entry. Entries whose info cannot be read are logged and skipped. create validates a name
 * and a date range and returns an unsaved item. propagate then runs the chain's root subsystem
 * through a new propagator in a fresh timestamped directory and writes the item's info and
 * structure there.
 */
package cl.cgs.rmes.historicCore.propagationDisk.manager;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationDisk.PropagatorImpl;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class PropagationManager {

    private static final Logger LOG = Logger.getLogger(PropagationManager.class);
    private static final String PROPAGATION_DIRNAME = "propagation";
    private RmesProject project;
    private Chain chain;
    private Configuration configuration;
    private File dir;
    private List<PropagationManagerData> dataList;
    /**
     * Produces directory names made of year, month, day, an underscore, then hours, minutes and
     * seconds, so lexical order follows creation time.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");

    public PropagationManager(RmesProject project) {
        this.project = project;
        this.chain = project.getWorkspace().getChain();
        this.configuration = Configuration.getInstance();
        this.dir = new File(project.getDirectory(), PROPAGATION_DIRNAME);
        // mkdir creates only the last level, so the project directory must already exist; its
        // result is not checked.
        if (!dir.exists()) {
            dir.mkdir();
        }
        dataList = new ArrayList<>();

        // Every entry is tried as a saved propagation; one whose restoreInfo throws
        // PropagationManagerException is logged and left out rather than stopping the load.
        File[] dataDirs = dir.listFiles();
        for (File dataDir : dataDirs) {
            try {
                PropagationManagerData data = new PropagationManagerData();
                data.restoreInfo(dataDir);
                // The propagator is only bound to the directory here; its structure and data are
                // reloaded only when restore or restorePropagator is called.
                PropagatorImpl propagator = new PropagatorImpl(configuration, dataDir);
                data.setPropagator(propagator);
                dataList.add(data);
            } catch (PropagationManagerException ex) {
                LOG.error("error al cargar info de propagacion, directorio omitido: " + dataDir, ex);
            }
        }
    }

    public List<PropagationManagerData> getDataList() {
        return dataList;
    }

    public RmesProject getProject() {
        return project;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * Exact, case-sensitive comparison against each loaded item's name; a null argument matches
     * nothing.
     */
    public boolean containsName(String name) {
        for (PropagationManagerData propagation : dataList) {
            String itemName = propagation.getName();
            if (itemName.equals(name)) {
                return true;
            }
        }
        return false;

    }

    public IInterval createInterval() {
        // Prefills the create dialog. When the root subsystem reports no data interval, it falls
        // back to a default interval anchored at the current time.
        IInterval interval = Utilities.getDataInterval(chain.getRootSubsystem());
        if (interval == null) {
            interval = IntervalFactory.create(new Date(), 24d);
        }
        return interval;
    }

    public PropagationManagerData create(String name, Date from, Date to) throws PropagationManagerException {
        try {
            // The name is checked for filename validity first; only the RmesException message is
            // kept, not its cause.
            Utilities.checkFilename(name);
        } catch (RmesException ex) {
            throw new PropagationManagerException(ex.getMessage());
        }

        // Duplicates are judged only against items already loaded, by exact string equality.
        if (getPropagationNames().contains(name)) {
            throw new PropagationManagerException(Keys.get2("El nombre ya existe"));
        }

        if (from == null) {
            throw new PropagationManagerException(Keys.get2("Inicio invalido"));
        }
        if (to == null) {
            throw new PropagationManagerException(Keys.get2("Fin invalido"));
        }

        // Equal instants are rejected too, so the range must have positive length: from equal to
        // to fails, while to one millisecond later passes.
        if (from.getTime() >= to.getTime()) {
            throw new PropagationManagerException(Keys.get2("Fechas incorrectas"));
        }

        IInterval interval = IntervalFactory.create(from, to);
        // The returned item has no directory or propagator yet; propagate supplies both.
        return new PropagationManagerData(name, interval);
    }

    public void propagate(PropagationManagerData item) throws PropagationManagerException {
        try {
            // The current timestamp plus an underscore is passed through getDefaultName together
            // with the loaded item names to get the directory name.
            String dirname = sdf.format(new Date());
            dirname = Utilities.getDefaultName(dirname + "_", getPropagationNames());
            File dataDir = new File(dir, dirname);
            if (!dataDir.exists()) {
                dataDir.mkdir();
            }
            // The directory is set on the item before propagating, while the propagator is
            // attached only after propagation succeeds.
            item.setDir(dataDir);
            PropagatorImpl propagator = new PropagatorImpl(configuration, dataDir);
            propagator.propagate(chain.getRootSubsystem(), item.getInterval());
            item.setPropagator(propagator);
            item.persistInfo();
            // persistPropagator writes the structure again through the same context that propagate
            // already persisted.
            item.persistPropagator();
        } catch (PropagationException ex) {
            throw new PropagationManagerException(Keys.get2("Error de propagacion"), ex);
        }
    }

    public void add(PropagationManagerData item) {

    }

    public PropagationManagerData get(int index) {
        return null;
    }

    public void delete(List<PropagationManagerData> deleteList) {

    }

    public List<String> getPropagationNames() {
        // A new list is built on each call, so callers can change it without touching the
        // manager's items.
        List<String> names = new ArrayList<>();
        for (PropagationManagerData data : dataList) {
            names.add(data.getName());
        }
        return names;
    }
}
