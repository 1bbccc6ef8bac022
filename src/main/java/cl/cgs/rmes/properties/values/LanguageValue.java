/*
 * Lists the selectable languages, each with a file name, a display name and a Locale built from
 * its language code; toString returns the display name, not the constant identifier.
 */
package cl.cgs.rmes.properties.values;

import java.util.Locale;

public enum LanguageValue {
	ESPANHOL("espanol", "Espanol", new Locale("es")),
	ITALIANO("italiano", "Italiano", new Locale("it")),
	ENGLISH("english", "Ingles", new Locale("en"));

	
	private String filename;
	private String name;
	private Locale loc;
	
	LanguageValue(String filename, String name, Locale loc) {
            this.filename = filename;
            this.name = name;
            this.loc = loc;
	}

	/**
	 * Package-private, so only code in this package reads the Locale.
	 */
	Locale getLocale(){
		return this.loc;
	}
        
        public String getFilename(){
            return this.filename;
        }
        
        public String geName() {
            return this.name;
        }
        
	@Override
	public String toString(){
            return this.name;
	}
}
