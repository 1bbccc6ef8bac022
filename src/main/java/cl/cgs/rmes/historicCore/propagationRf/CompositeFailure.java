package cl.cgs.rmes.historicCore.propagationRf;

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
 * Groups failures that share the same interval; the interval of the first element is the interval
 * of the whole, so every element added after the first must match it exactly.
 */
public class CompositeFailure implements ICompositeFailure, PropagationConstants {

	// Fields

	/** The elements. */
	protected List<IFailure> elements = new ArrayList<IFailure>(2);

	/** Nodo de origen */
	protected IMesNode nodeOrigin;

	/** The node clon. */
	protected IMesNode nodeClon;

	// Constructors

	/**
	 * Constructor de la clase.
	 * 
	 * @param origin
	 *            Nodo origen
	 */
	public CompositeFailure(final IMesNode origin) {
		nodeOrigin = origin;
		// Until a clone is made, the clone node is the origin node itself.
		nodeClon = nodeOrigin;
	}

	// Methods

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addElement(final IFailure element) {
		addElement(element, ElementComparator.getInstance());
	}

	/**
	 * Agrega la falla a la lista en la posicion dada por la busqueda binaria.
	 * 
	 * @param element
	 *            the element
	 * @param comparator
	 *            the comparator
	 */
	public void addElement(final IFailure element, final Comparator<IFailure> comparator) {
		// el metodo comprueba que el elemento a agregar esta en el rango
		checkFailureOutOfRange(element);
		int index = Collections.binarySearch(elements, element, comparator);
		if (index < 0) {
			// binarySearch returns (-(insertion point) - 1) when no equal element exists, so this
			// recovers the insertion point; equal elements are inserted at the found index, which
			// keeps the list sorted.
			index = -index - 1;
		}
		elements.add(index, element);
	}

