package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

import java.util.Comparator;

/* Determinacion del control de la falla en una division de planta u organizacion superior. Se determinan 
 * en este comparador las reglas aplicadas.
 * 
 * 1. Se toma la falla si su nivel de impacto es mayor que el de la falla previa -> cambio de dominancia.
 * 2. Se selecciona la falla cuya estructura de responsabilidad tiene dominancia respecto a la previa 
*/ 
public class FailureComparatorLinear implements Comparator<IFailure> {

	private IMesNode node;
	
	private boolean odcActive;

	public void setNode(IMesNode node) {

		this.node = node;
	}

	public void setOdcActive(boolean odcActive) {

		this.odcActive = odcActive;
	}

	/**
	 * Criteria are applied in order and the first nonzero one decides. Criterion 2 counts only
	 * while odcActive is set.
	 */
	@Override
	public int compare(IFailure o1, IFailure o2) {

		int diff;

		// Criterio 1: SE ORDENAN SEGUN IMPACTO (decreciente)
		diff = -Double.compare(o1.getImpact(), o2.getImpact());
		if (diff != 0) {
			return diff;
		}

		// Criterio 2: SE ORDENAN SEGUN MOMENTO ORDEN DECLARACION (creciente)
		if (odcActive) {
			diff = o1.getOrDate() - o2.getOrDate();
			if (diff != 0) {
				return diff;
			} 
		}
		
		// Criterio 3: PRIORIDAD POR DEFECTO ENTRE TIPOS DE FALLAS
		diff = FailureComparatorPriorityDefault.getInstance().compare(o1, o2);
		if (diff != 0) {
			return diff;
		}

		// Criterio 4 y siguientes
		IFailureUnit[] units1 = createUnits(o1);
		IFailureUnit[] units2 = createUnits(o2);

		int n = o1.getElementCount();
		int m = o2.getElementCount();
		int max = Math.max(n, m);
		// The shorter element list is padded with impact 0, so a failure with more nonzero
		// sub-impacts ranks first when the earlier ones tie.
		for (int i = 0; i < max; i++) {
			int i1 = i < n ? units1[i].getImpactInt() : 0;
			int i2 = i < m ? units2[i].getImpactInt() : 0;

			// Se compara por el mayor impacto de las sub-fallas 
			diff = -(i1 - i2);

			if (diff != 0) {
				return diff;
			}
		}
		// 0 only when every criterion ties.
		return diff;
	}

	private boolean fromPlant(IFailure fail) {
		if (fail instanceof IFailureUnit) {
			IFailureUnit unit = (IFailureUnit) fail;
			return HistoricUtilitiesRf.isPlantFail(node, unit);
		}
		return false;
	}

	private IFailureUnit[] createUnits(IFailure fail) {
		int n = fail.getElementCount();
		IFailureUnit[] units = new IFailureUnit[n];
		for (int i = 0; i < n; i++) {
			units[i] = (IFailureUnit) fail.getElementAt(i);
		}
		return units;
	}

}
