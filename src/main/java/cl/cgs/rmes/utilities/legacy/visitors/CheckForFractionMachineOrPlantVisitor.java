package cl.cgs.rmes.utilities.legacy.visitors;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

/* visitor throws a VisitException when the given mesnode is a fraction that is not equipment */
public class CheckForFractionMachineOrPlantVisitor implements IMesNodeSafeVisitor<Subsystem> {
	private boolean found = false;
	
	public boolean fractionMachineFound() {return found;}
	
	@Override
	public void visit(Subsystem ss) throws VisitException {
		MesNodeType type = ss.getMesNodeType();
		// Throws only for a FRACTION node that is not equipment, which ends the visit at that
		// node; every other type returns without any effect.
		if (!type.isEquipment() && type == MesNodeType.FRACTION) {
			throw new VisitException(ss);
		}
	}
	
}
