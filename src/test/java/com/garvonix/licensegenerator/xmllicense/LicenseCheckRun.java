package com.garvonix.licensegenerator.xmllicense;

import com.garvonix.licensegenerator.exception.LicenseException;
import com.garvonix.licensegenerator.exception.LicensesValidatorException;
import com.garvonix.licensegenerator.mac.core.LocalMacsExtractor;
import com.garvonix.licensegenerator.mac.core.MACAddress;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Test helper run in the key folder (see ChildJvm).
 * "write FILE DAYS MACS COUNTER": writes a static license of product P, version 1.0, flavor F,
 * serial 7, expiring in DAYS days (negative: already expired), for MACS ("local" for the MACs of
 * this machine) and initial counter COUNTER.
 * "check FILE PRODUCT VERSION FLAVOR SERIAL COUNTER": reads and validates, prints
 * "RESULT: OK" or "RESULT: " and the reason.
 */
public class LicenseCheckRun {

    public static void main(String[] args) throws Exception {
        // The path is relative to the working folder that ChildJvm sets.
        File file = new File(args[1]);
        if (args[0].equals("write")) {
            Calendar c = Calendar.getInstance();
            // Adding days rolls over months. For example, -1 on the first of a month gives the
            // last day of the previous month.
            c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(args[2]));
            StringBuilder macs = new StringBuilder();
            if (args[3].equals("local")) {
                for (MACAddress mac : LocalMacsExtractor.getLocalMacs()) {
                    // The MACs are separated by spaces, with one trailing space.
                    macs.append(mac).append(' ');
                }
            } else {
                macs.append(args[3]);
            }
            XMLStaticLicense lic = new XMLStaticLicense();
            lic.setUid("F-test");
            lic.setUser("");
            lic.setPass("");
            lic.setProduct("P");
            lic.setVersion("1.0");
            lic.setFlavor("F");
            lic.setSerial("7");
            lic.setUsersAsString("");
            // This is the same dd/MM/yyyy form that LicenceGeneratorTest expects in a license.
            lic.setExpiration(new SimpleDateFormat("dd/MM/yyyy").format(c.getTime()));
            lic.setMacListAsString(macs.toString());
            lic.setNtpServer("");
            lic.setNtpRequiered(false);
            lic.setInitCounter(Integer.parseInt(args[4]));
            new XMLLicensesWriter().export(Collections.<XMLLicense>singletonList(lic), file);
        } else {
            try {
                List<XMLLicense> lics = new XMLLicensesReader().read(file);
                // args[2] to args[5] are product, version, flavor and serial, and args[6] is the
                // counter.
                new XMLLicensesValidator().check(args[2], args[3], args[4], args[5], Integer.parseInt(args[6]), lics);
                System.out.println("RESULT: OK");
            } catch (LicensesValidatorException | LicenseException ex) {
                // Only these two exceptions become a RESULT line. Any other exception ends the JVM
                // with a non-zero exit, which ChildJvm reports as a failure.
                System.out.println("RESULT: " + ex.getMessage());
            }
        }
    }
}
