/*
 * Lists the supported RMES format versions as major and minor number pairs, and turns a version
 * string into one of them.
 */
package cl.cgs.rmes.converter.converter;

import java.text.ParseException;

public enum RmesVersion {
	
	VERSION_6_3( 6, 3 ),
	VERSION_6_4( 6, 4 ),
	VERSION_6_5( 6, 5 );
	
	private final int mayor;
	private final int minor;
	
	private RmesVersion(  int mayor, int minor ) {
		this.mayor = mayor;
		this.minor = minor;
	}

	public int getMayor() {
		return mayor;
	}

	public int getMinor() {
		return minor;
	}
	
	/**
	 * Matches the whole string exactly, so "6.3" parses but " 6.3" or "6.30" throws ParseException
	 * with error offset 0.
	 */
	public static RmesVersion parse( String line ) throws ParseException {
		if( line.equals("6.3") ) {
			return VERSION_6_3;
		} else if( line.equals("6.4") ) {
			return VERSION_6_4;
		} else if( line.equals("6.5") ) {
			return VERSION_6_5;
		}
		throw new ParseException("Version no parseable: " + line, 0);
	}
	
}
