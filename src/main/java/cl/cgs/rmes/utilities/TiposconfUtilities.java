package cl.cgs.rmes.utilities;

import cl.cgs.rmes.resources.schemas.xml.Aviso;
import cl.cgs.rmes.resources.schemas.xml.Avisos;
import cl.cgs.rmes.resources.schemas.xml.Gplan;
import cl.cgs.rmes.resources.schemas.xml.Gplanes;
import cl.cgs.rmes.resources.schemas.xml.Mapa;
import cl.cgs.rmes.resources.schemas.xml.Mapas;
import cl.cgs.rmes.resources.schemas.xml.Tiposconf;

import java.util.List;

/**
 * The purpose of this class is to bring a set of utilities in
 * order to manipulate the content of the xml archives types.conf.
 * 
 *
 */

public class TiposconfUtilities {
	
	/**
	 * This method prints the content of the types.conf archive in 
	 * three categories: Avisos, Gplanes and Mapas. 
	 */
	public static void printTiposconf(Tiposconf tc){
		// Fails with a NullPointerException if the Avisos, Gplanes or Mapas section, or its list,
		// is absent.
		System.out.println("------------- Avisos -------------------");
		Avisos avisos = tc.getAvisos();
		List<Aviso> aviso = avisos.getAviso();
		for(Aviso a : aviso){
			System.out.println(a);
		}
		
		System.out.println("------------- Gplanes -------------------");
		Gplanes gplanes = tc.getGplanes();
		List<Gplan> gplan = gplanes.getGplan();
		for(Gplan g : gplan){
			System.out.println(g);
		}
		
		System.out.println("-------------  Mapas  -------------------");
		Mapas mapas = tc.getMapas();
		List<Mapa> mapa = mapas.getMapa();
		for(Mapa m: mapa){
			System.out.println(m);
		}
		System.out.println("---------------------------------------");
	}
}
