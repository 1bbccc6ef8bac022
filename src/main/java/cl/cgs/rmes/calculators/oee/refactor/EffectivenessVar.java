/*
 * Holds a single named variable for an effectiveness report, and stores that name as the one
 * attribute of an ODB element named after the simple class.
 */
package cl.cgs.rmes.calculators.oee.refactor;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

public class EffectivenessVar implements EffectivenessElement {

	private String name;

	public EffectivenessVar(){}
	public EffectivenessVar(String name){
		this.name = name;
	}
	
	
	public String getName() {
		return this.name;
	}
	
	public void setName(String name){
		this.name = name;
	}

	@Override
	public int getType() {
		// Returns 2 where EffectivenessType returns 1, so callers can tell the two element kinds
		// apart.
		return 2;
	}

	public EffectivenessElement duplicate() {
		return new EffectivenessVar(this.name);
	}

	public String toString() {
		return name;
	}

    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement element = ctx.createElement(this.getDescriptorName());
        element.setAttribute("name", name);
        return element;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void restore(ODBElement element, ODBContext ctx) throws ODBException {
        // An absent name attribute is read back as an empty string.
        this.name = element.getAttribute("name", "");
    }
}
