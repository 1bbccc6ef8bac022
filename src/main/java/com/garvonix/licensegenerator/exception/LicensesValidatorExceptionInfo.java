/*
 * Pairs a license with the exception raised while checking it, and lets callers get the license
 * back as whichever concrete XML type it actually is.
 */
package com.garvonix.licensegenerator.exception;

import com.garvonix.licensegenerator.xmllicense.XMLFloatingLicense;
import com.garvonix.licensegenerator.xmllicense.XMLLicense;
import com.garvonix.licensegenerator.xmllicense.XMLStaticLicense;

public class LicensesValidatorExceptionInfo {
    private XMLLicense lic;
    private InvalidLicenseException ex;

    public LicensesValidatorExceptionInfo(XMLLicense lic, InvalidLicenseException ex) {
        this.lic = lic;
        this.ex = ex;
    }

    public InvalidLicenseException getInvalidLicenseException() {
        return ex;
    }

    /**
     * Returns null whenever the stored license is not a static one, so callers must check before
     * use; the floating getter below follows the same rule.
     */
    public XMLStaticLicense getStaticLicense() {
        if (lic instanceof XMLStaticLicense) {
            return (XMLStaticLicense) lic;
        }
        return null;
    }

    public XMLFloatingLicense getXMLFloatingLicense() {
        if (lic instanceof XMLFloatingLicense) {
            return (XMLFloatingLicense) lic;
        }
        return null;
    }

}
