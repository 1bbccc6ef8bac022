package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.PropagationConstants;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.util.HistoricUtilitiesRf;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;

import java.util.Date;

/**
 * Encapsula el concepto de una unidad de falla en planta: un intervalo (en
 * segundos) que posee impacto, tipo, fecha de origen y el nodo que la origina.
 */
public class FailureUnit implements IFailureUnit, PropagationConstants {

	// Fields

	/** The from. */
	private int from;

	/** The to. */
	private int to;

	/** The type. */
	private FailureType type;

	/** The impact int. */
	private int impactInt;

	/** The or date. */
	private int orDate;

	/** The nodo de origen y su clonacion */
	private IMesNode nodeOrigin, nodeClon;

	// Constructors

	/**
	 * Constructor de la clase.
	 * 
	 * @param node
	 *            el nodo de origen.
	 */
	public FailureUnit(final IMesNode node) {
		nodeOrigin = node;
	}

	/**
	 * Constructor de la clase.
	 *
	 * @param orDate
	 *            the or date
	 * @param interval
	 *            propagation interval
	 * @param type
	 *            the type
	 * @param impact
	 *            the impact
	 * @param node
	 *            the node
	 */
	public FailureUnit(
			final int orDate,
			final IInterval interval,
			final FailureType type,
			final double impact,
			final IMesNode node) {
		this.orDate = orDate;
		this.from = interval.getFrom();
		this.to = interval.getTo();
		this.type = type;
		// guardando el valor int
		this.impactInt = (int) (impact * 1E06);
		this.nodeOrigin = node;
	}

	/**
	 * Constructor de la clase.
	 *
	 * @param orDate
	 *            fecha de origen de la falla.
	 * @param interval
	 *            el intervalo.
	 * @param type
	 *            el tipo de la falla.
	 * @param impactInt
	 *            el impacto como valor int.
	 * @param node
	 *            el nodo del sistema.
	 */
	public FailureUnit(
			final int orDate,
			final IInterval interval,
			final FailureType type,
			final int impactInt,
			final IMesNode node) {
		this.orDate = orDate;
		this.from = interval.getFrom();
		this.to = interval.getTo();
		this.type = type;
		this.impactInt = impactInt;
		this.nodeOrigin = node;
	}

	/**
	 * Constructor de la clase.
	 *
	 * @param orDate
	 *            the or date
	 * @param from
	 *            the from
	 * @param to
	 *            the to
	 * @param type
	 *            the type
	 * @param impactInt
	 *            the impact int
	 * @param node
	 *            the node
	 */
	public FailureUnit(
			final int orDate,
			final int from,
			final int to,
			final FailureType type,
			final int impactInt,
			final IMesNode node) {
		this.orDate = orDate;
		this.from = from;
		this.to = to;
		this.type = type;

		this.impactInt = impactInt;
		this.nodeOrigin = node;
	}

	// Methods

