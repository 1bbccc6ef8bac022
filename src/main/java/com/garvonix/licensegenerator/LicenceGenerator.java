package com.garvonix.licensegenerator;

import com.garvonix.licensegenerator.exception.LicenseException;
import com.garvonix.licensegenerator.xmllicense.XMLLicense;
import com.garvonix.licensegenerator.xmllicense.XMLLicensesWriter;
import com.garvonix.licensegenerator.xmllicense.XMLStaticLicense;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Licence XML Generator. generates the license files (.lic) for <br>each project.
 * 
 * This instance is tied to the specific project and the flavor of the app. 
 * It holds the MACs of the development machines. In other cases we need to <br>change this MACS list
 */
public class LicenceGenerator {

	private String firstDeveloperMacs = "02-00-00-00-01-01 02-00-00-00-01-02";
	private String secondDeveloperMacs = "02-00-00-00-02-01 02-00-00-00-02-02 02-00-00-00-02-03 02-00-00-00-02-04 02-00-00-00-02-05"; 
	private String thirdDeveloperMacs = "02-00-00-00-03-01 02-00-00-00-03-02 02-00-00-00-03-03";
	private String fourthDeveloperMacs = "02-00-00-00-04-01 02-00-00-00-04-02";
	private String fifthDeveloperMacs = "02-00-00-00-05-01 02-00-00-00-05-02";

	/**
	 * Field initializers run in textual order, so every list joined here must be declared above
	 * it. The result is one space-separated list.
	 */
	private String macs = firstDeveloperMacs + " " + secondDeveloperMacs + " " + thirdDeveloperMacs + " " + fourthDeveloperMacs;

	// ---- Constructor ----
	public LicenceGenerator() {
		super();
	}
	
	/**
	 * Create the license file for the MES 6.2 demo.
	 */
	public void create() {
		String name = "MES Licence";
		String version = "6.2";
		String flavor = "Demo";

		// Get Actual Date
		Calendar calendar = Calendar.getInstance();
		Date actualDate = calendar.getTime();

		// Add 2 months
		calendar.add(Calendar.MONTH, 2);
		// Calendar.add clamps the day: a start on the 31st ends on the 30th if the target month
		// has only 30 days.
		Date expDate = calendar.getTime();

		// Date format
		SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getInstance();
		// Same dd/MM/yyyy pattern that LicenseManager and LicenseReader use.
		sdf.applyPattern("dd/MM/yyyy");
		
		// Create the vector for exportation
		Vector<XMLLicense> licenses = new Vector<XMLLicense>();

		// Properties of the license
		XMLStaticLicense lic = new XMLStaticLicense();

		// The uid holds only the flavor and the day, so two runs on the same day give the same
		// uid.
		lic.setUid(flavor + "-" + sdf.format(actualDate));
		lic.setUser("");
		lic.setPass("");
		lic.setProduct(name); // product name
		lic.setVersion(version);
		lic.setFlavor(flavor);
		lic.setSerial("433");
		lic.setUsersAsString("");
		lic.setExpiration(sdf.format(expDate));
		lic.setMacListAsString(macs);
		lic.setNtpServer("");
		lic.setNtpRequiered(false);
		lic.setInitCounter(-1);
		licenses.add(lic);

		// Create the exportation
		XMLLicensesWriter file = new XMLLicensesWriter();

		try {
			// A relative name, resolved against the working directory: "MES Licence-6.2-Demo.lic".
			String fileName = name+"-"+version+"-"+flavor+".lic";
			file.export(licenses, new File(fileName));
		} catch (LicenseException e) {
			// A failed export is only printed, and create still returns normally.
			e.printStackTrace();
		}
	}

	// ------------ MAIN -----------
	public static void main(String args[]) {
		LicenceGenerator lc = new LicenceGenerator();
		lc.create();
	}
}
