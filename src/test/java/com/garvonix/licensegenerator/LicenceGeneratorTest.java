/*
 * Runs the generator in a child JVM inside a temporary folder holding fresh keys, then reads the
 * license file it leaves there and checks product, version, flavor and expiry. It then validates
 * the file in another child JVM through LicenseCheckRun. Keys must be created first, because both
 * child programs read them from their working folder.
 */
package com.garvonix.licensegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvonix.licensegenerator.xmllicense.LicenseCheckRun;
import com.garvonix.licensegenerator.xmllicense.XMLLicense;
import com.garvonix.licensegenerator.xmllicense.XMLLicensesReader;
import com.garvonix.licensegenerator.xmllicense.XMLStaticLicense;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The generator writes the two-month demo license, stamped with the private key, for the
 * developers' hosts only.
 */
public class LicenceGeneratorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesTheDemoLicense() throws Exception {
        ChildJvm.createKeys(tmp.getRoot());
        ChildJvm.run(tmp.getRoot(), LicenceGenerator.class);

        // The expected file name joins product, version and flavor with dashes.
        File file = new File(tmp.getRoot(), "MES Licence-6.2-Demo.lic");
        List<XMLLicense> lics = new XMLLicensesReader().read(file);
        assertEquals(1, lics.size());
        XMLStaticLicense lic = (XMLStaticLicense) lics.get(0);
        assertEquals("MES Licence", lic.getProduct());
        assertEquals("6.2", lic.getVersion());
        assertEquals("Demo", lic.getFlavor());
        // The expected expiry is the current day plus two months, formatted as dd/MM/yyyy and
        // computed in this JVM after the generator has run.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 2);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(c.getTime()), lic.getExpiration());

        // The stamp holds (the check gets past it) and the license is bound to other hosts
        String out = ChildJvm.run(tmp.getRoot(), LicenseCheckRun.class, "check", file.getName(), "MES Licence", "6.2",
                "Demo", "433", "0");
        // Arguments are check, the file, product, version, flavor, serial 433 and counter 0. The
        // reason printed must be the MAC one rather than a failure earlier in the check.
        assertTrue(out, out.contains("RESULT: MAC no encontrada"));
    }
}
