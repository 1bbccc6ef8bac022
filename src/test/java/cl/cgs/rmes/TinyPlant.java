package cl.cgs.rmes;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.MultipleMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.task.RepositoryPreUpdateTask;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.task.RepositoryPreUpdateTaskResult;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.RepositoryUpdateCsvProcessor;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.io.File;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.List;

/**
 * A small plant for tests: a workspace whose blocks are built as the diagram actions build them, and
 * historic stops of one day (01/01/2008) read from a CSV file into a repository that is imported to
 * the plant, as the repository manager does.
 */
public final class TinyPlant {

    /**
     * Each instance has its own workspace, so tests share no blocks or stops.
     */
    public final Workspace ws = new Workspace("Planta");
    public final Subsystem root = ws.getChain().getRootSubsystem();
    private ISsPropagator propagator;
    private Configuration conf;

    public Equipment eq(Subsystem parent, String nick) {
        // The nick serves as both arguments.
        Equipment eq = new Equipment(nick, nick);
        ws.addEquipment(parent, eq);
        return eq;
    }

    public <M extends MultipleMachine> M group(M mm, Subsystem... children) {
        List<Subsystem> list = Arrays.asList(children);
        // The group goes under the first child's parent; with no children this throws
        // ArrayIndexOutOfBoundsException.
        ws.addMultipleMachine(children[0].getParent(), mm, list);
        return mm;
    }

    /** Writes the given CSV lines (generic layout) to a file. */
    public static File csv(String... lines) throws Exception {
        // The file is deleted when the JVM exits.
        File file = File.createTempFile("stops", ".csv");
        file.deleteOnExit();
        try (PrintWriter w = new PrintWriter(file, "UTF-8")) {
            for (String line : lines) {
                w.println(line);
            }
        }
        return file;
    }

    /**
     * CSV lines (generic layout) of stops of 01/01/2008, each given as "NICK TYPE-CAUSE HH:MM HOURS",
     * e.g. "CH1 MC-M 02:00 2".
     */
    public static String[] lines(String... stops) {
        String[] lines = new String[stops.length];
        for (int i = 0; i < stops.length; i++) {
            String[] s = stops[i].split(" ");
            String[] type = s[1].split("-");
            // E.g. "CH1 MC-M 02:00 2" gives "01/01/2008;02:00:00;2;MC;M;0;CH1;-1;-1;-1;-1;1;0".
            // The date is always Jan 1, fields after the fourth are ignored, and a TYPE-CAUSE
            // without a dash throws.
            lines[i] = "01/01/2008;" + s[2] + ":00;" + s[3] + ";" + type[0] + ";" + type[1] + ";0;" + s[0]
                    + ";-1;-1;-1;-1;1;0";
        }
        return lines;
    }

    /** Reads the stops into a new repository of the workspace and imports it to the plant. */
    public static IRepository stops(Workspace ws, String... stops) throws Exception {
        return read(ws, csv(lines(stops)));
    }

    /** Reads a CSV file of stops into a new repository, as the repository manager does, and imports it. */
    public static IRepository read(Workspace ws, File file) throws Exception {
        RepositoryPreUpdateTask task = new RepositoryPreUpdateTask(
                new RepositoryUpdateCsvProcessor(file, ws.getChain(), "Historico"));
        // Runs on the calling thread, so the repository exists when run returns.
        task.run();
        if (task.getResult() != RepositoryPreUpdateTaskResult.OK) {
            throw new AssertionError(task.getResult() + ": " + task.getException());
        }
        List<IRepository> repositories = ws.getChain().getRepositoryManager().getRepositories();
        // The new repository is taken to be the last one of the manager.
        IRepository repository = repositories.get(repositories.size() - 1);
        ws.getChain().getRepositoryManager().importToPlant(repository, ws.getChain());
        return repository;
    }

    public IRepository stops(String... stops) throws Exception {
        return stops(ws, stops);
    }

    public static IInterval day() throws Exception {
        DateFormatRmes df = DateFormatRmes.getInstance();
        // From 00:00 on Jan 1 to 00:00 on Jan 2: 24 h.
        return IntervalFactory.create(df.parse("01/01/2008, 00:00:00"), df.parse("02/01/2008, 00:00:00"));
    }

    /** Propagates the stops of the day through the whole plant, as the calculators do. */
    public TinyPlant propagate() throws Exception {
        return propagate(Configuration.getInstance());
    }

    /** Propagates with other settings, as a calculator given its own settings does. */
    public TinyPlant propagate(Configuration conf) throws Exception {
        // Kept so metric calculates with the settings the stops were propagated with.
        this.conf = conf;
        propagator = PropagatorFactory.createPropagator(conf);
        propagator.propagate(root, day());
        return this;
    }

    /** The indicators of a block over the day, after {@link #propagate()}. */
    public IMetric metric(Subsystem ss) throws Exception {
        // Before propagate, conf and propagator are still null.
        IMetric metric = MetricFactory.getMetric(conf);
        metric.calculate(propagator, ss, day());
        return metric;
    }
}
