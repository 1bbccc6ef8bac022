/*
 * Test helpers for the RMES code. They find test resources relative to the working directory,
 * parse date, interval and tuple strings, and build repositories from CSV files or in-memory
 * tuples and attach them to the subsystems of a chain. They also construct subsystems and tuples,
 * and run steps of the failure propagation and metric pipeline so tests can inspect the
 * intermediate results. Attaching a repository follows a fixed order: set the repository, then
 * process the tuples, then set the distribution, and finally mark equipment as data-sourced.
 * Several helpers change shared singletons (Configuration, MainSystem, StorageOdb), so their
 * effects carry over to later tests in the same JVM.
 */
package cl.cgs.rmes.test.utilities;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.ChainHelper;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.EquipmentDataSourceType;
import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.ISearchCriteria;
import cl.cgs.rmes.common.ParallelMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.metricRf.DefaultMetricSupport;
import cl.cgs.rmes.historicCore.propagationRf.FailureDataProcessor;
import cl.cgs.rmes.historicCore.propagationRf.SplitterProcessor;
import cl.cgs.rmes.historicCore.util.ImportedDataProcessor;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCore.util.TupleFilterDurationTolerance;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.TupleReaderException;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicRepositoryData;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.conflict.ConflictException;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.task.RepositoryPreUpdateTask;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.task.RepositoryPreUpdateTaskResult;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.RepositoryUpdateCsvProcessor;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.warning.WarningException;
import cl.cgs.rmes.imported.tupleManagment.repository.ui.RmesRepositoryMaker;
import cl.cgs.rmes.imported.tupleManagment.repository.ui.RmesRepositoryMakerException;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.main.hidden.MainHiddenHistoricDialog;
import cl.cgs.rmes.main.storage.RMESOpenFileException;
import cl.cgs.rmes.main.storage.StorageOdb;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.schemas.XmlConnector;
import cl.cgs.rmes.resources.schemas.xml.Tiposconf;
import cl.cgs.rmes.test.fake.FakeMainSystem;
import cl.cgs.rmes.test.fake.FakePluginContext;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.historic.TupleFactory;

