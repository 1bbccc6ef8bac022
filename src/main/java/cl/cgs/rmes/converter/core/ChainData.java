/*
 * Reads one chain's summary figures from a single XML element when constructed. Numeric and
 * boolean attributes are parsed through the supplied FormatterManager, and text attributes are
 * read as they are. Getters then expose the values, and no setter changes them afterward.
 */
package cl.cgs.rmes.converter.core;

import cl.cgs.rmes.converter.formaters.FormatterManager;
import cl.cgs.rmes.converter.xml.XmlNode;

public class ChainData {
	private double anualBilling;
	private double impact;
	private boolean importedDataChecked;
	private boolean inPlace;
	private double mhCost;
	private String name;
	private String nickname;
	private double productivity;
	private String productivityUnit;

	public ChainData(XmlNode node, FormatterManager formatter) {
		anualBilling = node.getAttributeAsDouble("anualBilling", formatter);
		impact = node.getAttributeAsDouble("impact", formatter);
		importedDataChecked = node.getAttributeAsBoolean(
				"importedDataChecked", formatter);
		inPlace = node.getAttributeAsBoolean("inPlace", formatter);
		// The attribute keys here and for nickname and productivity unit ("mhcost", "nickName",
		// "productivityUnits") differ in case or plural from the field names, so they must match
		// the XML exactly.
		mhCost = node.getAttributeAsDouble("mhcost", formatter);
		name = node.getAttributeAsText("name");
		nickname = node.getAttributeAsText("nickName");
		productivity = node.getAttributeAsDouble("productivity", formatter);
		productivityUnit = node.getAttributeAsText("productivityUnits");
	}

	public double getAnualBilling() {
		return anualBilling;
	}

	public double getImpact() {
		return impact;
	}

	public boolean isImportedDataChecked() {
		return importedDataChecked;
	}

	public boolean isInPlace() {
		return inPlace;
	}

	public double getMhCost() {
		return mhCost;
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	public double getProductivity() {
		return productivity;
	}

	public String getProductivityUnit() {
		return productivityUnit;
	}

}
