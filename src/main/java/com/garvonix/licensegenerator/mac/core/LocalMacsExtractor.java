package com.garvonix.licensegenerator.mac.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Clase para obtener las MACs del hosts local y las deja ordenas de esta forma: 
 * primero estan las ethernet y luego sin ningun orden en particular.
 */
public class LocalMacsExtractor {

	/**
	 * Obtiene las macs del host segun el algoritmo descrito anteriormente.
	 * 
	 * @return ver descripcion
	 * @throws LocalMacsExtractorException
	 */
	public static List<MACAddress> getLocalMacs() throws LocalMacsExtractorException {
		try {
			Host host = HostExtractor.getHost();
			List<Adapter> adapterList = host.getAdapterList();
			// Sorts the Host's own list in place.
			Collections.sort(adapterList, AdapterComparator.getInstance());
            
			// One entry per adapter with a parsed MAC; empty if none were found.
			List<MACAddress> macs = new ArrayList<MACAddress>(adapterList.size());
			for (Adapter a : adapterList)
				macs.add(a.getMac());
            
			return macs;
		} catch (HostException ex) {
			throw new LocalMacsExtractorException("No se pudo extraer informacion del host local", ex);
		}
	}

	public static void main(String[] args) throws LocalMacsExtractorException {
		List<MACAddress> localMacs = getLocalMacs();
		for (MACAddress mac : localMacs)
			System.out.println(mac);
	}

}
