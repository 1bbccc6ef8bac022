package cl.cgs.rmes.main.core;

import com.garvonix.licensegenerator.exception.LicenseException;
import com.garvonix.licensegenerator.exception.LicensesValidatorException;
import com.garvonix.licensegenerator.xmllicense.XMLLicense;
import com.garvonix.licensegenerator.xmllicense.XMLLicensesReader;
import com.garvonix.licensegenerator.xmllicense.XMLLicensesValidator;

import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Entry gate for the updater run mode: the license file must validate against the expected
 * constants before any flavor is selected for update.
 */
public final class UpdaterChecker {

    private static Logger logger = Logger.getLogger(UpdaterChecker.class);

    //datos esperados en la licencia
    public static final String  NAME = "updater-licence";
    public static final String  FLAVOR = "x";
    public static final String  VERSION = "x";
    public static final String  NUMBER = "x";
    /**
     * Not final, so any code can change the counter passed to the validator before check runs.
     */
    public static int COUNTER = -1;

    //nombre de la licencia que se debe leer
    //para determinar si los datos de la clase son correctos
    private static final String licenseFilename = "updater-licence.lic";

    public static void check(String[] args) throws LicenseException, LicensesValidatorException {
        check(args, new File(licenseFilename));    
    }
    
    
    //metodo para poder trabajar sin nombre fijo de archivo
    public static void check(String[] args, File license) throws LicenseException, LicensesValidatorException {
        //es para updater --> si no lo es salir
        RunMode runMode = MainConfig.getInstance().getRunMode();
        // Runs before the license is read, so a wrong run mode fails without touching the file.
        if(!runMode.isUpdater()) {
            throw new RuntimeException("Solo se debe entrar a esta clase si el RunMode es UPDATER");
        }

        //leer la licencia
        XMLLicensesReader xMLReader = new XMLLicensesReader();

        // The file name is resolved against the process working directory when the one-argument
        // overload is used.
        List<XMLLicense> lics = xMLReader.read(license);

        //validar la licencia contra los datos esperados
        XMLLicensesValidator val = new XMLLicensesValidator();
        // Any mismatch surfaces as the declared license exceptions, so selection below only runs
        // for a validated license.
        val.check(NAME, FLAVOR, VERSION, NUMBER, COUNTER, lics);

        //ahora en base al args seleccionar lo que se debe actualizar...
        if(args.length == 1) {
            //selecciona de acuerdo al flavor ingresado...
            FlavorSelector.select(args[0]);
        } else {
            // Zero or several arguments are rejected after validation has already succeeded.
            throw new RuntimeException("Parametros incorrectos. Debe ser 1");
        }
    }



}
