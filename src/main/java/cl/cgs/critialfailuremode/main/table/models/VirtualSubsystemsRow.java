/*
 * Pairs a subsystem with a checked flag for one table row and stores both through the ODB
 * persistence layer. Persist writes the subsystem as a reference and the flag as a boolean
 * attribute, and restore reads them back under the same names.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.rmes.common.Subsystem;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

public class VirtualSubsystemsRow  implements ODBPersistent{

	private Subsystem ss;
	private Boolean isChecked = false;
	
	public VirtualSubsystemsRow() {
		super();
	}

	public VirtualSubsystemsRow( Subsystem ss ) {
		super();
		this.ss = ss;
	}

	public Subsystem getSs() {
		return ss;
	}
	
	public Boolean isChecked() {
		return isChecked;
	}

	public void setChecked( Boolean isChecked ) {
		this.isChecked = isChecked;
	}

	@Override
	public ODBElement persist(ODBContext ctx) throws ODBException {
		ODBElement element = ctx.createElement( getDescriptorName() );
		element.setReference( "ss", this.ss, ctx );
		// The flag is unboxed here, so it must not have been set to null.
		element.setAttribute( "isChecked", this.isChecked.booleanValue() );
		return element;
	}

	@Override
	public String getDescriptorName() { return "VirtualSubsystemsRow"; }

	@Override
	public void restore( ODBElement e, ODBContext ctx ) throws ODBException {
		this.ss = ( Subsystem )( e.getReference( "ss", ctx, true ));
		// An element saved without the flag restores as unchecked.
		this.isChecked = e.getAttributeAsBoolean( "isChecked", false );
	}

}
