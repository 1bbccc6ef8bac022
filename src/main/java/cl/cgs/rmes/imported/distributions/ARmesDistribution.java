/*
 * Abstract base for continuous distributions; subclasses supply density, CDF, failure rate,
 * reliability and duplicates, and this class builds on them. loadData copies a sample, sorts the
 * copy and buckets it into histogram classes whose width comes from a log2 class count. calculateR
 * scores the fitted reliability against an empirical curve, and the score is kept in r. persist
 * and restore save classes, colour, r and size but not the raw data, so a restored instance has
 * classes without data.
 */
package cl.cgs.rmes.imported.distributions;

import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.math.fit.Tbf;
import cl.cgs.rmes.imported.fitter.TbfData;
import cl.cgs.rmes.main.Copyable;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public abstract class ARmesDistribution implements IContinuousDistribution, Copyable, ODBPersistent {

	static final long serialVersionUID = 1L;

	public static final Color DEFAULT_COLOR = new Color(90, 140, 255);

	/**
	 * Transient and never written by persist, so it is null after restore until loadData is called
	 * again.
	 */
	protected transient List<Double> data;
	protected int size;

	protected List<DataClass> classes;
	protected Color color;
	
	/**
	 * Default 0.5 matches both the floor applied in calculateR and the default used by restore.
	 */
	protected double r = 0.5;

	public abstract double getTf();

	public abstract String getReliabilityEquation();

	public abstract String getFailureRateEquation();
	
	/**
	 * Expects times in ascending order, because the i-th time is compared with an empirical
	 * reliability of 1 - (i+1)/n. With n = 3, var = 20/36 ≈ 0.556; a squared-difference sum of 0.1
	 * gives r ≈ 0.82, while 0.4 gives 0.28 and is raised to 0.5. With no times, var is infinite,
	 * the sum stays 0 and r becomes 1.
	 */
	protected void calculateR(List<Double> times) {

		double n = times.size();
		double var = (n * n + 3 * n + 2) / (12 * n);
		double res = 0;
		for (int i = 0; i < times.size(); i++) {

			double fallos = new Double(i + 1);
			double emp = 1 - fallos / n;
			double dif = getReliability(times.get(i)) - emp;
			res = res + (dif * dif);
		}

		this.r = (1 - (res / var)) > 0.5 ? (1 - (res / var)) : 0.5;
	}

	/**
	 * Keeps the input order, copying each entry's tbf value and its isMc flag.
	 */
	public List<Tbf> tbfConverter(List<TbfData> tbfData) {

		List<Tbf> tbfs = new ArrayList<Tbf>();
		for (TbfData data : tbfData) {

			tbfs.add(new Tbf(data.getTbf(), data.isMc()));
		}
		return tbfs;
	}

	public double getR() {

		return r;
	}

	public void setR(double r) {

		this.r = r;
	}

	public abstract double getDensity(double t);

	public abstract double getCDF(double t);

	public abstract double getLambda(double t);

	public abstract double getReliability(double t);

	public abstract ARmesDistribution createDuplicate();

	/**
	 * Samples a remaining time given survival to t. A uniform u is mapped into [F(t), 1) and
	 * inverted, and t is subtracted; for F(t) = 0.4 and u = 0.5 the inverse is taken at 0.7.
	 */
	public double getNextRandomMc(double t, Random r) {

		double value = r.nextDouble();
		double status = getCDF(t);
		double nextValue = (1 - status) * value + status;
		return (getInverseAt(nextValue) - t);
	}

	public double getProbability(DataClass dc) {

		return getCDF(dc.upperLimit) - getCDF(dc.lowerLimit);
	}

	/**
	 * Copies the input because createClases sorts data in place, which would otherwise reorder the
	 * caller's list.
	 */
	public void loadData(List<Double> data) {

		this.data = new ArrayList<Double>(data.size());
		for (int i = 0; i < data.size(); i++) {

			this.data.add(data.get(i));
		}

		this.size = data.size();

		createClases();

		for (Double value : data) {

			for (DataClass dc : classes) {
				// counts the value in every class whose range contains it

				if (value >= dc.lowerLimit && value < dc.upperLimit) {

					dc.addvalue(value);
				}
			}
		}
	}

	public List<DataClass> getClasses() {

		return classes; // TODO hacer copia para retornar.
	}

	public int size() {

		return size;
	}

	/**
	 * Class count k = 1 + log2(n) is left fractional, and the range is padded by 0.1 on each side.
	 * The padding keeps the width above zero when all values are equal, and it puts the largest
	 * value inside the last, upper-exclusive class. For n = 8, k = 4; values 1 to 9 give width
	 * (9.1 - 0.9)/4 = 2.05. The loop stops once end reaches max, so rounding can add one extra
	 * class.
	 */
	protected void createClases() {

		// k: is the assumed number of classes
		// data: cannot be null.
		int n = data.size();

		if (n == 0) {

			throw new IllegalStateException("Empty_data!");
		}

		double k = 1 + Math.log(n) / Math.log(2);

		Collections.sort(data);
		int last = data.size() - 1;
		double max = data.get(last) + 0.1;
		double min = data.get(0) - 0.1;
		double classWidth = (max - min) / k;
		double init;
		double end = min;
		int i = 0;
		classes = new ArrayList<DataClass>();
		while (end < max) {

			init = end;
			end = init + classWidth;
			DataClass dc = new DataClass();
			dc.lowerLimit = init;
			dc.upperLimit = end;
			dc.index = i++;
			dc.frecuency = 0;
			classes.add(dc);
		}
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {

		// Object.clone copies fields shallowly, so data, classes and color are shared with the
		// clone, unlike duplicate.
		ARmesDistribution cloned = (ARmesDistribution) super.clone();

		return cloned;
	}

	public List<Double> getData() {

		return data;
	}

	public double getRandomValueNoLimit(Random r) {

		return getRandomValue(r);
	}

	/**
	 * Shorthand for getDensity(x).
	 * 
	 * @param x
	 * @return the density at x.
	 */
	public double getDensityAt(double x) {

		return getDensity(x);
	}

	/**
	 * Shorthand for getCDF(x).
	 * 
	 * @param x
	 * @return the probability at x.
	 */
	public double getProbabilityAt(double x) {

		return getCDF(x);
	}

	/**
	 * 5th percentile, taken through the inverse CDF; getUpperBound uses the 95th.
	 */
	public double getLowerBound() {

		return getInverseAt(0.05);
	}

	public double getUpperBound() {

		return getInverseAt(0.95);
	}

	/**
	 * Rank r = 1 of n = 10 gives 0.7 / 10.4 ≈ 0.067.
	 */
	public static double getFailureRank(double r, int n) {

		return (r - 0.3) / (n + 0.4);
	}

	public Color getColor() {

		return color;
	}

	public void setColor(Color color) {

		this.color = color;
	}

	/**
	 * Copia de la distribucion con sus parametros y datos.
	 */
	public ARmesDistribution duplicate() {

		// Parameters come from the subclass's createDuplicate; data and classes get new lists
		// here, but the DataClass objects in them are shared with this instance.
		ARmesDistribution duplicate = createDuplicate();

		if (data != null) {
			duplicate.data = new ArrayList<Double>(this.data);
		} else {
			duplicate.data = null;
		}

		if (classes != null) {
			duplicate.classes = new ArrayList<DataClass>(this.classes);
		} else {
			duplicate.classes = null;
		}

		// color is immutable, but can be null
		duplicate.color = color != null ? new Color(color.getRGB()) : null;

		return duplicate;
	}

	/**
	 * @see cl.garvonix.odb.core.ODBPersistent#persist(cl.garvonix.odb.core.ODBContext)
	 */
	public ODBElement persist(ODBContext ctx) throws ODBException {

		ODBElement e = ctx.createElement(getDescriptorName());
		e.addReferencesGroup("classes", "class", classes, ctx);
		// A null colour is written as DEFAULT_COLOR, so restore never yields a null colour.
		e.setAttribute("color", color != null ? color.getRGB() : DEFAULT_COLOR.getRGB());
		e.setAttribute("r", r);
		e.setAttribute("size", size);

		return e;
	}

	/**
	 * @see cl.garvonix.odb.core.ODBPersistent#getDescriptorName()
	 */
	@Override
	public String getDescriptorName() {

		return "ARmesDistribution";
	}

	/**
	 * @see cl.garvonix.odb.core.ODBPersistent#restore(cl.garvonix.odb.core.ODBElement,
	 *      cl.garvonix.odb.core.ODBContext)
	 */
	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {

		// Missing attributes fall back to size 0 and r 0.5; data is not touched.
		size = e.getAttributeAsInt("size", 0);
		classes = new ArrayList<DataClass>();
		e.getReferencesGroup("classes", classes, ctx);
		color = new Color(e.getAttributeAsInt("color", DEFAULT_COLOR.getRGB()));
		r = e.getAttributeAsDouble("r", 0.5);
	}
}
