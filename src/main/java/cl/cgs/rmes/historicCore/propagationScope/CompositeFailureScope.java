package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.PropagationConstants;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.ICompositeFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.util.ElementComparator;
import cl.cgs.rmes.historicCore.util.HistoricUtilitiesRf;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Representación de una falla compuesta por una o más fallas simples  {@link IFailureUnit} en el modulo de propagación de capacidad productiva por retención .
 */
public class CompositeFailureScope implements ICompositeFailure, PropagationConstants {

	private int orDate;
	protected List<IFailure> elements;

	/**
	 * Constructor para definir el contenedor de elementos. De implementarse con un array u otro tipo primitivo en java mantener la lista inicializada !
	 */
	public CompositeFailureScope() {
		this.elements = new ArrayList<IFailure>(2);
	}

	/**
	 * Método que permite agregar una falla elemental en la estructura, manteniendo el ordenamiento por default.
	 * @param element ,  Una falla o  (recursivamente)  una falla compuesta de validación NO nula
	 */
	@Override
	public void addElement(IFailure element) {
		this.addElement(element, ElementComparator.getInstance());
	}

	/**
	 * Método que permite agregar una falla elemental en la estructura compuesta, manteniendo un ordenamiento por default.
	 * Este ordenamiento redunda en búsquedas binarias
	 * 
	 * @param element , Una falla o  (recursivamente)  una falla compuesta de validación NO nula
	 * @param comparator ,   Comparador de fallas . Implementación de la interfaz  {@link Comparator} para ordenar los records MES (fallas).
	 */
	public void addElement(IFailure element, Comparator<IFailure> comparator) {
		checkFailureOutOfRange(element);
		// The list must stay sorted by the same comparator for binarySearch to be valid. Adding
		// straight to elements or calling sort with another comparator breaks this.
		int index = Collections.binarySearch(elements, element, comparator);// mantener ordenamiento de lista!
		if (index < 0) {
			// binarySearch returns -(insertionPoint)-1 when the element is absent, so -index-1
			// recovers the insertion point, e.g. -3 becomes 2. A non-negative index means an equal
			// element exists, and the new one goes in front of it.
			index = (-index) - 1; // debe ir justo antes del numero (index negativo!)
		}
		elements.add(index, element);
	}

	/**
	 * Chequea que la falla a ingresar posea rangos de tiempo compatibles de {@link IInterval}
	 * 
	 * @param f
	 *            ,  {@link IFailure} de la cual se validara los rangos .
	 */
	private void checkFailureOutOfRange(IFailure f) throws RuntimeException {

		// The first element fixes the range. Every later element must have exactly the same from
		// and to, so getFrom/getTo can read element 0 alone.
		if (elements != null && !elements.isEmpty()) {
			int failureFrom = f.getFrom();
			int failureTo = f.getTo();

			int intervalFrom = getFrom();
			int intervalTo = getTo();

			if ((failureFrom != intervalFrom) || (failureTo != intervalTo)) {
				final String prefix = "Falla fuera de rango compuesto";
				final String msg = prefix + //
						". [F]: " + RmesDateManager.toStr(f.getFrom(), f.getTo()) + //
						" - [R]: " + RmesDateManager.toStr(intervalFrom, intervalTo);
				throw new RuntimeException(msg);
			}
		}
	}

	@Override
	public int getOrDate() {
		return this.orDate;
	}

	/**
	 * Retorna una nueva instancia de falla compuesta con la misma topologia que la actual (dup)
	 */
	@Override
	public ICompositeFailure duplicate() {
		CompositeFailureScope comp = new CompositeFailureScope();
		for (IFailure f : elements) {
			// This adds directly to the list, skipping the range check and the binary search, and
			// keeps the source's order as it is. orDate is not copied, so the copy reports 0.
			comp.elements.add(f.duplicate());
		}
		return comp;
	}

	/**
	 * Retorna una nueva instancia de la falla compuesta y su topología de origen.
	 */
	@Override
	public ICompositeFailure clone(IMesNode clonOrigin) {
		CompositeFailureScope comp = new CompositeFailureScope();
		for (IFailure f : elements) {
			comp.elements.add(f.clone(clonOrigin));
		}
		return comp;
	}

	/**
	 * (CA en disponibilidad) Calcula el impacto en horas de una falla compuesta , obteniéndolo de las fallas elementales que la componen.
	 * 
	 * @return falla compuesta Impacto en horas (CA disponibilidad)
	 */
	@Override
	public double getImpact() {

		double result = 0;

		if (!elements.isEmpty()) {
			for (IFailure fi : elements) {
				result += fi.getImpact();
			}
		}

		return result;
	}

