/*
 * Checks every license against the expected product, version, flavor and serial and collects each
 * failure, so one call reports all invalid licenses instead of stopping at the first.
 */
package com.garvonix.licensegenerator.xmllicense;

import com.garvonix.licensegenerator.exception.InvalidLicenseException;
import com.garvonix.licensegenerator.exception.LicensesValidatorException;
import com.garvonix.licensegenerator.exception.LicensesValidatorExceptionInfo;

import java.util.ArrayList;
import java.util.List;

public class XMLLicensesValidator {
	private List<XMLLicense> licenciasValidas=new ArrayList<XMLLicense>();
	
	public void check(String product, String version, String flavor, 
			String serial, int initCounter, List<XMLLicense> lics) 
			throws LicensesValidatorException {
		List<LicensesValidatorExceptionInfo> infoList = new ArrayList<LicensesValidatorExceptionInfo>(lics.size());
		for (XMLLicense lic : lics) {
			try {
				lic.check(product, version, flavor, serial, initCounter);
			} catch (InvalidLicenseException e) {
				infoList.add(new LicensesValidatorExceptionInfo(lic, e));
			}
		}
		// A file without licenses is refused as well
		if(!infoList.isEmpty() || lics.isEmpty()) {
			// When there were no licenses, the thrown exception carries an empty info list.
			throw new LicensesValidatorException(infoList);
		}
	}

	@Deprecated
	public boolean validateForUpdates(String product, String version, 
			String flavor, String serial, int initCounter, List<XMLLicense> lics) 
	throws InvalidLicenseException {
		// Always returns false; nothing is checked.
		boolean result=false;
		return result;
	}
	
	@Deprecated
	public String[][] getUsersAndPasswords() throws InvalidLicenseException {
		// Reads licenciasValidas and returns null when it is empty; otherwise it gives one row per
		// license, with the decrypted user in column 0 and the password in column 1.
		int size = licenciasValidas.size();
		if (size >0) {
			String[][] access = new String[size][2];
			for (int i = 0; i < licenciasValidas.size(); i++) {
				XMLLicense lic = licenciasValidas.get(i);
				access[i][0] = lic.decryptUser();
				access[i][1] = lic.decryptPass();
			}
			return access;
		} else {
			return null;
		}
	}
}