	/**
	 * Duplicate.
	 * 
	 * @return the i failure prop
	 */
	@Override
	public IFailureUnit duplicate() {
		// The copy does not carry the clone node, which stays null.
		FailureUnit unit = new FailureUnit(orDate, from, to, type, impactInt, nodeOrigin);
		return unit;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IFailureUnit clone(final IMesNode clonOrigin) {
		FailureUnit unit = new FailureUnit(orDate, from, to, type, impactInt, nodeOrigin);
		unit.setNodeClon(clonOrigin);
		return unit;
	}

	/**
	 * Sets the nodo clon.
	 * 
	 * @param nodeClon
	 *            the new nodo clon
	 */
	public void setNodeClon(final IMesNode nodeClon) {
		this.nodeClon = nodeClon;
	}

	/**
	 * Gets the impact.
	 * 
	 * @return el impacto
	 */
	@Override
	public double getImpact() {
		return impactInt / 1E06;
	}

	/**
	 * {@inheritDoc}
	 */
	@Deprecated
	@Override
	public void setImpact(final double impForAvail) {
		// Values at or below 0.0001 become 0.
		if (impForAvail > ZERO_IMPACT) {
			impactInt = (int) (impForAvail * IMPACT_INT_LIMIT); // escalado
		} else {
			impactInt = 0;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getImpactInt() {
		return impactInt;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setImpactInt(final int impactInt) {
		this.impactInt = impactInt;
	}

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	@Override
	public FailureType getType() {
		return type;
	}

	/**
	 * Sets the type.
	 * 
	 * @param type
	 *            the new type
	 */
	@Override
	public void setType(final FailureType type) {
		this.type = type;
	}

	/**
	 * Gets the from.
	 * 
	 * @return the from
	 */
	@Override
	public int getFrom() {
		return from;
	}

	/**
	 * Gets the to.
	 * 
	 * @return the to
	 */
	@Override
	public int getTo() {
		return to;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setFrom(final int from) {
		this.from = from;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setTo(final int to) {
		this.to = to;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getOrDate() {
		return orDate;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getDurInSecs() {
		return to - from;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public double getDurInHours() {
		return DurationUtil.getSecsToHours(to - from);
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
	public boolean isComposite() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getElementCount() {
		return 1;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IFailure getElementAt(int i) {
		// Any index other than 0 returns null instead of throwing.
		return (i == 0 ? this : null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IFailureUnit split(final int relToCut) {

		// Only a cut beyond the end is checked; a cut before from is not rejected.
		if (relToCut > to) {
			String msg = "Punto de corte fuera de rango\n[F] [" + from + "; " + to + " ] ; [P] [" + relToCut + "]";
			throw new RuntimeException(msg);
		}

		// el node box esta completamente a la derecha de la falla
		if (relToCut == to) {
			return this;
		}

		// The returned clone keeps [from, relToCut) and this unit keeps [relToCut, to). The clone
		// keeps the current clone node.
		IFailureUnit clon = clone(nodeClon);
		clon.setTo(relToCut);
		setFrom(relToCut);

		return clon;
	}

	@Override
	public IMesNode getNodeOrigin() {
		return nodeOrigin;
	}

	/**
	 * Gets the nodo clon.
	 * 
	 * @return the nodo clon
	 */
	@Override
	public IMesNode getNodeClon() {
		return nodeClon;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void scaleFailures(double rate) {

		// Truncation toward zero. For example, 250000 scaled by 0.3 gives 75000.
		impactInt = (int) (impactInt * rate);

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
	 * @return Un String con los datos de la instancia formateados.
	 */
	@Override
	public String toPrint(final String indent) {
		String sp = HistoricUtilitiesRf.SEPARATOR;
		String intvStrg = RmesDateManager.toStr(from) + " " + RmesDateManager.toStr(to);
		String durStrg = HistoricUtilitiesRf.f_dbl.format(getDurInHours());
		String impcStrg = HistoricUtilitiesRf.f_dbl.format(getImpact());
		String typeStrg = TupleTypeUtilities.format(type.getMesTupleType());

		Date orDateAux = RmesDateManager.isNull(orDate) ? null : RmesDateManager.toDate(orDate);

		String orDtStrg = orDateAux != null ? DateFormatRmes.getInstance().format(orDateAux) : "-";
		String soPaStrg = nodeOrigin != null ? nodeOrigin.getName() : "-";

		String fmt = "[U]: %s%s%s%s%s%s%s%s%s%s";
		return indent + String.format(fmt, sp, intvStrg, sp, durStrg, sp, impcStrg, sp, typeStrg, sp, orDtStrg, sp, soPaStrg);
	}

	@Override
	public String toString() {
		return toPrint("");
	}

	/**
	 * Se clona el objeto, pero con fecha de inicio igual a la de corte
	 * (cutIntv.getFrom()) y fecha de fin igual a (cutIntv.getTo()).
	 * El impacto y nodo de origen son los mismos del objeto clonado.
	 * 
	 * @param cutIntv
	 * @return la falla cortada
	 */
	@Override
	public IFailure cut(IInterval cutIntv) {

		// The new interval comes entirely from cutIntv and is not intersected with this unit's own
		// range.
		FailureUnit unit = new FailureUnit(orDate, cutIntv.getFrom(), cutIntv.getTo(), type, impactInt, nodeOrigin);
		unit.setNodeClon(nodeClon);
		return unit;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setOrDate(int date) {
		this.orDate = date;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getFailureMode() {
		return null;
	}
}
