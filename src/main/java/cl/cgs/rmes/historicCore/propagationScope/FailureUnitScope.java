package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.PropagationConstants;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.util.HistoricUtilitiesRf;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.HashCodeUtils;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;

import java.util.Date;

/**
 * Representación de una falla simple en el modulo de propagación de capacidad productiva por retención .
 * <br><br>
 * A diferencia de la falla compuesta, esta (simple) falla posee los atributos de tiempo y rango propios:
 * <ul>
 * <li> _from: Tiempo de inicio de la falla, desde un punto de referencia
 * <li> _to: Tiempo de término de la falla, desde un punto de referencia
 * <li> {@link FailureType}: Tipo de la falla
 * </ul>
 * Por otro lado, el impacto es manejado como <code>int<code> escalado en 1E06.
 */
public class FailureUnitScope implements IFailureUnit, PropagationConstants, Comparable<FailureUnitScope> {

	private FailureType type;
	private int from;
	private int to;
	private int impactInt;
	private int orDate;

	/**
	 * Constructor por default (vacio).
	 */
	public FailureUnitScope() {
		super();
	}

	/**
	 * Constructor con impacto en double.
	 * 
	 * @param orDate ,  Fecha de origen de la falla.
	 * @param from ,  Punto de partida de la falla, desde un punto de referencia.
	 * @param to ,  Punto de término de la falla, desde un punto de referencia.
	 * @param type ,  Tipo de falla para las fórmulas de afectación
	 * @param impact ,  Carga de la falla.
	 */
	public FailureUnitScope(int orDate, int from, int to, FailureType type, double impact) {
		// Impact is stored as an int in millionths, truncated, e.g. 1.2345678 h becomes 1234567.
		// Values above about 2147 h overflow the int.
		this(orDate, from, to, type, (int) (impact * IMPACT_INT_LIMIT));
	}

	/**
	 * 
	 * @param orDate
	 * @param from
	 * @param to
	 * @param type
	 * @param impactInt
	 */
	public FailureUnitScope(int orDate, int from, int to, FailureType type, int impactInt) {
		super();
		this.orDate = orDate;
		this.from = from;
		this.to = to;
		this.type = type;
		this.impactInt = impactInt;
	}

	/**
	 * Duplica la instancia de falla, seteando una instancia es espejo de la actual.
	 */
	@Override
	public IFailureUnit duplicate() {
		IFailureUnit unit = new FailureUnitScope(orDate, from, to, type, impactInt);
		return unit;
	}

	/**
	 * Retorna una nueva instancia con la misma información que la actual.
	 */
	@Override
	public IFailureUnit clone(IMesNode clonOrigin) {
		IFailureUnit unit = new FailureUnitScope(orDate, from, to, type, impactInt);
		return unit;
	}

	/**
	 * @return impacto actual
	 */
	@Override
	public double getImpact() {
		return (impactInt / 1000000.);
	}

	/**
	 * @param impForAvail ,  el nuevo impacto a setear
	 */
	@Override
	@Deprecated
	public void setImpact(double impForAvail) {
		// Impacts at or below 0.0001 are stored as zero.
		if (impForAvail > ZERO_IMPACT) {
			impactInt = (int) ((impForAvail * IMPACT_INT_LIMIT));
		} else {
			impactInt = 0;
		}
	}

	@Override
	public int getImpactInt() {
		return impactInt;
	}

	/**
	 * 
	 * @param impactInt
	 */
	@Override
	public void setImpactInt(int impactInt) {
		this.impactInt = impactInt;
	}
	
	/**
	 * @return Tipo de la falla
	 */
	@Override
	public FailureType getType() {
		return type;
	}

	/**
	 * @param type ,  el tipo de la falla.
	 */
	@Override
	public void setType(FailureType type) {
		this.type = type;
	}

	/**
	 * @return tiempo de inicio de la falla desde un punto de referencia.
	 */
	@Override
	public int getFrom() {
		return from;
	}

	/**
	 * @return tiempo de término de la falla desde un punto de referencia.
	 */
	@Override
	public int getTo() {
		return to;
	}

	/**
	 * @param from
	 */
	@Override
	public void setFrom(int from) {
		this.from = from;
	}

	/**
	 * @param to
	 */
	@Override
	public void setTo(int to) {
		this.to = to;
	}

	@Override
	public int getOrDate() {
		return orDate;
	}

	@Override
	public int getDurInSecs() {
		return to - from;
	}