	/**
	 * Comprueba que el rango del elemento a agregar coincida con el de la
	 * <code>CompositeFailure</code>.
	 *
	 * @param f
	 *            el elemento a checkear
	 * @throws RuntimeException
	 *             su la falla es fuera del rango
	 */
	private void checkFailureOutOfRange(final IFailure f) throws RuntimeException {
		// The first element sets the range, so an empty composite accepts any interval.
		if (elements == null || elements.isEmpty()) {
			return;
		}
		int failureFrom = f.getFrom();
		int failureTo = f.getTo();

		int intervalFrom = getFrom();
		int intervalTo = getTo();
		// Only an exact match of both ends is accepted; overlapping but different intervals are
		// rejected.
		if (failureFrom != intervalFrom || failureTo != intervalTo) {
			String m1 = "Falla fuera de rango compuesto";
			String msg = m1 + ". [F]: " + RmesDateManager.toStr(f.getFrom(), f.getTo()) + " - [R]: "
					+ RmesDateManager.toStr(intervalFrom, intervalTo);

			throw new RuntimeException(msg);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getOrDate() {
		if (!elements.isEmpty()) {
			return elements.get(0).getOrDate();
		}
		// A composite with no elements has no origin date, so this throws instead of returning a
		// value.
		throw new RuntimeException("Falla compuesta sin elementos");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ICompositeFailure duplicate() {
		CompositeFailure comp = new CompositeFailure(nodeOrigin);
		for (IFailure f : elements) {
			// The copy keeps the same node as its origin and as its clone node, and it holds a
			// deep copy of each element.
			comp.elements.add(f.duplicate());
		}
		return comp;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ICompositeFailure clone(final IMesNode clonOrigin) {
		// The origin node stays the same; only the clone node changes, on the composite and on
		// each element.
		CompositeFailure comp = new CompositeFailure(nodeOrigin);

		// asignando el nodo clonado
		comp.setNodeClon(clonOrigin);

		for (IFailure f : elements) {
			comp.elements.add(f.clone(clonOrigin));
		}
		return comp;
	}

	/**
	 * {@inheritDoc}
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
	 * Escala los impactos de las fallas asociadas a esta falla compuesta.
	 *
	 * @param newImpAvail
	 *            el impacto total de esta falla compuesta.
	 * @throws RuntimeException
	 *             si el <tt>impacto total a setear</tt> es mayor que el impacto
	 *             actual
	 */
	@Deprecated
	@Override
	public void setImpact(final double newImpAvail) {
		boolean valid = checkImpact(newImpAvail);

		if (valid) {
			// The elements keep their shares. For example, old impacts 0.2 and 0.6 scaled to a
			// total of 0.4 become 0.1 and 0.3.
			double oldImpAvail = getImpact();
			if (newImpAvail < oldImpAvail) {
				double rate, impForAvail;
				for (IFailure fail : elements) {
					rate = fail.getImpact() / oldImpAvail;

					impForAvail = newImpAvail * rate;
					fail.setImpact(impForAvail);
				}
			} else if (Math.abs(newImpAvail - oldImpAvail) > DIFF_IMP_TOLERANCE) {
				String msg = "SobreImpacto Avail. \nActual: " + oldImpAvail + ", Nuevo: " + newImpAvail;
				throw new RuntimeException(msg);
			}
		} else {
			// A total at or near 0.0001 or below counts as no impact, and every element is zeroed.
			for (IFailure fail : elements) {
				fail.setImpact(0);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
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
	 * Setea los impactos de las fallas asociadas a esta falla compuesta, en
	 * funcion del impacto total.
	 *
	 * @param impactToSetInt
	 *            el impacto total a setear.
	 *
	 * @throws RuntimeException
	 *             si el impacto total a setear no es menor que el impacto actual.
	 */
	@Override
	public void setImpactInt(int impactToSetInt) {
		if (impactToSetInt <= 0) {
			for (IFailure fail : elements) {
				fail.setImpactInt(0);
			}
		} else {
			int actualImpactInt = getImpactInt();
			// Only a reduction is allowed. An equal or larger total throws, so actualImpactInt is
			// positive in the division below.
			if (impactToSetInt >= actualImpactInt) {
				throw new RuntimeException(
						String.format("El impacto a setear' %s' debe ser menor al impacto actual '%s'", impactToSetInt, actualImpactInt));
			}
			for (IFailure fail : elements) {
				double rate = fail.getImpactInt() / (double) actualImpactInt;
				// Truncation means the new parts can add up to less than the requested total. For
				// example, parts 1 and 2 scaled to a total of 2 become 0 and 1.
				int impForAvail = (int) (impactToSetInt * rate);
				fail.setImpactInt(impForAvail);
			}
		}
	}

	/**
	 * Valida el impacto de esta falla compuesta
	 *
	 * @param impact
	 *            el impacto a validar
	 * @return <code>true</code> si es mayor que 0.0001, <code>false</code>
	 *         en otro caso.
	 */
	private boolean checkImpact(final double impact) {
		boolean positiveValue = impact > ZERO_IMPACT;
		// This rejects values within 1e-05 of the threshold, so a value must be above 0.00011 to
		// count as valid.
		boolean positiveDiff = Math.abs(impact - ZERO_IMPACT) > DIFF_IMP_TOLERANCE;
		return positiveValue && positiveDiff;

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getFrom() {
		if (elements != null && !elements.isEmpty()) {
			return elements.get(0).getFrom();
		}
		// Integer.MIN_VALUE marks an empty composite; this method and getTo both return it.
		return Integer.MIN_VALUE;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getTo() {
		if (elements != null && !elements.isEmpty()) {
			return elements.get(0).getTo();
		}
		return Integer.MIN_VALUE;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FailureType getType() {
		// Throws IndexOutOfBoundsException when the composite is empty.
		return elements.get(0).getType();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isComposite() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void scaleFailures(double rate) {
		for (IFailure f : elements) {
			f.scaleFailures(rate);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getElementCount() {
		return elements.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IFailure getElementAt(int i) {
		return elements.get(i);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ICompositeFailure split(final int relToCut) {
		if (elements != null && !elements.isEmpty()) {
			// A cut point before getFrom is not rejected here.
			if (relToCut > getTo()) {
				String m1 = "Punto de corte fuera de rango";
				String msg = m1 + ": [F] [" + getFrom() + "; " + getTo() + " ] ; [P] [" + relToCut + "]";
				throw new RuntimeException(msg);
			}

			// el node box esta completamente a la derecha de la falla
			if (relToCut == getTo()) {
				// A cut at the end leaves nothing to the right, so the composite itself is
				// returned without a copy.
				return this;
			}

			// The clone keeps the part [from, relToCut), and this object is shrunk to [relToCut,
			// to).
			ICompositeFailure clon = clone(nodeClon);
			clon.setTo(relToCut);
			setFrom(relToCut);

			return clon;
		}

		String msg = "Intervalo de falla compuesta nulo al momento de splitear";
		throw new RuntimeException(msg);

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setFrom(final int relToCut) {
		for (int i = 0; i < getElementCount(); i++) {
			// Every element must be an IFailureUnit, or this cast throws ClassCastException; the
			// same applies in setTo.
			IFailureUnit unit = (IFailureUnit) getElementAt(i);
			unit.setFrom(relToCut);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setTo(final int relToCut) {
		for (int i = 0; i < getElementCount(); i++) {
			IFailureUnit unit = (IFailureUnit) getElementAt(i);
			unit.setTo(relToCut);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getDurInSecs() {
		// For an empty composite both ends are Integer.MIN_VALUE, so this gives 0.
		return getTo() - getFrom();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public double getDurInHours() {
		return DurationUtil.getSecsToHours(getDurInSecs());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Date getFromAsDate() {
		return RmesDateManager.toDate(getFrom());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Date getToAsDate() {
		return RmesDateManager.toDate(getTo());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IMesNode getNodeOrigin() {
		return nodeOrigin;
	}

	/**
	 * Gets the nodo clon.
	 * 
	 * @return El nodo clon
	 */
	@Override
	public IMesNode getNodeClon() {
		return nodeClon;
	}

	/**
	 * Imprime los datos del objeto incluyendo todos los sub objetos que
	 * posee.
	 * 
	 * @param indent
	 *            El indentado local de la impresion.
	 */
	@Override
	public void print(final String indent) {
		System.out.println(toPrint(indent));
	}

	/**
	 * Formatea a string los datos de la instancia de la clase.
	 * 
	 * @param indent
	 *            the indent
	 * @return the formated string
	 */
	@Override
	public String toPrint(final String indent) {
		StringBuilder sb = new StringBuilder();

		String sp = HistoricUtilitiesRf.SEPARATOR;
		String intvStrg = RmesDateManager.toStr(getFrom(), getTo());
		String durStrg = HistoricUtilitiesRf.f_dbl.format(getDurInHours());
		String impStrg = HistoricUtilitiesRf.f_dbl.format(getImpact());

		String soPaStrg = nodeOrigin != null ? nodeOrigin.getName() : "";

		String toString = indent + "[C]:" + sp + intvStrg + sp + durStrg + sp + impStrg + sp + soPaStrg;
		sb.append(toString);

		for (IFailure f : elements) {
			sb.append("\n");
			sb.append(f.toPrint(indent + sp));
		}
		return sb.toString();
	}

	/**
	 * To string.
	 * 
	 * @return the string
	 */
	@Override
	public String toString() {
		return toPrint("");
	}

	/**
	 * Crea una nueva falla compuesta, con el nodo clon como origen, cuyos
	 * elementos son los cortes de cada elemento al intervalo recibido
	 * (desde cutIntv.getFrom() hasta cutIntv.getTo()).
	 * 
	 * @param cutIntv
	 *            the cut intv
	 * @return la falla cortada
	 */
	@Override
	public IFailure cut(final IInterval cutIntv) {

		// The new composite uses the clone node as its origin. Since every cut element has the
		// same interval, addElement's range check passes.
		CompositeFailure c = new CompositeFailure(nodeClon);
		for (IFailure e : elements) {
			c.addElement(e.cut(cutIntv));
		}
		// This cast is redundant, because CompositeFailure already implements IFailure through
		// ICompositeFailure.
		return (IFailure) c;
	}

	/**
	 * Removes the element.
	 * 
	 * @param i
	 *            the i
	 */
	@Override
	public void removeElement(int i) {
		elements.remove(i);
	}

	/**
	 * Sort.
	 * 
	 * @param comparator
	 *            the comparator
	 */
	@Override
	public void sort(Comparator<IFailure> comparator) {
		Collections.sort(elements, comparator);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void clear() {
		elements.clear();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setNodeClon(final IMesNode nodeClon) {
		this.nodeClon = nodeClon;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getFailureMode() {
		return null;
	}
}
