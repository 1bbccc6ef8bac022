package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Visitor que cuando utiliza es aceptado en un nodo este visita a todos los hijos
 * del nodo y almacena en una lista la información de todos los {@link Subsystem}
 */
public class TTGetAllSubsystemsVisitor implements IMesNodeVisitor<Subsystem> {

	private List<Subsystem> eqList;

	/**
	 * Package-private; only code in this package can create it, and the list starts empty so a
	 * visit that meets no subsystem yields an empty list.
	 */
	TTGetAllSubsystemsVisitor(){
		eqList = new ArrayList<>();
	}

	@Override
	public void visit(Subsystem node) {
		// Every visited subsystem is stored, whether or not it is an Equipment.
		eqList.add(node);
	}

	/**
	 * Returns the live list, so later visits keep appending to what a caller already holds.
	 */
	public List<Subsystem> getEqList() {
		return eqList;
	}
}
