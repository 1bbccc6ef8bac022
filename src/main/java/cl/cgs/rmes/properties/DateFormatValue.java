/*
 * Four date-time patterns that differ in the dash or slash between date parts and in whether
 * seconds are shown.
 */
package cl.cgs.rmes.properties;

public enum DateFormatValue {
	
    FORMAT_A("dd-MM-yyyy, HH:mm"),
	FORMAT_B("dd/MM/yyyy, HH:mm"),
    FORMAT_C("dd-MM-yyyy, HH:mm:ss"),
	FORMAT_D("dd/MM/yyyy, HH:mm:ss");
	
	private String value;
	
	private DateFormatValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
	
}
