/*
 * Names one type in an effectiveness report by a short and a full name, and saves and reloads both
 * names as attributes of an ODB element whose descriptor is the simple class name.
 */
package cl.cgs.rmes.calculators.oee.refactor;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

public class EffectivenessType implements EffectivenessElement {

	private String shortName;

	private String fullName;

	public EffectivenessType() {

	}
	
	public EffectivenessType(String shortName, String fullName){
		this.shortName = shortName;
		this.fullName = fullName;
	}


	public String getShortName() {
		return shortName;
	}

	public String getName() {
		return this.fullName;
	}

	@Override
	public int getType() {
		// The constant 1 tells types apart from EffectivenessVar, which returns 2.
		return 1;
	}

	public String toString() {
		return shortName;
	}

	/**
	 * The copy is a new object carrying the same two name strings.
	 */
	public EffectivenessType duplicate() {
		return new EffectivenessType(this.shortName, this.fullName);
	}

    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement element = ctx.createElement(this.getDescriptorName());
        element.setAttribute("shortName", shortName);
        element.setAttribute("fullName", fullName);
        return element;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getSimpleName();
    }
    
    
    public void restore(ODBElement element, ODBContext ctx) throws ODBException {
        // A missing attribute is read back as an empty string rather than left null.
        this.shortName = element.getAttribute("shortName", "");
        this.fullName = element.getAttribute("fullName", "");
    }
}
