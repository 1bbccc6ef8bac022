/*
 * Builds signing keys and three license files once for the whole class, each written by
 * LicenseCheckRun "write" in a child JVM. Every check then starts another child JVM with "check"
 * and reads back only the text after its last "RESULT: " marker. The temporary folder is the only
 * state the tests share: the keys and every license file live there, so the checks depend on
 * keys() having run first.
 */
package com.garvonix.licensegenerator.xmllicense;

import static org.junit.Assert.assertTrue;

import com.garvonix.licensegenerator.ChildJvm;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A static license written for this machine is read and accepted; a wrong product, version,
 * flavor, host, an expired date, a lower usage counter, an edited file or a file without
 * licenses are refused. Keys and licenses live in the test's temporary folder.
 */
public class XMLLicensesValidatorTest {

    /**
     * As a class rule the folder exists before keys() runs and is kept until every test has
     * finished.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void keys() throws Exception {
        // The keys go into the same folder the child JVMs work in, and must exist before the write
        // calls below.
        ChildJvm.createKeys(tmp.getRoot());
        write("valid.lic", "30", "local", "5");
        // This file differs from valid.lic only in the day count, and the next only in the host
        // field, so each one isolates a single refusal.
        write("expired.lic", "-1", "local", "5");
        write("otherhost.lic", "30", "02-00-00-00-99-99", "5");
    }

    private static void write(String name, String days, String macs, String counter) throws Exception {
        ChildJvm.run(tmp.getRoot(), LicenseCheckRun.class, "write", name, days, macs, counter);
    }

    private static String check(String name, String product, String version, String flavor, String counter)
            throws Exception {
        String out = ChildJvm.run(tmp.getRoot(), LicenseCheckRun.class, "check", name, product, version, flavor, "7", counter);
        // Adding 8 skips the marker "RESULT: " itself; lastIndexOf means earlier output lines are
        // ignored.
        return out.substring(out.lastIndexOf("RESULT: ") + 8).trim();
    }

    @Test
    public void validLicenseIsAccepted() throws Exception {
        assertTrue(check("valid.lic", "P", "1.0", "F", "7").equals("OK"));
    }

    @Test
    public void wrongLicensesAreRefused() throws Exception {
        assertTrue(check("valid.lic", "Otro", "1.0", "F", "7").startsWith("Producto invalido"));
        assertTrue(check("valid.lic", "P", "2.0", "F", "7").startsWith("Version invalida"));
        assertTrue(check("valid.lic", "P", "1.0", "Full", "7").startsWith("Flavor invalido"));
        assertTrue(check("otherhost.lic", "P", "1.0", "F", "7").startsWith("MAC no encontrada"));
        assertTrue(check("expired.lic", "P", "1.0", "F", "7").startsWith("Licencia expirada"));
        // The counter 3 is below the 5 written into valid.lic.
        assertTrue(check("valid.lic", "P", "1.0", "F", "3").startsWith("Contador de uso invalido"));

        File valid = new File(tmp.getRoot(), "valid.lic");
        // ISO-8859-1 maps each byte to one char and back, so every byte outside the replaced
        // element is written unchanged.
        String text = new String(Files.readAllBytes(valid.toPath()), StandardCharsets.ISO_8859_1);
        // Only the expiration is changed, and to a far date, so the refusal must come from the
        // stamp and not from expiry.
        Files.write(new File(tmp.getRoot(), "edited.lic").toPath(),
                text.replaceAll("<expiration>[^<]*</expiration>", "<expiration>31/12/2999</expiration>")
                        .getBytes(StandardCharsets.ISO_8859_1));
        assertTrue(check("edited.lic", "P", "1.0", "F", "7").startsWith("Stamp modificado"));

        // This is well-formed XML with no license element inside it.
        Files.write(new File(tmp.getRoot(), "empty.lic").toPath(), "<licenses/>".getBytes(StandardCharsets.ISO_8859_1));
        assertTrue(check("empty.lic", "P", "1.0", "F", "7").startsWith("No se encontraron licencias"));
    }
}
