/*
 * Attribute and property names for chain fields. Several of them (anualBilling, impact, mhCost,
 * productivity, productivityUnit) match the literal keys that Chain writes when persisting.
 */
package cl.cgs.rmes.common;

public interface ChainConstants {
	public static final String NAME = "name";
	public static final String IMPACT = "impact";
	public static final String ANUAL_BILLING = "anualBilling";
	public static final String DATA_CHECK = "dataCheck";
	public static final String PRODUCTIVITY_UNIT = "productivityUnit";
	public static final String NICKNAME = "nickname";
	public static final String IN_PLACE = "inPlace";
	public static final String PRODUCTIVITY = "productivity";
	public static final String MH_COST = "mhCost";
}
