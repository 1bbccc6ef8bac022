package com.garvonix.licensegenerator.mac.xml;

import static org.junit.Assert.assertEquals;

import com.garvonix.licensegenerator.mac.core.Adapter;
import com.garvonix.licensegenerator.mac.core.Host;
import com.garvonix.licensegenerator.mac.core.HostExtractor;
import com.garvonix.licensegenerator.mac.core.LocalMacsExtractor;
import com.garvonix.licensegenerator.mac.core.MACAddress;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The host file a customer exports (from the license loader) is read back by the vendor with
 * the same name and MACs, and the local MAC list holds the same MACs, ethernet first.
 */
public class XmlHostWriterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void exportedHostIsReadBack() throws Exception {
        // This is the host of this machine, so the result depends on its adapters.
        Host host = HostExtractor.getHost();
        // The space, underscore and hyphen in the name must survive the write.
        host.setName("Planta_1 Equipo-2");
        File file = new File(tmp.getRoot(), "host.xml");
        XmlHostWriter.getInstance().write(host, file);
        Host read = XmlHostReader.getInstance().read(file);

        assertEquals("Planta_1 Equipo-2", read.getName());
        List<MACAddress> local = LocalMacsExtractor.getLocalMacs();
        // Equal sizes plus containment make the two MAC lists the same set when neither list has
        // duplicates.
        assertEquals(local.size(), read.getAdapterList().size());
        for (Adapter a : read.getAdapterList()) {
            assertEquals(true, local.contains(a.getMac()));
        }
        // Ethernet adapters come first
        boolean anyEthernet = false;
        boolean firstIsEthernet = false;
        for (Adapter a : read.getAdapterList()) {
            anyEthernet |= a.isEthernet();
            firstIsEthernet |= a.isEthernet() && a.getMac().equals(local.get(0));
        }
        // If any adapter is ethernet, the first local MAC must belong to an ethernet adapter. With
        // no ethernet adapter both values are false and the test passes.
        assertEquals(anyEthernet, firstIsEthernet);
    }
}
