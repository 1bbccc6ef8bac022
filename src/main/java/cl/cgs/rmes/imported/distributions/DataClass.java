/*
 * One histogram class covering [lowerLimit, upperLimit), with its position index and a count of
 * values placed in it. Instances are ordered by lower limit, and persistence writes and reads the
 * four public fields as attributes.
 */
package cl.cgs.rmes.imported.distributions;

import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.io.Serializable;

public class DataClass implements Comparable, Serializable, ODBPersistent {

	public int index;
	public double lowerLimit;
	public double upperLimit;
	/**
	 * Held as a double and raised by one per added value.
	 */
	public double frecuency = 0.0;

	/**
	 * The value is not stored or range-checked; the caller decides membership, and each call adds
	 * exactly 1.
	 */
	public void addvalue(double value) {

		frecuency++;
	}

	public double getFrecuency() {

		return frecuency;
	}

	public double getLowerLimit() {

		return lowerLimit;
	}

	public double getUpperLimit() {

		return upperLimit;
	}

	@Override
	public String toString() {

		return (" " + RmesNumberFormat.format(lowerLimit) + "    " + "-" + "    " + RmesNumberFormat
				.format(upperLimit)) + " ";
	}

	/**
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 * @throws ClassCastException
	 *             if arg is not an instance of DataClass.
	 */
	@Override
	public int compareTo(Object obj) {

		// Compares lower limits only, so two classes with equal lower limits compare as equal
		// whatever their upper limits.
		if (obj instanceof DataClass) {
			// TODO use Comparable<DataClass> to make things more clear, because it's
			// now ambiguous whether the value is compared by lower or upper
			// bound.
			return (new Double(lowerLimit).compareTo(new Double(((DataClass) obj).lowerLimit)));
		} else {
			throw new ClassCastException("Only_can_be_compared_with_another_DataClass.");
		}
	}

	/**
	 * @see cl.garvonix.odb.core.ODBPersistent#persist(cl.garvonix.odb.core.ODBContext)
	 */
	public ODBElement persist(ODBContext ctx) throws ODBException {

		ODBElement e = ctx.createElement(getDescriptorName());
		e.setAttribute("index", index);
		e.setAttribute("lowerLimit", lowerLimit);
		e.setAttribute("upperLimit", upperLimit);
		e.setAttribute("frecuency", frecuency);

		return e;
	}

	/**
	 * @see cl.garvonix.odb.core.ODBPersistent#getDescriptorName()
	 */
	@Override
	public String getDescriptorName() {

		return "DataClass";
	}

	/**
	 * @see cl.garvonix.odb.core.ODBPersistent#restore(cl.garvonix.odb.core.ODBElement,
	 *      cl.garvonix.odb.core.ODBContext)
	 */
	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {

		// Missing attributes become 0, which would give an empty class with equal limits.
		index = e.getAttributeAsInt("index", 0);
		lowerLimit = e.getAttributeAsDouble("lowerLimit", 0.0);
		upperLimit = e.getAttributeAsDouble("upperLimit", 0.0);
		frecuency = e.getAttributeAsDouble("frecuency", 0.0);

	}
}
