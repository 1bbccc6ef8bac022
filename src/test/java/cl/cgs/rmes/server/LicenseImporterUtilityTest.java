package cl.cgs.rmes.server;

import org.junit.Test;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Licence download from the server: the server holds no licence file, so the download is refused.
 */
public class LicenseImporterUtilityTest {

    @Test
    public void refusesWhenTheServerHoldsNoLicence() {
        ServerTestPlant.assumeServer();
        LicenseImporterUtility importer = new LicenseImporterUtility(getClass().getClassLoader(),
                ServerTestPlant.providerURL());
        // The connection is proven first, so a null download means a refusal, not an unreachable
        // server.
        assertTrue("the server answers", importer.testConnection());
        // The name names no file on the server, so the download is refused.
        assertNull(importer.downloadLicenseFile("rmes.lic"));
    }
}
