/*
 * Holds two string-keyed maps, one of SimocaRisk and one of SimocaIsos, and writes them to and
 * reads them from the ODB layer as references under the keys mapRisks and mapIsos. persist and
 * restore must use the same key strings and the descriptor name SimocaContainer, or stored data
 * will not be found on reload. The getters hand out the live maps, so callers edit the container's
 * contents directly.
 */
package cl.cgs.rmes.common.simocarf.manager;

import cl.cgs.rmes.common.simocarf.manager.isos.SimocaIsos;
import cl.cgs.rmes.common.simocarf.manager.risk.SimocaRisk;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.HashMap;
import java.util.Map;

/**
 * Agrupa los mapas de riesgos e isos.
 */
public class SimocaContainer 
implements ODBPersistent {

	private Map<String, SimocaRisk> mapRisk;
	private Map<String, SimocaIsos> mapIsos;
		
	public SimocaContainer() {
		this.mapRisk = new HashMap<String, SimocaRisk>();
		this.mapIsos = new HashMap<String, SimocaIsos>();
	}
	
	public Map<String, SimocaRisk> getMapRisks() {
		return mapRisk;
	}
	
	public void setMapRisks(Map<String, SimocaRisk> map) {
		this.mapRisk = map;
	}
	
	public Map<String, SimocaIsos> getMapIsos() {
		return mapIsos;
	}

	@Override
	public ODBElement persist(ODBContext ctx) 
	throws ODBException 
	{
		ODBElement element = ctx.createElement(getDescriptorName());
		element.addRefValueMap("mapRisks", this.mapRisk, ctx);
		element.addRefValueMap("mapIsos", this.mapIsos, ctx);
		return element;
	}

	@Override
	public String getDescriptorName() 
	{
		return "SimocaContainer"; 
	}


	@Override
	public void restore(ODBElement e, ODBContext ctx) 
	throws ODBException 
	{
		Map<String, SimocaRisk> mapTemp = new HashMap<String, SimocaRisk>();
		// restore replaces both fields with whatever getRefValueMap returns, so maps a caller
		// obtained earlier from the getters are no longer the ones this container holds.
		this.mapRisk = 
			e.getRefValueMap("mapRisks", mapTemp, String.class, ctx);
		
		Map<String, SimocaIsos> mapTemp2 = new HashMap<String, SimocaIsos>();
		this.mapIsos = 
			e.getRefValueMap("mapIsos", mapTemp2, String.class, ctx);
		
	}
	
	
}