	@Override
	public double getDurInHours() {
		return DurationUtil.getSecsToHours(to - from);
	}

	@Override
	public Date getFromAsDate() {
		return RmesDateManager.toDate(this.getFrom());
	}

	@Override
	public Date getToAsDate() {
		return RmesDateManager.toDate(this.getTo());
	}

	/**
	 * @return false - No es compuesta
	 */
	@Override
	public boolean isComposite() {
		return false;
	}

	/**
	 * @return cantidad de fallas compuestas de la colección. Obviamente para falla simple es 1.
	 */
	@Override
	public int getElementCount() {
		return 1;
	}

	/**
	 * @return la misma instancia si <code>i</code> es 0, si no null.
	 */
	@Override
	public IFailure getElementAt(final int i) {
		return i == 0 ? this : null;
	}

	/**
	 * Retorna una nueva instancia de falla con la porción anterior a <code>relToCut</code>; la actual instancia queda con la porción desde <code>relToCut</code>.
	 * 
	 */
	@Override
	public IFailureUnit split(int relToCut) {
		if (relToCut > to) {
			final String msg = "Punto de corte fuera de rango" + //
					"\n[F] [" + from + "; " + to + " ] ; [P] [" + relToCut + "]";
			throw new RuntimeException(msg);
		}
		if (relToCut == to) {
			return this;
		}
		IFailureUnit clon = clone(null);
		clon.setTo(relToCut);

		setFrom(relToCut); // update me (update)
		return clon;
	}

	@Override
	public void scaleFailures(double rate) {
		// Truncation toward zero can drop up to one millionth per scaling.
		this.impactInt = (int) (this.impactInt * rate);
	}

	// /////////////////////////////////////////////
	// Print
	// ////////////////////////////////////////////

	@Override
	public void print(String indent) {
		System.out.println(toPrint(indent));
	}
	
	@Override
	public String toPrint(String indent) {
		String sp = HistoricUtilitiesRf.SEPARATOR;
		// type must be non-null here, and orDate is shown as "-" when RmesDateManager treats it as
		// null.
		String intvStrg = RmesDateManager.toStr(from) + " - " + RmesDateManager.toStr(to);
		String durStrg = HistoricUtilitiesRf.f_dbl.format(getDurInHours());
		String impStrg = HistoricUtilitiesRf.f_dbl.format(getImpact());
		String typeStrg = TupleTypeUtilities.format(type.getMesTupleType());


		Date orDateAux = RmesDateManager.isNull(orDate)? null: RmesDateManager.toDate(orDate);
		String orDtStrg =orDateAux!=null? DateFormatRmes.getInstance().format(orDateAux):"-";
		return indent + String.format("[U]: %s%s%s%s%s%s%s%s%s%s", //
				sp, intvStrg, sp, durStrg, sp, impStrg, sp, typeStrg, sp, orDtStrg);
	}
	
	@Override
	public String toString() {
		return toPrint("");
	}

	@Override
	public IFailure cut(IInterval c) {
		// The full impactInt is kept even when the interval shrinks. Impact is not prorated to the
		// cut length.
		IFailureUnit unit = new FailureUnitScope(orDate, c.getFrom(), c.getTo(), type, impactInt);
		return unit;
	}

	/**
	 * @param date
	 */
	@Override
	public void setOrDate(int date) {
		this.orDate = date;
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
	public int hashCode() {
		int hash = 1;
		hash = hash * 7 + HashCodeUtils.hash(orDate);
		hash = hash * 31 + HashCodeUtils.hash(from);
		hash = hash * 7 + HashCodeUtils.hash(to);
		hash = hash * 31 + HashCodeUtils.hash(impactInt);
		// The type must not be null, or hashCode throws NullPointerException.
		hash = hash * 7 + HashCodeUtils.hash(type.ordinal());	
		return hash;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FailureUnitScope other = (FailureUnitScope) obj;
		if (this.from !=other.from)
			return false;
		if (this.to != other.to)
			return false;
		if (this.impactInt != other.impactInt)
			return false;
		if (this.orDate != other.orDate)
			return false;
		if (this.type != other.type)
			return false;
		return true;
	}

	

	@Override
	public int compareTo(FailureUnitScope o) {
		// Subtraction can overflow for starts far apart, such as Integer.MIN_VALUE against a
		// positive value, and then give the wrong sign.
		return this.from - o.getFrom();
	}

	@Override
	public String getFailureMode() {
		return null;
	}

}
