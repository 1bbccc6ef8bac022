/*
 * Validates the installed application license. check() first tries to refresh the license file
 * from the configured remote server, then reads it and hands its entries to the XML validator. The
 * validator also receives this build's name, version, flavor, serial number and a time-mark
 * counter. The license file name is fixed when the class loads, joining name, version, serial and
 * flavor with hyphens, and the file lives under conf/. Validation runs only in installer run mode;
 * otherwise check throws.
 */
package cl.cgs.rmes.main.core;

import cl.cge.nofuture.MarkFileException;
import cl.cgs.rmes.server.ConfigServer;
import cl.cgs.rmes.server.LicenseImporterUtility;
import cl.cgs.rmes.server.URLSuite;

import com.garvonix.licensegenerator.exception.LicenseException;
import com.garvonix.licensegenerator.exception.LicensesValidatorException;
import com.garvonix.licensegenerator.xmllicense.XMLLicense;
import com.garvonix.licensegenerator.xmllicense.XMLLicensesReader;
import com.garvonix.licensegenerator.xmllicense.XMLLicensesValidator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LicenseChecker {

    private static final String name = BasicsFeatures.getLicenseName();
    private static final String version = BasicsFeatures.getVersion();
    private static final String number = BasicsFeatures.getSerialNumber();
    private static final String flavor = BasicsFeatures.getAppClientVersionShortName();
    /**
     * Example: name A, version 6.5, serial 7 and flavor X give A-6.5-7-X.lic.
     */
    private static final String licenseName = name + "-" + version + "-" + number + "-" + flavor + ".lic";
    private static final String licenseDir = "conf/";

    public static void check() throws LicenseException, LicensesValidatorException, MarkFileException {

        File file = new File(getLicenseRelPath());
        // The download runs first so that a server copy overwrites the local file before it is
        // read; a failed connection or a null download leaves the local file as it is.
        updateLicenseFromServer(file);
        check(file);

    }

    public static void check(File file) throws LicenseException, LicensesValidatorException, MarkFileException {

        RunMode runMode = MainConfig.getInstance().getRunMode();

        if (!runMode.isIntaller()) {
            throw new RuntimeException("Solo se debe entrar a esta clase si el RunMode es INSTALLER");
        }

        int actualCounter = TimeMarkerUtilities.updateMarks();

        /*
         * Leo la licencia desde archivo.
         */
        XMLLicensesReader xmlLicense = new XMLLicensesReader();
        List<XMLLicense> lics = xmlLicense.read(file);

        // El validador genera una excepción cuando hay problemas.
        XMLLicensesValidator validator = new XMLLicensesValidator();
        validator.check(name, version, flavor, number, actualCounter, lics);

    }

    public static String getLicenseDir() {
        return licenseDir;
    }

    public static String getLicenseRelPath() {
        return licenseDir + licenseName;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
    }

    private static void updateLicenseFromServer(File file) {
        // Actualiza por si acaso la licencia desde el Servidor Remoto
        URLSuite url = ConfigServer.getServerURL();

        // Datos de la conexion
        String host = url.getHost();
        String port = url.getPort();

        String providerURL = "http-remoting://" + host + ":" + port;
        LicenseImporterUtility pu = new LicenseImporterUtility(LicenseChecker.class.getClassLoader(), providerURL);

        boolean ok = pu.testConnection();
        if (ok) {
            // Requested under the same file name as the local copy; null means there is nothing to
            // write.
            String fileLicense = pu.downloadLicenseFile(licenseName);
            if (fileLicense != null) {
                try {
                    // FileWriter replaces the local file's contents with the downloaded text.
                    FileWriter fw = new FileWriter(file);
                    fw.write(fileLicense);
                    fw.close();
                } catch (IOException ex) {
                    Logger.getLogger(LicenseLoaderPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }
}
