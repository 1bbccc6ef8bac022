package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.util.FailureComparatorPriorityDefault;
import cl.cgs.rmes.historicCore.util.HistoricUtilitiesRf;

import java.util.Comparator;

/**
 * Clase encargada de definir si una falla del sistema es mas impactante que
 * otra. Implementa el orden legacy del Rmes de planta.
 * <p/>
 * Primero se priorizan las fallas de planta, luego se compara segun impacto,
 * fecha de origen (si esta activa), modo de falla y finalmente se recorren las
 * subfallas a nivel base de ambas fallas comparandolas segun impacto.
 * <p/>
 */
public class FailureComparatorLinearLegacy implements Comparator<IFailure> {

	// Fields

	/** The node. */
	private IMesNode node;

	/** The odc active. */
	private boolean odcActive;

	// Methods

	/**
	 * Sets the node.
	 *
	 * @param node
	 *            the new node
	 */
	public void setNode(final IMesNode node) {
		this.node = node;
	}

	/**
	 * Sets the odc active.
	 *
	 * @param odcActive
	 *            the new odc active
	 */
	public void setOdcActive(final boolean odcActive) {
		this.odcActive = odcActive;
	}

	/**
	 * Compara dos fallas. Si las fallas son compuestas, la comparacion final
	 * se realiza entre las unidades basicas de las composiciones.
	 *
	 * @param o1
	 *            la primera falla a comparar.
	 * @param o2
	 *            la segunda falla a comparar.
	 * @return un valor negativo si la primera falla es mas impactante que la
	 *         segunda, <code>0</code> si la fallas tiene impacto similar, un
	 *         valor positivo en otro caso.
	 */
	@Override
	public int compare(final IFailure o1, final IFailure o2) {

		// PLANTA
		boolean plant1 = fromPlant(o1);
		boolean plant2 = fromPlant(o2);
		if (plant1 != plant2) {
			// When both failures are plant failures, the remaining criteria decide the order.
			return plant1 ? -1 : +1;
		}

		// IMPACTO
		int diff = -(o1.getImpactInt() - o2.getImpactInt());
		if (diff != 0) {
			return diff;
		}

		// The origin date decides the order only when odc is active; an earlier origin date sorts
		// first.
		if (odcActive) {
			// FECHA ORIGEN
			diff = o1.getOrDate() - o2.getOrDate();
			if (diff != 0) {
				return diff;
			}
		}

		// MODO FALLA
		diff = FailureComparatorPriorityDefault.getInstance().compare(o1, o2);
		if (diff != 0) {
			return diff;
		}

		// SUBFALLAS
		IFailureUnit units1[] = createUnits(o1);
		IFailureUnit units2[] = createUnits(o2);
		int n = o1.getElementCount();
		int m = o2.getElementCount();

		int max = Math.max(n, m);
		int i1, i2;
		for (int i = 0; i < max; i++) {
			i1 = i < n ? units1[i].getImpactInt() : 0;
			i2 = i < m ? units2[i].getImpactInt() : 0;
			diff = -(i1 - i2);
			if (diff != 0) {
				return diff;
			}
		}
		return diff; // cero
	}

	/**
	 * Checks if is plant fail, indica si la falla esta en la planta o no.
	 * 
	 * @param fail            
	 * 				la falla a consultar
	 * @return <code>true</code> si la falla esta en la planta, <code>false</code> en otro
	 *         caso.
	 */
	private boolean fromPlant(final IFailure fail) {
		if (fail instanceof IFailureUnit) {
			IFailureUnit unit = (IFailureUnit) fail;
			// The node must be set before compare is used, because isPlantFail receives it
			// directly.
			return HistoricUtilitiesRf.isPlantFail(node, unit);
		}
		return false;
	}

	/**
	 * Crea array de unidades basicas a partir de los elementos de las falla
	 * compuesta recibida.
	 *
	 * @param fail            
	 * 				falla compuesta o basica
	 * @return el array de unidades basicas.
	 */
	private IFailureUnit[] createUnits(final IFailure fail) {
		int n = fail.getElementCount();
		IFailureUnit[] units = new IFailureUnit[n];
		for (int i = 0; i < n; i++) {
			units[i] = (IFailureUnit) fail.getElementAt(i);
		}
		return units;
	}
}
