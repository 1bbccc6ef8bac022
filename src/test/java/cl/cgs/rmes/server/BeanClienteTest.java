/*
 * Checks the server's failure-mode catalog for an uploaded plant. The catalog is uploaded twice
 * with growing data, then read back both by plant id and from the list of all catalogs, where it
 * must appear exactly once. A second test points the client at a port with no server and expects
 * createReport to return false.
 */
package cl.cgs.rmes.server;

import cl.cgs.engine.transportadores.EngineCatalog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The plant's catalog of failure modes on the server: uploaded, replaced, and read back alone and in
 * the list of catalogs of the user's company structure.
 */
public class BeanClienteTest {

    @Test
    public void catalogOfThePlantIsStoredAndReplaced() throws Exception {
        ServerTestPlant.assumeServer();
        // Uploads the test plant and gives its id; signing in then makes the following bean calls
        // run as that user.
        int id = ServerTestPlant.upload();
        ServerTestPlant.signIn();
        BeanCliente client = new BeanCliente(getClass().getClassLoader(), ServerTestPlant.providerURL());

        EngineCatalog catalog = new EngineCatalog();
        catalog.setIdPlanta(id);
        catalog.setIdGrafo(1);
        catalog.setData("FM1;Rodamiento trabado\nFM2;Correa cortada");
        assertTrue(client.uploadCatalog(catalog));
        catalog.setData("FM1;Rodamiento trabado\nFM2;Correa cortada\nFM3;Motor quemado");
        // The second upload for the same plant id replaces the first: reads below see the
        // three-mode data, and only one catalog is listed.
        assertTrue(client.uploadCatalog(catalog));

        assertEquals(catalog.getData(), client.getCatalog(id).getData());
        EngineCatalog listed = null;
        for (EngineCatalog c : client.getAllCatalogs()) {
            if (c.getIdPlanta() == id) {
                // The first catalog for this plant sets listed; a second one would find listed
                // already set and fail here.
                assertEquals("one catalog a plant", null, listed);
                listed = c;
            }
        }
        assertNotNull(listed);
        assertEquals(ServerTestPlant.NAME, listed.getPlantName());
        assertEquals(ServerTestPlant.NICK, listed.getPlantNick());
        assertEquals(catalog.getData(), listed.getData());
    }

    @Test
    public void aReportIsNotToldCreatedWhenNoServerAnswers() throws Exception {
        // Port 1 on loopback has no server. This test needs no running server, so it does not call
        // assumeServer.
        BeanCliente client = new BeanCliente(getClass().getClassLoader(), "http-remoting://127.0.0.1:1");

        assertFalse(client.createReport(ServerTestPlant.node(1), ServerTestPlant.FROM, ServerTestPlant.TO));
    }
}
