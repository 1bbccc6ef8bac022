/*
 * Writes the extracted host to an XML file in a temporary folder, reads it back with
 * XmlHostReader, and checks the name and each adapter's fields.
 */
package cl.cgs.security.macextractor.xml;

import static org.junit.Assert.assertEquals;

import cl.cgs.security.macextractor.core.Adapter;
import cl.cgs.security.macextractor.core.Host;
import cl.cgs.security.macextractor.core.HostExtractor;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The host written to XML is read back with the same name and adapters.
 */
public class XmlHostWriterTest {

    /**
     * JUnit creates the folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void hostWrittenIsReadBack() throws Exception {
        Host host = HostExtractor.getHost();
        File file = new File(tmp.getRoot(), "host.xml");
        XmlHostWriter.getInstance().write(host, file);
        Host read = XmlHostReader.getInstance().read(file);

        assertEquals(host.getName(), read.getName());
        assertEquals(host.getAdapterList().size(), read.getAdapterList().size());
        // Adapters are compared by index, so writing and reading have to keep their order.
        for (int i = 0; i < host.getAdapterList().size(); i++) {
            Adapter a = host.getAdapterList().get(i);
            Adapter b = read.getAdapterList().get(i);
            assertEquals(a.getName(), b.getName());
            assertEquals(a.getDisplayName(), b.getDisplayName());
            assertEquals(a.getMac(), b.getMac());
            assertEquals(a.isUp(), b.isUp());
        }
    }
}
