package cl.cgs.rmes.utilities;

import cl.cgs.rmes.main.core.LicenseChecker;

import com.garvonix.licensegenerator.LicenseDateFormat;
import com.garvonix.licensegenerator.exception.LicenseException;
import com.garvonix.licensegenerator.xmllicense.XMLLicense;
import com.garvonix.licensegenerator.xmllicense.XMLLicensesReader;
import com.garvonix.licensegenerator.xmllicense.XMLStaticLicense;

import java.io.File;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Lectura de la licencia instalada (solo para mostrar sus datos; la validacion la hace
 * {@link LicenseChecker}).
 */
public final class LicenseUtils {

	private LicenseUtils() {
	}

	/**
	 * Lee la licencia instalada en la carpeta de licencias
	 *
	 * @return la primera licencia estatica del fichero
	 * @throws LicenseException
	 *             si el fichero no se puede leer o no tiene una licencia estatica
	 */
	public static XMLStaticLicense getLicense() throws LicenseException {
		File file = new File(LicenseChecker.getLicenseRelPath());
		List<XMLLicense> licenses = new XMLLicensesReader().read(file);
		// Only the first static license is returned. Other license types in the file are skipped.
		for (XMLLicense license : licenses) {
			if (license instanceof XMLStaticLicense) {
				return (XMLStaticLicense) license;
			}
		}
		throw new LicenseException("No se encontro una licencia en el fichero: " + file);
	}

	/**
	 * Dias enteros que quedan hasta la expiracion de la licencia (cero o negativo si ya expiro)
	 *
	 * @throws LicenseException
	 *             si la fecha de expiracion no se puede leer
	 */
	public static int getLeftDays(XMLStaticLicense license) throws LicenseException {
		try {
			Date expiration = LicenseDateFormat.getInstance().parse(license.getExpiration());
			long diff = expiration.getTime() - new Date().getTime();
			// TimeUnit.DAYS.convert truncates toward zero. With 36 hours left the result is 1,
			// with under a day left it is 0, and a day and a half after expiry it is -1. The cast
			// to int assumes the difference fits.
			return (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
		} catch (ParseException ex) {
			throw new LicenseException("Fecha de expiracion no valida: " + license.getExpiration(), ex);
		}
	}
}
