package cl.cgs.engine.ejb;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.EquipmentDataSourceType;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.server.ConfigServer;
import cl.cgs.rmes.server.PlantExporterUtilities;
import cl.cgs.rmes.server.ServerTestPlant;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageManager;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import static org.junit.Assert.assertTrue;

/**
 * The plant of the engine's report jobs, made and uploaded as the IDE does it (see {@link ServerTestPlant}):
 * a line "Planta Test K2" (nick PTK2) of a crusher CH1 and a conveyor CV1 in series, with the same stops of
 * January 2024 (CH1: 2 h, 4 h and 1 h; CV1: 3 h) and a list of subsystems, the cluster "Chancado y correa",
 * of both equipments.
 */
final class EngineTestPlant {

    /**
     * NAME is how the server finds the plant's area. NICK and CLUSTER are what the report tests
     * look for in the database.
     */
    static final String NAME = "Planta Test K2";
    static final String NICK = "PTK2";
    static final String CLUSTER = "Chancado y correa";

    private EngineTestPlant() {
    }

    /**
     * Uploads the plant unless the server already has it, and returns its id on the server.
     */
    static synchronized int upload() throws Exception {
        ClassLoader cl = EngineTestPlant.class.getClassLoader();
        PlantExporterUtilities exporter = new PlantExporterUtilities(cl, ServerTestPlant.providerURL());
        // Fails here, with a clear message, when the server is not reachable, rather than later in
        // the upload.
        assertTrue("the server answers the IDE's connection test", exporter.testConnection());
        // An id above 0 means the plant is already on the server, and it is reused. Being
        // synchronized keeps two tests in one JVM from uploading it twice.
        int id = exporter.getAreaId(1, NAME);
        if (id > 0) {
            return id;
        }
        File dir = Files.createTempDirectory("rmes-plant").toFile();
        StorageManager storage = new StorageManager(dir);
        RmesProject project = storage.createProject(NAME);
        project.swap();
        Workspace ws = project.getWorkspace();
        Subsystem root = ws.getChain().getRootSubsystem();
        root.setNickname(NICK);
        Equipment crusher = new Equipment("Chancador", "CH1");
        crusher.setUserMtbf(1000);
        ws.addEquipment(root, crusher);
        Equipment conveyor = new Equipment("Correa", "CV1");
        conveyor.setUserMtbf(4000);
        ws.addEquipment(root, conveyor);

        Repository repository = new Repository("Detenciones enero 2024");
        // CH1 has three stops, 2 + 4 + 1 = 7 h, and CV1 has one of 3 h. The report tests check
        // these totals.
        repository.put("CH1", stops("2024-01-03 08:00", 2, "2024-01-10 14:00", 4, "2024-01-20 02:00", 1));
        repository.put("CV1", stops("2024-01-15 10:00", 3));
        ws.getChain().getRepositoryManager().addRepository(repository);
        ws.getChain().getRepositoryManager().importToPlant(repository, ws.getChain());
        crusher.setDataSourceType(EquipmentDataSourceType.MANUAL);
        conveyor.setDataSourceType(EquipmentDataSourceType.MANUAL);

        ListOfSubsystems cluster = new ListOfSubsystems(CLUSTER);
        cluster.getData().add(crusher);
        cluster.getData().add(conveyor);
        // a new plant has no list collection yet (the IDE's list actions make it, as here)
        List<ListOfSubsystems> lists = new ArrayList<>();
        lists.add(cluster);
        ws.getChain().setListOfSubsystems(lists);
        // The project is saved before the upload, which takes the stored project.
        storage.saveProject(project);

        // This exporter is built with the workspace for the upload. The first one, without it,
        // served only to test the connection and look up the id.
        exporter = new PlantExporterUtilities(ws, cl, ServerTestPlant.providerURL());
        assertTrue("the plant is uploaded", exporter.uploadPlanta(project));
        // uploadPlanta gives back only a boolean, so the id is looked up again by name.
        id = exporter.getAreaId(1, NAME);
        assertTrue("the server gives the uploaded plant an id", id > 0);
        return id;
    }

    /** Stops given as start ("yyyy-MM-dd HH:mm") and hours, pair after pair. */
    private static List<Tuple> stops(Object... startAndHours) throws Exception {
        // Parsed in the JVM's default time zone.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Tuple> tuples = new ArrayList<>();
        // Arguments come in pairs: a String start, then Integer hours. An odd count, or other
        // types, throw.
        for (int i = 0; i < startAndHours.length; i += 2) {
            Date from = f.parse((String) startAndHours[i]);
            // Hours to milliseconds, e.g. 2 h gives 7 200 000 ms.
            tuples.add(new Tuple(from, ((Integer) startAndHours[i + 1]) * 3600_000L));
        }
        return tuples;
    }

    /** A remote bean of the engine's EJB module, looked up as the IDE looks up its client bean. */
    static <T> T lookup(String bean, Class<T> remote) throws Exception {
        Properties prop = new Properties();
        prop.put(Context.INITIAL_CONTEXT_FACTORY, "org.jboss.naming.remote.client.InitialContextFactory");
        prop.put(Context.PROVIDER_URL, ConfigServer.getServerURL().getProviderURL());
        prop.put(Context.SECURITY_PRINCIPAL, "user");
        // This makes the JBoss remote naming context able to reach EJBs as well as look up names.
        prop.put("jboss.naming.client.ejb.context", true);
        // The JNDI name is application/module/bean!interface, e.g.
        // ear-rmes-server-suite/ejb-rmes-server-engine/FCClusterReportBean!cl.cgs.engine.interfaces.IFCClusterReport.
        return remote.cast(new InitialContext(prop).lookup(
                "ear-rmes-server-suite/ejb-rmes-server-engine/" + bean + "!" + remote.getName()));
    }

    /**
     * The engine's database (MariaDB on the server's host, database rmes; user and password by the system
     * properties rmes.db.user and rmes.db.password, by default those of .ci/server).
     */
    static Connection database() throws Exception {
        String host = ConfigServer.getServerURL().getHost();
        // Port 3306 and database rmes are fixed. The credentials come from the system properties,
        // or the defaults when they are unset.
        return DriverManager.getConnection("jdbc:mysql://" + host + ":3306/rmes",
                System.getProperty("rmes.db.user", "rmes"), System.getProperty("rmes.db.password", "rmes"));
    }
}
