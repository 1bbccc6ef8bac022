/*
 * Compares the host that HostExtractor reports with the interfaces java.net lists for this
 * machine. It also checks what print writes for each adapter and checks Crypter's digest against a
 * known MD5 value.
 */
package cl.cgs.security.macextractor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.NetworkInterface;
import java.util.Collections;

import org.junit.Test;

/**
 * The host of this machine lists every network interface that has a six byte hardware address,
 * and prints them.
 */
public class HostExtractorTest {

    @Test
    public void hostListsAndPrintsTheMacsOfThisMachine() throws Exception {
        Host host = HostExtractor.getHost();
        int expected = 0;
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            byte[] mac = ni.getHardwareAddress();
            // Interfaces with no hardware address, or with one that is not six bytes long, are not
            // counted.
            if (mac != null && mac.length == 6) {
                expected++;
                // %02x on a byte gives two lowercase hex digits even for a negative byte (-1
                // becomes ff); this is the form getMac().toString() has to match.
                String text = String.format("%02x-%02x-%02x-%02x-%02x-%02x", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
                boolean found = false;
                for (Adapter a : host.getAdapterList()) {
                    found |= a.getName().equals(ni.getName()) && a.getMac().toString().equals(text);
                }
                assertTrue("MAC de " + ni.getName(), found);
            }
        }
        // Equal counts mean the host holds no adapter beyond the six-byte ones.
        assertEquals(expected, host.getAdapterList().size());
        assertFalse(host.getName().isEmpty());

        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // System.out is swapped for a buffer and restored in finally, so a failing print leaves
        // later output untouched.
        System.setOut(new PrintStream(buffer, true));
        try {
            host.print();
        } finally {
            System.setOut(out);
        }
        for (Adapter a : host.getAdapterList()) {
            assertTrue(buffer.toString().contains("mac: " + a.getMac()));
        }
    }

    @Test
    public void digestIsTheHexOfTheHash() {
        // The 16-byte MD5 of abc has to come out as 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Crypter.digest(CryptType.MD5, "abc"));
    }
}
