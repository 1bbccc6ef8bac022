/*
 * Joins MAC strings with an underscore and a space, so [a, b] gives "a_ b"; a null list gives an
 * empty string.
 */
package com.garvonix.licensegenerator.xmllicense;

import java.util.List;

public class XMLLicenseUtilities {
	static String macsToString(List<String> macList) {
		String macs="";
		if (macList!=null) {
			StringBuilder buffer = new StringBuilder();
			for (int i = 0; i < macList.size(); i++) {
				if (i > 0) {
					buffer.append("_ ");
				}
				buffer.append(macList.get(i));
			}
			macs=buffer.toString();			
		}
		return macs;
	}
}
