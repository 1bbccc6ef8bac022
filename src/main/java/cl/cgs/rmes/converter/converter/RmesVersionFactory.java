/*
 * Maps a numeric major and minor pair to its RmesVersion constant.
 */
package cl.cgs.rmes.converter.converter;

public class RmesVersionFactory {
	
	public static RmesVersion get( int mayor, int minor ) {		
		if( mayor == 6 ) {
			switch( minor ) {
				case 3: return RmesVersion.VERSION_6_3;
				case 4: return RmesVersion.VERSION_6_4;
				case 5: return RmesVersion.VERSION_6_5;
			}
		}
		// Reached for any major other than 6, or a minor other than 3 to 5; for example, 6.6
		// throws this unchecked exception.
		throw new RuntimeException("Version Rmes no encontrada: " + mayor + "." + minor );		
	}
	
}
