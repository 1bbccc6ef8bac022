/*
 * Wraps a single double that defaults to -1 when built without one or restored without the
 * attribute, and stores it under the attribute GLD017 in an element named CfmGLD017. It shares the
 * CfmObjectI contract for text and ordering but has no risk to give.
 */
package cl.cgs.critialfailuremode.gui.risk;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.risk.SimocaRisk;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

public class CfmGLD017 implements CfmObjectI {
	private double GLD017 = -1;
	public CfmGLD017() {
		
	}
	
	public CfmGLD017(final double gld) {
		this.GLD017 = gld;
	}


	public double getValueAsDouble() {
		return GLD017;
	}
	
	@Override
	public String getGLD() {
		return Double.toString(GLD017);
	}

	@Override
	public int compareTo(final CfmObjectI o) {
		// Comparing with any other CfmObjectI kind throws ClassCastException; the arguments are
		// swapped so larger values sort first, e.g. this 2.0 against 5.0 gives 1.
		final CfmGLD017 gld = (CfmGLD017)o;
		return Double.compare(gld.getValueAsDouble(), this.GLD017);
	}

	@Override
	public ODBElement persist(final ODBContext ctx) throws ODBException {
		final ODBElement element = ctx.createElement(getDescriptorName());
		element.setAttribute("GLD017", GLD017);
		return element;
	}

	@Override
	public String getDescriptorName() {
		return "CfmGLD017";
	}

	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		this.GLD017 = e.getAttributeAsDouble("GLD017", -1);
	}

	@Override
	public SimocaRisk getRisk(final Subsystem ss, final String fmId) {
		throw new RuntimeException("No se deberia buscar Riesgo en el GLD017. Hay un error grave aqui!!!");
	}
	
	
}
