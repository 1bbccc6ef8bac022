package cl.cgs.rmes.server;

import cl.cgs.engine.interfaces.IFCClienteRemote;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.EquipmentDataSourceType;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.loginSuite.LdapLoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

/**
 * The small plant that the server jobs work on, made with the IDE's own storage and uploaded as the
 * IDE does it ({@link PlantExporterUtilities#uploadPlanta}): a line "Planta Test K" (nick PTK) of two
 * equipments in series, a crusher CH1 (MTBF 1000 h) and a conveyor CV1 (MTBF 4000 h), with a repository
 * of stops in January 2024: CH1 stops 3 times (2 h, 4 h and 1 h, corrective), CV1 once (3 h, corrective).
 */
public final class ServerTestPlant {

    public static final String NAME = "Planta Test K";
    public static final String NICK = "PTK";
    /** The month of the stops, as the server's services take dates (yyyy-MM-dd). */
    public static final String FROM = "2024-01-01";
    public static final String TO = "2024-02-01";

    private ServerTestPlant() {
    }

    /** Skips the calling test unless .ci/run started the server (system property rmes.server). */
    public static void assumeServer() {
        assumeTrue("no RMES server (system property rmes.server)", System.getProperty("rmes.server") != null);
    }

    /** The provider URL of the settings (conf/server.properties). */
    public static String providerURL() {
        return ConfigServer.getServerURL().getProviderURL();
    }

    /**
     * Uploads the plant unless the server already has it, and returns its id on the server.
     */
    public static synchronized int upload() throws Exception {
        ClassLoader cl = ServerTestPlant.class.getClassLoader();
        PlantExporterUtilities exporter = new PlantExporterUtilities(cl, providerURL());
        assertTrue("the server answers the IDE's connection test", exporter.testConnection());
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
        // a new plant starts with its first equipment: the crusher
        Equipment crusher = (Equipment) root.getChilds().get(0);
        crusher.setName("Chancador");
        crusher.setNickname("CH1");
        crusher.setUserMtbf(1000);
        Equipment conveyor = new Equipment("Correa", "CV1");
        conveyor.setUserMtbf(4000);
        ws.addEquipment(root, conveyor);

        Repository repository = new Repository("Detenciones enero 2024");
        repository.put("CH1", stops("2024-01-03 08:00", 2, "2024-01-10 14:00", 4, "2024-01-20 02:00", 1));
        repository.put("CV1", stops("2024-01-15 10:00", 3));
        ws.getChain().getRepositoryManager().addRepository(repository);
        ws.getChain().getRepositoryManager().importToPlant(repository, ws.getChain());
        // the reliability model of each equipment: the user's MTBF (exponential), not the few stops
        crusher.setDataSourceType(EquipmentDataSourceType.MANUAL);
        conveyor.setDataSourceType(EquipmentDataSourceType.MANUAL);
        storage.saveProject(project);

        exporter = new PlantExporterUtilities(ws, cl, providerURL());
        assertTrue("the plant is uploaded", exporter.uploadPlanta(project));
        id = exporter.getAreaId(1, NAME);
        assertTrue("the server gives the uploaded plant an id", id > 0);
        return id;
    }

    /** Stops given as start ("yyyy-MM-dd HH:mm") and hours, pair after pair. */
    private static List<Tuple> stops(Object... startAndHours) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Tuple> tuples = new ArrayList<>();
        for (int i = 0; i < startAndHours.length; i += 2) {
            Date from = f.parse((String) startAndHours[i]);
            tuples.add(new Tuple(from, ((Integer) startAndHours[i + 1]) * 3600_000L));
        }
        return tuples;
    }

    /** The password that {@link #signIn()} gives the server's user "user" (it has none at first). */
    public static final String PASSWORD = "clave-prueba-K1";

    /**
     * Signs the IDE's session in as "user", as the IDE's sign-in dialog does: the user's password is
     * first set through the client bean (changePassword), then checked by {@link LoginSuite#authorize}.
     */
    public static LoginSuite signIn() throws Exception {
        URLSuite url = ConfigServer.getServerURL();
        assertTrue("the password is set", remote().changePassword("user", PASSWORD));
        LoginSuite login = LoginSuiteManager.getInstance().getLoginRmes();
        assertTrue("signed in: " + login.getMessageError(), login.authorize("user", PASSWORD, url.getHost(), url.getPort()));
        return login;
    }

    /** The client bean of the server, looked up as the clients' service user (see LoginSuite). */
    public static IFCClienteRemote remote() throws Exception {
        Properties prop = new Properties();
        prop.put(Context.INITIAL_CONTEXT_FACTORY, "org.jboss.naming.remote.client.InitialContextFactory");
        prop.put(Context.PROVIDER_URL, ConfigServer.getServerURL().getProviderURL());
        prop.put(Context.SECURITY_PRINCIPAL, "user");
        prop.put("jboss.naming.client.ejb.context", true);
        return (IFCClienteRemote) new InitialContext(prop).lookup(LdapLoginSuite.lookupClienteRemote);
    }

    /** GET of a path on the server's web port (host and port of conf/server.properties); the body as text. */
    public static String get(String path) throws Exception {
        URLSuite url = ConfigServer.getServerURL();
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + url.getHost() + ":" + url.getPort() + path).openConnection();
        c.setConnectTimeout(10_000);
        c.setReadTimeout(300_000);
        assertEquals("HTTP status of " + path, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** The plant as the IDE names it for the server's report calls. */
    public static EngineNode node(int id) {
        EngineNode node = new EngineNode(NAME, NICK, null);
        node.setIdNode(id);
        return node;
    }
}