	/**
	 * Método que escala las inner fallas de la instancia para dejarlas limitadas por un impacto total.
	 * 
	 * @param newImpAvail (CA en disponibilidad), Impacto total final. De no superar el umbral mínimo, se setea en cada inner failure impacto con valor cero.
	 */
	@Override
	@Deprecated
	public void setImpact(double newImpAvail) {

		if (checkImpact(newImpAvail)) {

			double oldImpAvail = getImpact();

			if (newImpAvail < oldImpAvail) {
				for (IFailure fail : elements) {
					// Each element keeps its share of the old total, e.g. impacts 2 and 6 cut to a
					// total of 4 become 1 and 3. oldImpAvail cannot be zero here because
					// newImpAvail is positive and smaller than it.
					double rate = fail.getImpact() / oldImpAvail;
					double impForAvail = newImpAvail * rate;
					fail.setImpact(impForAvail);
				}
			} else if (Math.abs(newImpAvail - oldImpAvail) > DIFF_IMP_TOLERANCE) {
				final String msg = //
						"SobreImpacto Avail. " + // msg
								"\nActual: " + oldImpAvail + ", " + //
								"Nuevo: " + newImpAvail;
				throw new RuntimeException(msg);
			}
		} else {
			// Totals at or near the 0.0001 threshold count as negligible and zero every element.
			for (IFailure fail : elements) {
				fail.setImpact(0);// baja impacto! como falla leve
			}
		}
	}

	@Override
	public int getImpactInt() {
		int result = 0;
		if (!elements.isEmpty()) {
			for (IFailure fi : elements) {
				result += fi.getImpactInt();
			}
		}
		return result;
	}

	/**
	 * Escala las fallas internas en proporción a su impacto para dejar un impacto total <code>impactToSetInt</code>.
	 * 
	 * @param impactToSetInt
	 */
	@Override
	public void setImpactInt(final int impactToSetInt) {
		if (impactToSetInt <= 0) {
			for (IFailure fail : elements) {
				fail.setImpactInt(0);// baja impacto! como falla leve
			}
		} else {
			int actualImpactInt = this.getImpactInt();
			final String msg = "El impacto a setear' %s' debe ser menor al impacto actual '%s'";
			// Only reductions are allowed. This also rules out dividing by a zero actual impact,
			// since a positive target must then be smaller than it.
			if (impactToSetInt >= actualImpactInt) {
				throw new RuntimeException(String.format(msg, impactToSetInt, actualImpactInt));
			}
			for (IFailure fail : elements) {
				// The cast truncates each share, so the new sum can fall a few units below
				// impactToSetInt. For example, 10 split over 3, 3, 4 at a target of 5 gives 1, 1,
				// 2, which sums to 4.
				double rate = ((double) fail.getImpactInt() / actualImpactInt);
				int newImpInt = ((int) (impactToSetInt * rate));
				fail.setImpactInt(newImpInt);
			}
		}
	}

	/**
	 * Indica si el impacto supera el umbral mínimo válido.
	 * 
	 * @param impact
	 * @return
	 */
	private boolean checkImpact(double impact) {
		// Both the value and its distance from 0.0001 are tested, so a value above the threshold
		// but within 1e-05 of it still counts as not positive.
		boolean positiveValue = (impact > ZERO_IMPACT);
		boolean positiveDiff = Math.abs(impact - ZERO_IMPACT) > DIFF_IMP_TOLERANCE;
		return positiveValue && positiveDiff;
	}

	/**
	 * @return Tiempo de inicio Composite (desde un punto de referencia), o <code>Integer.MIN_VALUE</code> si no tiene elementos.
	 */
	@Override
	public int getFrom() {
		if ((elements != null) && (!elements.isEmpty())) {
			IFailure f = elements.get(0);
			return f.getFrom();
		} else {
			// Integer.MIN_VALUE marks an empty composite, and toPrint tests for it.
			return Integer.MIN_VALUE;
		}
	}

	/**
	 * @return Tiempo de termino Composite (desde un punto de referencia), o <code>Integer.MIN_VALUE</code> si no tiene elementos.
	 */
	@Override
	public int getTo() {
		if ((elements != null) && (!elements.isEmpty())) {
			IFailure f = elements.get(0);
			return f.getTo();
		} else {
			return Integer.MIN_VALUE;
		}
	}

	/**
	 * Obtiene el tipo de falla de la colección de fallas simples.
	 * 
	 * @return El tipo de falla del primer elemento de la colección.
	 */
	@Override
	public FailureType getType() {
		// This throws IndexOutOfBoundsException when the composite is empty.
		IFailure f = elements.get(0);
		return f.getType();
	}

	/**
	 * @return True - es falla compuesta
	 */
	@Override
	public boolean isComposite() {
		return true;
	}

	/**
	 * Aplica un escalamiento por igual a todas las fallas elementales de la estructura compuesta
	 * 
	 * @param rate ,  Factor de escala para las fallas elementales compuestas
	 */
	@Override
	public void scaleFailures(double rate) {
		for (IFailure f : elements) {
			f.scaleFailures(rate);
		}
	}

	/**
	 * @return Cantidad de elementos elementales de la colección que representa la falla compuesta
	 */
	@Override
	public int getElementCount() {
		return elements.size();
	}

