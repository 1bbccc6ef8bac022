/*
 * Checks that a plant uploaded to the server appears in the signed-in user's company structure and
 * can be downloaded again. The structure must hold a single root named RMES, with the plant among
 * its direct children under that root's id. The downloaded .rmes file is imported into a local
 * project and opened. Its workspace must hold the plant's nick and one repository with the
 * expected stops, compared as durations in seconds.
 */
package cl.cgs.rmes.server;

import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The IDE's plant on the server: the uploaded plant stands in the company structure of the signed-in
 * user, and the plant downloaded back holds its repository of stops.
 */
public class PlantExporterUtilitiesTest {

    @Test
    public void uploadedPlantIsInTheCompanyStructureAndComesBackWithItsStops() throws Exception {
        ServerTestPlant.assumeServer();
        int id = ServerTestPlant.upload();
        // Signing in after the upload makes the structure below the signed-in user's own.
        ServerTestPlant.signIn();
        PlantExporterUtilities exporter = new PlantExporterUtilities(getClass().getClassLoader(),
                ServerTestPlant.providerURL());

        List<EngineNode> structure = exporter.getCompanyStructure();
        assertEquals(1, structure.size());
        EngineNode root = structure.get(0);
        assertEquals("RMES", root.getNodeName());
        EngineNode plant = null;
        for (EngineNode node : root.getChildren()) {
            if (node.getIdNode() == id) {
                plant = node;
            }
        }
        assertNotNull("the plant is in the company structure", plant);
        assertEquals(ServerTestPlant.NAME, plant.getNodeName());
        assertEquals(ServerTestPlant.NICK, plant.getNickName());
        assertEquals(root.getIdNode(), plant.getIdParent());

        // the plant file is written into the folder "server" of the given folder
        File dir = Files.createTempDirectory("rmes-download").toFile();
        new File(dir, "server").mkdir();
        // The file is written into dir/server under the plant's name with .rmes, which is why that
        // folder is created first.
        exporter.downloadRmesFile(dir.getPath(), id);
        StorageManager storage = new StorageManager(new File(dir, "proyectos"));
        RmesProject project = storage.importProject("descargada",
                new File(dir, "server/" + ServerTestPlant.NAME + ".rmes"));
        // The project is opened before its workspace is read for the checks.
        storage.openProject(project);
        Workspace ws = project.getWorkspace();
        assertEquals(ServerTestPlant.NICK, ws.getChain().getRootSubsystem().getNickname());
        List<IRepository> repositories = ws.getChain().getRepositoryManager().getRepositories();
        assertEquals(1, repositories.size());
        IRepository stops = repositories.get(0);
        assertEquals("Detenciones enero 2024", stops.getAlias());
        // Durations in seconds, in stored order: 7200, 14400 and 3600 are stops of 2 h, 4 h and 1
        // h.
        assertEquals(List.of(7200, 14400, 3600), durations(stops.getTuples("CH1")));
        assertEquals(List.of(10800), durations(stops.getTuples("CV1")));
    }

    /**
     * Maps each stop to its duration in whole seconds, keeping the order of the list.
     */
    private static List<Integer> durations(List<Tuple> tuples) {
        List<Integer> seconds = new ArrayList<>();
        for (Tuple t : tuples) {
            seconds.add(t.getDurInSecs());
        }
        return seconds;
    }
}
