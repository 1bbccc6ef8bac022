package cl.cgs.rmesdata.transform.table.stops.visitor;

import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Visits subsystem nodes and copies the selected stop's classification onto matching stops of each
 * visited machine, counting how many were changed. Nodes below a stockpile are skipped through the
 * blocked list, so the visit order must reach a parent before its children.
 */
public class AutoCompleteVisitor implements IMesNodeVisitor<Subsystem> {

	/**
	 * cantidad de coincidencias encontradas al hacer el auto-completado
	 */
	private int affected = 0;

	/**
	 * para restringir visita a nodos que esten mas abajo de un deposito
	 */
	private boolean restricted = false;

	/**
	 * mapa de registros
	 */
	private final Map<String, List<IRMDStop>> mapStops;

	/**
	 * tolerancia para el path buscado
	 */
	private final Long tolerance;
	
	/**
	 * Considerar las detenciones previas para completar
	 */
	private final boolean toleranceLeft;
	
	/**
	 * Considerar las detenciones siguientes para completar
	 */
	private final boolean toleranceRight;

	/**
	 * tipo de detencion
	 */
	private final TupleType type;

	/**
	 * modo de falla de la detencion
	 */
	private final String modoFalla;

	/**
	 * causa de la detencion
	 */
	private final String causa;

	/**
	 * sintoma de la detencion
	 */
	private final String sintoma;

	/**
	 * registro modelo para autocompletar
	 */
	private final IRMDStop selectedRData;

	/**
	 * nodo seleccionado en mypes
	 */
	private Subsystem selectedSS;

	/**
	 * lista de booleanos que indica cuales son los campos que deben verificarse
	 * para autocompletar
	 */
	private List<Boolean> minFields;

	/**
	 * nodo padre de la linea
	 */
	private Subsystem linearParent;

	/**
	 * nodos bloqueados, se usa solo para bloquear nodos que estan por debajo de un deposito
	 */
	private List<Subsystem> blocked = new ArrayList<Subsystem>();

	public AutoCompleteVisitor(Map<String, List<IRMDStop>> mapStops,
			Long tolerance, TupleType type, String modoFalla, String causa,
			String sintoma, IRMDStop selectedRData, Subsystem selectedSS,
			List<Boolean> minFields, Subsystem linearParent, boolean toleranceLeft, boolean toleranceRight) {
		this.mapStops = mapStops;
		this.tolerance = tolerance;
		this.type = type;
		this.modoFalla = modoFalla;
		this.causa = causa;
		this.sintoma = sintoma;
		this.selectedRData = selectedRData;
		this.selectedSS = selectedSS;
		this.minFields = minFields;
		this.linearParent = linearParent;
		this.toleranceLeft = toleranceLeft;
		this.toleranceRight = toleranceRight;
	}

	@Override
	public void visit(Subsystem node) {
		// A node is skipped only if an earlier visit put it in blocked; a blocked node then blocks
		// its own children, so the block spreads down one level per visit.
		restricted = blocked.contains(node);

		// A stockpile blocks its down node even when the stockpile itself is restricted.
		if (node.getMesNodeType().isStockpile()) {
			StockpileMachine sp = (StockpileMachine) node;
			/* para cuando visita un nodo que esta debajo de un despiler */
			blocked.add(sp.getDown());
		}

		if (!restricted) {
			String anotherMachine = node.getNickname();
			// Every visited node's nickname must be a key of mapStops; a missing key throws
			// NullPointerException here.
			if (mapStops.get(anotherMachine).isEmpty()) {
				return;
			}
			for (IRMDStop anotherRData : mapStops.get(anotherMachine)) {
				if (!selectedRData.equals(anotherRData, tolerance, true, toleranceLeft, toleranceRight)) {
					continue;
				}
				// Stops whose text form equals the selected one are treated as already classified
				// and are not counted.
				String modoFallaA = selectedRData.toString();
				if (modoFallaA != null
						&& modoFallaA.equals(anotherRData.toString())) {
					continue;
				}
				/*
				 * si el dato esta validado, se entiende que
				 * sera inmutable, por ende se pasa de largo
				 */
				if (anotherRData.isValidada()) {
					continue;
				}

				// Only active stops are updated, and affected grows only when setTupleType reports
				// a change.
				if (anotherRData.isActiva()) {
					if (anotherRData.setTupleType(selectedRData, type,
							selectedSS, modoFalla, causa, sintoma)) {
						anotherRData.updateUltimaModificacion(true);
						
						// Status is recomputed after the change, using minFields to decide which
						// fields are required.
						anotherRData.setStatus(minFields);

						affected++;
					}
				}
			}
		} else {
			/*
			 * bloquear subnodos
			 */
			for (Subsystem child : node.getChilds()) {
				blocked.add(child);
			}
		}

	}

	public int getAffected() {
		return affected;
	}

}