	/**
	 * @param i
	 * @return {@link IFailure} de la colección de fallas que representa la falla compuesta en el indice <code>i<code>.
	 */
	@Override
	public IFailure getElementAt(final int i) {
		return elements.get(i);
	}

	/**
	 * Retorna una nueva instancia de falla compuesta con la porción anterior a <code>relToCut</code>;
	 * la actual instancia queda con la porción desde <code>relToCut</code>.
	 * <br><br>
	 * Importante: No puede cortar por tiempos posteriores al término de la falla actual.
	 */
	@Override
	public ICompositeFailure split(int relToCut) {

		if (elements != null && !elements.isEmpty()) {

			// A cut at or before from is not rejected. The clone then gets to equal to or before
			// its from.
			if (relToCut > getTo()) {
				final String prefix = "Punto de corte fuera de rango";
				final String msg = prefix + //
						": [F] [" + getFrom() + "; " + getTo() + " ] ; [P] [" + relToCut + "]";
				throw new RuntimeException(msg);
			}

			// A cut at the end needs no split. The same instance is returned, and no new piece is
			// created.
			if (relToCut == getTo()) {
				return this;
			}

			// The clone keeps the earlier piece [from, relToCut) and this instance keeps
			// [relToCut, to). Every element is changed, so the shared range still holds.
			ICompositeFailure clon = clone(null);
			clon.setTo(relToCut);// to para el clon

			setFrom(relToCut); // actualiza me
			return clon;

		} else {
			final String msg = "Intervalo de falla compuesta nulo al momento de splitear";
			throw new RuntimeException(msg);
		}
	}

	/**
	 * Cambia el from de todas las fallas unitarias dentro de la compuesta
	 * 
	 * @param relToCut
	 */
	@Override
	public void setFrom(int relToCut) {
		for (int i = 0; i < getElementCount(); i++) {
			// The cast assumes every element is an IFailureUnit. A nested composite here throws
			// ClassCastException.
			IFailureUnit unit = (IFailureUnit) getElementAt(i);
			unit.setFrom(relToCut);
		}
	}

	/**
	 * 
	 * Cambia el to de todas las fallas unitarias dentro de la compuesta
	 * 
	 * @param relToCut
	 */
	@Override
	public void setTo(int relToCut) {
		for (int i = 0; i < getElementCount(); i++) {
			IFailureUnit unit = (IFailureUnit) getElementAt(i);
			unit.setTo(relToCut);
		}
	}

	@Override
	public int getDurInSecs() {
		return getTo() - getFrom();
	}

	@Override
	public double getDurInHours() {
		return DurationUtil.getSecsToHours(this.getDurInSecs());
	}

	@Override
	public Date getFromAsDate() {
		return RmesDateManager.toDate(this.getFrom());
	}

	@Override
	public Date getToAsDate() {
		return RmesDateManager.toDate(this.getTo());
	}

	// /////////////////////////////////////////////
	// Print
	// ////////////////////////////////////////////

	/**
	 * Muestra por consola la estructura de la instancia (recursivamente)
	 */
	@Override
	public void print(String indent) {
		System.out.println(toPrint(indent));
	}

	@Override
	public String toPrint(String indent) {		
		if (getFrom()!=Integer.MIN_VALUE){
			StringBuilder sb = new StringBuilder();
			String sp = HistoricUtilitiesRf.SEPARATOR;
			String intvStrg = RmesDateManager.toStr(getFrom(), getTo());
			String durStrg = HistoricUtilitiesRf.f_dbl.format(getDurInHours());
			String impStrg = HistoricUtilitiesRf.f_dbl.format(getImpact());

			final String toString = indent + "[C]:" + sp + intvStrg + sp + durStrg + sp + impStrg;
			sb.append(toString);
			for (IFailure f : elements) {
				sb.append("\n");
				sb.append(f.toPrint(indent + sp));
			}
			return sb.toString();
		} else {
			return indent + "[C]: <empty>";
		}
	}

	@Override
	public String toString() {
		return toPrint("");
	}

	@Override
	public IFailure cut(IInterval cutIntv) {
		CompositeFailureScope c = new CompositeFailureScope();
		for (IFailure e : elements) {
			// Each piece is added through addElement, so all cut pieces must share the same range
			// or the range check throws.
			c.addElement(e.cut(cutIntv));
		}
		return c;
	}

	@Override
	public void removeElement(int i) {
		this.elements.remove(i);
	}

	@Override
	public void sort(Comparator<IFailure> comparator) {
		Collections.sort(this.elements, comparator);
	}

	@Override
	public void clear() {
		this.elements.clear();
	}

	@Override
	public IMesNode getNodeOrigin() {
		return null;
	}

	@Override
	public IMesNode getNodeClon() {
		return null;
	}

	@Override
	public void setNodeClon(IMesNode nodeClon) {
	}

	@Override
	public String getFailureMode() {
		return null;
	}

	public List<IFailure> getElements() {
		return elements;
	}

	public void setElements(List<IFailure> elements) {
		this.elements = elements;
	}

}
