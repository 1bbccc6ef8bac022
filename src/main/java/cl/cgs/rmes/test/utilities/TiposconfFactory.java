/*
 * Builds an in-memory Tiposconf configuration for tests from two fixed tables of "key;value"
 * strings: one becomes Gplan entries with an id and a name, the other becomes Mapa entries with a
 * key and a value. Each string is split on ";" and the part after it is stored as given, leaving
 * the comma-separated values unparsed. Entries are added in table order to the lists returned by
 * getGplan and getMapa.
 */
package cl.cgs.rmes.test.utilities;

import cl.cgs.rmes.resources.schemas.xml.Gplan;
import cl.cgs.rmes.resources.schemas.xml.Gplanes;
import cl.cgs.rmes.resources.schemas.xml.Mapa;
import cl.cgs.rmes.resources.schemas.xml.Mapas;
import cl.cgs.rmes.resources.schemas.xml.Tiposconf;

import java.util.List;

public class TiposconfFactory {

	private static final String[] gplanesArray =
			{
				"M;Descripción",
				"E;Descripción",
				"I;Descripción",
				"P;Descripción",
				"O;Descripción"
			};

	private static final String[] mapasArray =
			{
				"PM03;1,1,-",
				"PM02;1,1,-",
				"PM01;1,0,-",
				"P;-,-,-",
				"O;-,-,-",
				"MP;1,1,-",
				"MC;1,0,-",
				"MCM;1,0,-",
				"MCI;1,0,-",
				"MCE;1,0,-",
				"M;-,-,M",
				"I;-,-,I",
				"E;-,-,E",
				"DONP;0,0,-",
				"DO;0,1,-",
				"PL;1,1,-",
				"OS;0,0,-",
				"OD;2,1,-",
				"ODNP;2,0,-",
				"BL;1,0,-",
				"DCE;4,0,-",
				"DDL;3,0,-"
			};

	/**
	 * Every call builds new objects, so a test can change the result without affecting other
	 * tests.
	 */
	public static Tiposconf createTestingTiposconf() {

		Tiposconf tc = new Tiposconf();

		Gplanes gplanes = createGplanes();
		tc.setGplanes(gplanes);

		Mapas mapas = createMapas();
		tc.setMapas(mapas);
		
		return tc;
	}

	private static Gplanes createGplanes() {
		Gplanes gplanes = new Gplanes();

		List<Gplan> gplanList = gplanes.getGplan();

		for (String s : gplanesArray) {

			String split[] = s.split(";");

			Gplan gplan = new Gplan();

			gplan.setId(split[0]);
			gplan.setNombre(split[1]);

			gplanList.add(gplan);
		}

		return gplanes;
	}

	private static Mapas createMapas() {
		Mapas mapas = new Mapas();

		List<Mapa> mapasList = mapas.getMapa();

		for (String s : mapasArray) {

			// Splitting "PM03;1,1,-" gives key "PM03" and value "1,1,-".
			String split[] = s.split(";");

			Mapa m = new Mapa();

			m.setKey(split[0]);
			m.setValue(split[1]);

			mapasList.add(m);
		}

		return mapas;
	}
}