import java.awt.EventQueue;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TestUtilities {
    
    private static final boolean testOnInstalledMES = true;
    
    /**
     * Relative path, so files built from it resolve against the process working directory, not
     * against the directory returned by getRmesDir.
     */
    public static final String RESOURCES_DIR2 = "test-src/test-mes/cl/resources/";

    /**
     * The CSV fixture paths below are non-final statics built by string concatenation on
     * RESOURCES_DIR2, so each one is a plain relative path.
     */
    public static String BOMBA3_MCM_FILE = RESOURCES_DIR2 + "bomba3data_mc.csv";
    public static String BOMBA3_MCM_MP_FILE = RESOURCES_DIR2 + "bomba3data_mc_mp.csv";
    public static String BOMBA3_MCM_MP_DONP_FILE = RESOURCES_DIR2 + "bomba3data_mc_mp_donp.csv";

    public static String CORREA1_MCM_FILE = RESOURCES_DIR2 + "correa1data_mc.csv";
    public static String CORREA1_MCM_MP_FILE = RESOURCES_DIR2 + "correa1data_mc_mp.csv";
    public static String CORREA1_MCM_MP_DONP_FILE = RESOURCES_DIR2 + "correa1data_mc_mp_donp.csv";
    
    public static String HIDROCICLON1_MCM_MP_DONP_FILE = RESOURCES_DIR2 + "hidrociclon1data_mc_mp_donp.csv";
    public static String MOLINO1_MCM_MP_DONP_FILE = RESOURCES_DIR2 + "molino1data_mc_mp_donp.csv";

    /**
     * Returns the parent of user.dir. When user.dir is a filesystem root, getParentFile returns
     * null, and pathToRmesDir then fails with a NullPointerException.
     */
    public static File getRmesDir() {
        String homeDirName = System.getProperty("user.dir");
        File file = new File(homeDirName);
        return file.getParentFile();
    }

    public static String pathToRmesDir() {
        // Carpeta padre de la propiedad de sistema user.dir
        File rmesDir = getRmesDir();
        // Appends a trailing separator so callers can concatenate names directly. For example,
        // with user.dir "/a/core" the result is "/a/" and pathToTesting gives "/a/testing/".
        return rmesDir.getAbsolutePath() + File.separator;
    }

    public static String pathToTesting() {
        return pathToRmesDir() + "testing" + File.separator;
    }

    /**
     * Resolves <parent of user.dir>/testing/rmes/<filename> and checks that it exists first. A
     * missing file becomes an RMESOpenFileException naming the file instead of reaching the
     * storage layer.
     */
    public static Workspace loadTestWorkspace(String filename)
            throws RMESOpenFileException {
        File testDir = new File(pathToTesting());
        File rmesDir = new File(testDir, "rmes");
        File file = new File(rmesDir, filename);
        if (file.exists()) {
            return StorageOdb.getInstance().createWorkspace(file);
        }

        throw new RMESOpenFileException("Archivo no encontrado: " + filename);
    }
    
    /**
     * The accepted text format is whatever DateFormatRmes parses. ParseException is rethrown
     * unchecked so tests need no throws clause, and the original exception is not attached.
     */
    public static Date parseDate(String fullDate) {
        try {
            DateFormatRmes dFormat = DateFormatRmes.getInstance();
            return dFormat.parse(fullDate);
        } catch (ParseException ex) {
            throw new RuntimeException("No se pudo parsear la fecha: " + fullDate);
        }
    }

    public static int parseDateInt(String fullDate) {
        Date parseDate = parseDate(fullDate);
        return RmesDateManager.toDateInt(parseDate);
    }
    
    /**
     * The date text itself contains a comma, so the first two comma-separated fields are rejoined
     * into one date and the third is the duration in hours. For example, "A,B,2.5" becomes an
     * interval starting at "A,B" lasting 2.5 hours. Too few fields give an
     * ArrayIndexOutOfBoundsException, which is not caught here.
     */
    public static IInterval parseInterval(String intervalString) {
        try {
            String[] split = intervalString.split(",");

            String dateString = split[0] + "," + split[1];

            Date from = parseDate(dateString);
            double durInHours = Double.parseDouble(split[2]);
            return IntervalFactory.create(from, durInHours);

        } catch (NumberFormatException ex) {
            throw new RuntimeException("No se pudo parsear el intervalo: " + intervalString);
        }
    }

    /**
     * Same field convention as parseInterval, but with four fields forming two dates (fields 0–1
     * are the start, fields 2–3 are the end) instead of a duration.
     */
    public static IInterval parseIntervalFull(String intervalString) {
        try {
            String[] split = intervalString.split(",");

            String beginDateString = split[0] + "," + split[1];
            String endDateString = split[2] + "," + split[3];

            Date from = parseDate(beginDateString);
            Date to = parseDate(endDateString);

            return IntervalFactory.create(from, to);

        } catch (NumberFormatException ex) {
            throw new RuntimeException("No se pudo parsear el intervalo: " + intervalString);
        }
    }

    /**
     * Expects five comma-separated fields: start date (two fields), end date (two fields) and the
     * tuple type. The type is trimmed before TupleType.parse, so spaces after the comma are
     * accepted. Fields after the fifth are ignored.
     */
    public static Tuple parseTuple(String tupleString) {
        try {
            String[] split = tupleString.split(",");

            String beginDateString = split[0] + "," + split[1];
            String endDateString = split[2] + "," + split[3];

            Date from = parseDate(beginDateString);
            Date to = parseDate(endDateString);

            TupleType tt = TupleType.parse(split[4].trim());
            
            IInterval interval = IntervalFactory.create(from, to);

            return TupleFactory.create(interval, tt);

        } catch (NumberFormatException ex) {
            throw new RuntimeException("No se pudo parsear el intervalo: " + tupleString);
        }
    }

    /**
     * Opens testing/rmes/planta_chica_world_v3.rmes under the parent of user.dir using backslash
     * separators, and skips the existence check that loadTestWorkspace performs.
     */
    public static Workspace getPlantaChicaRmesWorkspace() throws Exception {
        String pathToCoreMes = pathToRmesDir();
        String filename = pathToCoreMes + "\\testing\\rmes\\planta_chica_world_v3.rmes";
        File file = new File(filename);
        return StorageOdb.getInstance().createWorkspace(file);
    }
    
    /**
     * Changes global state: the new workspace is added to the MainSystem singleton and made active
     * before being wrapped in a FakePluginContext, so later code reading the active workspace sees
     * this one. Checked open and plugin errors are rethrown unchecked with their cause.
     */
    public static PluginContext getRmesContext(File file) {
        try {
            Workspace ws = StorageOdb.getInstance().createWorkspace(file);
            MainSystem.getInstance().getWorkspaces().add(ws);
            MainSystem.getInstance().setActiveWorkspace(ws);
            return new FakePluginContext(ws);
        } catch (RMESOpenFileException | PluginException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Changes the global Configuration singleton. Defaults are reloaded first, because reloading
     * afterwards would overwrite the zero tolerances. Setting both tolerances to zero makes test
     * results independent of the overlap and duration tolerance rules, and the printed values
     * confirm this in test logs.
     */
    public static void configurePropertiesDefault() {
        Configuration conf = Configuration.getInstance();

        conf.reloadDefaults();
        // Configuracion determinada para los tests
        conf.getConfigurationDetention().setOverlapTolerance(0.0);
        conf.getConfigurationPropagation().setDurationTolerance(0.0);

        double ot = conf.getConfigurationDetention().getOverlapTolerance();
        double dmd = conf.getConfigurationPropagation().getDurationTolerance();
        System.out.println("OV.TOL.: " + ot + "\t DU.TOL: " + dmd);
    }
    
    /**
     * The overloads below all end in createRepository(chain, name, files), using "Repository" as
     * the name unless one is given.
     */
    public static IRepository createRepository(File file, FakeMainSystem ms)
            throws TupleReaderException, ConflictException {
        List<File> filesVector = new ArrayList<>();
        filesVector.add(file);
        return createRepository(filesVector, ms);
    }

    public static IRepository createRepository(List<File> files, FakeMainSystem ms)
            throws TupleReaderException, ConflictException {
        return createRepository(ms.getChain(), "Repository", files);
    }

    public static IRepository createRepository(File file, Chain chain)
            throws TupleReaderException, ConflictException {
        return createRepository(chain, "Repository", Arrays.asList(file));
    }

    public static IRepository createRepository(Chain chain, File... files)
            throws TupleReaderException, ConflictException {
        return createRepository(chain, "Repository", Arrays.asList(files));
    }

    public static IRepository createRepository(Chain chain, String reponame, File file)
            throws TupleReaderException, ConflictException {
        return createRepository(chain, reponame, Arrays.asList(file));
    }

    public static IRepository createRepository(Chain chain, String reponame, List<File> files)
            throws TupleReaderException, ConflictException {

        // The repository is built by makeRepositoryV2, which matches file contents to subsystems
        // by nickname or alias, not by makeRepositoryV1.
        IRepository repo = makeRepositoryV2(chain, reponame, files);

        // The repository is registered with the chain's manager before any subsystem is pointed at
        // it.
        chain.getRepositoryManager().addRepository(repo);
        Subsystem ssRoot = chain.getRootSubsystem();

        // The visitor gives each visited subsystem the new repository and then processes its
        // tuples. The distribution is set only after processing so it is computed from the new
        // tuples. Equipment is switched to the DATA source type so it uses these imported values.
        ssRoot.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                IHistoricData hd = ss.getImportedData();
                hd.setRepository(repo);

                hd.processTuples();
                hd.setDistribution();

                if (ss.isEquipment()) {
                    Equipment eq = (Equipment) ss;
                    eq.setDataSourceType(EquipmentDataSourceType.DATA);
                }
            }
        });

        return repo;
    }

    /**
     * Loads the type configuration from the classpath resource conf/typeconf.xml. It runs the
     * pre-update task synchronously on the calling thread through run(), then maps the task's
     * result through getBasicRepositoryData.
     */
    public static IRepository makeRepositoryV1(Chain chain, String reponame, List<File> files)
            throws ConflictException, TupleReaderException {
        XmlConnector conn = new XmlConnector("conf/typeconf.xml", TestUtilities.class.getClassLoader());
        Tiposconf tc = (Tiposconf) conn.unmarshall();

        RepositoryUpdateCsvProcessor processor = new RepositoryUpdateCsvProcessor(files, chain, reponame);
        processor.setTiposconf(tc);

        RepositoryPreUpdateTask task = new RepositoryPreUpdateTask(processor);
        task.run();

        BasicRepositoryData brData = getBasicRepositoryData(task);
        return brData.getProcessedRepository();
    }
    
    /**
     * Maps the task outcome. A conflict or CSV read error is rethrown as the checked exception
     * stored in the task. A warning is tolerated and returns the data just like OK. Any other
     * result prints the stored exception and fails with a RuntimeException naming the result.
     */
    public static BasicRepositoryData getBasicRepositoryData(
    		RepositoryPreUpdateTask task) throws ConflictException, TupleReaderException {
    	
		RepositoryPreUpdateTaskResult result = task.getResult();
		switch (result) {
		case CONFLICT_EXCEPTION:
			throw task.getConflictException();
		case TUPLE_READER_EXCEPTION:
			throw task.getCsvException();
		case WARNING_EXCEPTION:
			return task.getBasicRepositoryData();
		case OK:
			return task.getBasicRepositoryData();
		default: {
			Exception exception = task.getException();
			exception.printStackTrace();
			throw new RuntimeException("Resultado desconocido: "
					+ result);
		}
		}
    }

    public static IRepository makeRepositoryV2(Chain chain, String reponame, List<File> files)
            throws TupleReaderException {

        try {
            // The nickname/alias map from the chain is how the maker links data in the files to
            // subsystems, so it must be set before create() is called.
            Map<String, List<Subsystem>> nickAliasMap = ChainHelper.getInstance().getNickAliasMap(chain);

            RmesRepositoryMaker maker = new RmesRepositoryMaker();
            maker.setRepositoryName(reponame);
            maker.setElements(files);
            maker.setNickAliasMap(nickAliasMap);

            maker.create();

            return maker.getRepository();

        } catch (RmesRepositoryMakerException ex) {
            ex.printStackTrace();
            throw new TupleReaderException("Error al crear repositorio");
        }
    }
    
    public static void printWorkspaceTree(Chain chain) {
        Subsystem ssRoot = chain.getRootSubsystem();
        printSubsystemTree(ssRoot);
    }

    public static void printSubsystemTree(Subsystem ssRoot) {
        System.out.println("======================================");
        printSubsystemTree(ssRoot, "");
        System.out.println("======================================");
    }

    /**
     * Each level adds four spaces of indentation: the root prints at "", its children at "    ",
     * their children at eight spaces. Recursion stops at EQUIPMENT nodes, so children of equipment
     * are never printed.
     */
    private static void printSubsystemTree(Subsystem ss, String indent) {
        MesNodeType type = ss.getMesNodeType();
        System.out.println(indent + type.getNick() + " " + ss.getName()
                + " (" + ss.getNickname() + ")" + " " + ss.getImpact()
        );

        if (type != MesNodeType.EQUIPMENT) {
            List<Subsystem> ssChilds = ss.getChilds();
            for (Subsystem child : ssChilds) {
                printSubsystemTree(child, indent + "    ");
            }
        }
    }

    /**
     * Marco el nickname de los tuples.
     * @param tuples 
     * @param nick 
     */
    public static void updateNickForTuples(List<Tuple> tuples, String nick) {
        // Mutates the given tuples in place; the list itself is not changed.
        Iterator<Tuple> iit = tuples.iterator();
        while (iit.hasNext()) {
            Tuple next = iit.next();
            next.setNickTuple(nick);
        }
    }

    /**
     * Unlike getBasicRepositoryData, a warning result is thrown here as a WarningException, so
     * tests can assert that a file produces warnings. It uses the testing type configuration from
     * TiposconfFactory instead of the XML resource.
     */
    public static BasicRepositoryData read(FakeMainSystem ms, File file, Configuration conf)
            throws TupleReaderException, ConflictException, WarningException, Exception {

        Tiposconf tc = TiposconfFactory.createTestingTiposconf();

        List<File> files = Utilities.createArrayList(file);
        RepositoryUpdateCsvProcessor processor = new RepositoryUpdateCsvProcessor(files, ms.getChain(), "Repository");

        processor.setTiposconf(tc);

        RepositoryPreUpdateTask task = new RepositoryPreUpdateTask(processor);
        task.run();

        RepositoryPreUpdateTaskResult result = task.getResult();
        
        switch (result) {
            case CONFLICT_EXCEPTION:
                throw task.getConflictException();
                
            case TUPLE_READER_EXCEPTION:
                throw task.getCsvException();
                
            case WARNING_EXCEPTION:
                throw task.getWarningException();

            case OK:
                return task.getBasicRepositoryData();
            case UNKNOWN_EXCEPTION:
                throw task.getUnknownException();
            default:
                throw new RuntimeException("Tipo de excepcion no reconocida: " + result);
        }
    }
    
    /**
     * Matches the nickname exactly and case-sensitively through compareTo. When nothing matches,
     * the result is whatever Subsystem.search returns for no match.
     */
    public static Subsystem findByNick(FakeMainSystem ms, final String nick) {
        Subsystem ssRoot = ms.getChain().getRootSubsystem();

        Subsystem ss = ssRoot.search(new ISearchCriteria() {
            @Override
            public boolean isFound(Subsystem ss) {
                return ss.getNickname().compareTo(nick) == 0;
            }
        });

        return ss;
    }

    /**
     * The tolerance is inclusive: with precision 0.1, 1.0 against 1.1 passes and 1.0 against 1.2
     * throws. The message shows both values.
     */
    public static void assertDouble(double tValue, double eValue, double precision) {
        if (Math.abs(tValue - eValue) > precision) {
            throw new RuntimeException("testValue: " + tValue + "  eValue: " + eValue);
        }
    }

    /**
     * TuplesMaker turns the string rows into tuples, which then follow the same path as the list
     * overload.
     */
    public static void setTuples(Subsystem ss, Chain chain, String[] data) {
        List<Tuple> tuples = TuplesMaker.make(data);
        setTuples(ss, tuples, chain);
    }

    /**
     * A null list is silently ignored. Otherwise a repository named after the subsystem's nickname
     * is created, the tuples are stamped with that nickname and stored under it as the key, and
     * the repository is registered and attached to this single subsystem only.
     */
    public static void setTuples(Subsystem ss, List<Tuple> tuples, Chain chain) {

        if (tuples != null) {
            String nick = ss.getNickname();

            Repository aedb = new Repository(nick);

            updateNickForTuples(tuples, nick);
            aedb.put(nick, tuples);

            IRepositoryManager repositoryManager = chain.getRepositoryManager();
            repositoryManager.addRepository(aedb);

            IHistoricData hd = ss.getImportedData();

            // The repository is set before the tuples are processed, as in setRepository below,
            // so the processing sees the new tuples.
            hd.setRepository(aedb);
            hd.processTuples();
            hd.setDistribution();

            if (ss.isEquipment()) {
                Equipment eq = (Equipment) ss;
                eq.setDataSourceType(EquipmentDataSourceType.DATA);

                // The computed MTBF and operation time are read after processTuples and then
                // copied into the equipment's user values, so code reading the user-set figures
                // sees the imported data.
                double ot = hd.getOperationTime();
                eq.setUserMtbf(hd.getMtbf());
                eq.setUserOperationTime(ot);
            }
        }
    }

    /**
     * Basado en formato de 17 caracteres ('dd/MM/yy HH:mm:ss')
     */
    private static final SimpleDateFormat sdf_short = new SimpleDateFormat("dd/MM/yy HH:mm:ss");

    /**
     * Unlike parseDate, this uses the fixed pattern in sdf_short and keeps the ParseException as
     * the cause of the RuntimeException.
     */
    public static IInterval createInterval(String fromStr, String toStr) {
        try {
            Date from = createDate(fromStr);
            Date to = createDate(toStr);
            return IntervalFactory.create(from, to);
        } catch (ParseException ex) {
            throw new RuntimeException("formato de fecha invalido, debe ser 'dd/MM/yy HH:mm:ss'", ex);
        }
    }

    /**
     * SimpleDateFormat is lenient by default, so an out-of-range field rolls over ("32/01/20
     * 00:00:00" becomes 1 February). parse(String) also accepts trailing text after a valid
     * prefix.
     */
    public static Date createDate(String strShort) throws ParseException {
        return sdf_short.parse(strShort);
    }

    /**
     * Builds the Tuple directly with its constructor and setter, whereas parseTuple goes through
     * TupleFactory.
     */
    public static Tuple createTuple(String fromStr, String toStr, TupleType tt) {
        IInterval interval = createInterval(fromStr, toStr);
        Tuple tuple = new Tuple(interval);
        tuple.setTupleType(tt);
        return tuple;
    }

    public static Tuple createTuple(IInterval interval, TupleType tt) {
        Tuple tuple = new Tuple(interval);
        tuple.setTupleType(tt);
        return tuple;
    }

    /**
     * Returns a new mutable ArrayList in array order, so callers can add or remove tuples without
     * touching the array.
     */
    public static List<Tuple> createTupleList(Tuple []tupleArray) {
    	List<Tuple> tuples = new ArrayList<>();
    	for (Tuple t : tupleArray) {
			tuples.add(t);
		}
    	return tuples;
    }

    public static List<Tuple> createTupleList(Tuple tuple) {
        List<Tuple> tuples = new ArrayList<>();
        tuples.add(tuple);
        return tuples;
    }

    public static FractionMachine createFraction(String name) {
        return new FractionMachine(name);
    }

    public static ParallelMachine createParallel(String name) {
        return new ParallelMachine(name);
    }

    public static Equipment createEquipment(String name) {
        return new Equipment(name);
    }

    public static Equipment createEquipment(String name, double impact) {
        Equipment eq = new Equipment(name);
        eq.setImpact(impact);
        return eq;
    }

    /**
     * Applies setRepository to every node the pre-order visitor reaches. Unlike createRepository,
     * it does not register the repository with any chain's manager.
     */
    public static void setRepositoryAll(Subsystem ss, Repository repo) {
        ss.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem node) {
                setRepository(node, repo);
            }
        });
    }

    public static void setRepository(Subsystem ss, Repository repo) {
        IHistoricData hd = ss.getImportedData();
        hd.setRepository(repo);

        hd.processTuples();
        hd.setDistribution();

        if (ss.isEquipment()) {
            Equipment eq = (Equipment) ss;
            eq.setDataSourceType(EquipmentDataSourceType.DATA);
        }
    }
    
    
    /**
     * The dialog is created and shown on the AWT event dispatch thread through invokeLater, so
     * this method returns immediately. The dialog has no parent window.
     */
    public static void showHistoricDebug(final Chain chain, final IInterval interval) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                MainHiddenHistoricDialog dialog = new MainHiddenHistoricDialog(null, chain, interval);
                dialog.showMe();
            }
        });
    }

    public static void printTestCase(Chain chain, IInterval interval) {
        TestCasePrinter printer = new TestCasePrinter(chain, interval);
        printer.print();
    }

    /**
     * Rebuilds the inputs to one propagation step for ss. Entry i of pds holds the propagator's
     * rate data for child i, keeping the same order as getChilds.
     */
    public static List<List<IFailure>> getPrefails(ISsPropagator propagator, Subsystem ss, Configuration conf, IInterval interval) {
        List<Subsystem> childs = ss.getChilds();

        int childCount = childs.size();
        PropagationData[] pds = new PropagationData[childCount];
        for (int i = 0; i < childCount; i++) {
            pds[i] = propagator.getPropagationDataRate(childs.get(i));
        }

        // Recopilo fallas importadas
        PropagationData bucket = new PropagationData();
        
        ImportedDataProcessor idp = new ImportedDataProcessor();
        idp.processImportedData(ss, bucket, interval,
                new TupleFilterDurationTolerance(conf));

        FailureDataProcessor fdp = new FailureDataProcessor();
        fdp.processFailureDataNoEquipment(ss, bucket, pds);

        SplitterProcessor sp = new SplitterProcessor();
        return sp.process(ss, bucket.getFailures());
    }

    /**
     * With a failure given, the metric covers exactly that failure's span as one event (init,
     * process, finish) before calculating. With a null failure, only the span of the first element
     * of fails is added and no event is processed; an empty list then throws
     * IndexOutOfBoundsException.
     */
    public static DefaultMetricSupport calculate(List<IFailure> fails, IFailure fail, Configuration conf) {

        DefaultMetricSupport dms = new DefaultMetricSupport(conf.getConfigurationMetric());

        if(fail != null) {
            IInterval intv = IntervalFactory.create(fail.getFrom(), fail.getTo());
            dms.addInterval(intv);

            dms.initEvent(intv.getFrom());
            dms.processFail(fail, intv);
            dms.finishEvent(intv.getTo());
            dms.calculate();

        } else {
            IInterval intv = IntervalFactory.create(fails.get(0).getFrom(), fails.get(0).getTo());
            dms.addInterval(intv);
            dms.calculate();
        }
        
        return dms;
    }

    public static Configuration loadDefaultConfiguration() {
        // Reloads defaults on the object returned by duplicate(), not on the singleton itself as
        // configurePropertiesDefault does, and does not zero any tolerances.
        Configuration conf = Configuration.getInstance().duplicate();
        conf.reloadDefaults();
        return conf;
    }
}
