/*
 * Holds the outcome of one goodness-of-fit run: the candidate distribution, test statistic,
 * critical values, p-value, and the two significance levels with their pass flags. KSGof fills
 * every field through the setters and leaves intervals null. The natural ordering ranks results so
 * that sorting a list puts the best-fitting distributions first.
 */
package cl.cgs.math.gof;

import cl.cgs.math.distributions.IDistribution;

import java.text.DecimalFormat;
import java.util.List;

/**
 * La clase que contiene los datos de un test de bondad y ajuste
 */
public class GofData implements Comparable<GofData> {

	private IDistribution dist;
	/**
	 * KSGof sets this flag when pValue exceeds alpha, and sets gofOkAdapted in the same way
	 * against adaptedAlpha, which it computes as four times alpha.
	 */
	private boolean gofOk;
	private boolean gofOkAdapted;
	/**
	 * Test statistic value, compared against cv; for KSGof it is the distance between the data and
	 * dist.
	 */
	private double tsv;
	private double cv;
	private double cvAdapted;
	private double pValue;
	private double alpha;
	private double adaptedAlpha;
	private List<ChiSquareInterval> intervals;

	public GofData() {
		this.gofOk = false;
		this.tsv = 0;
		this.cv = 0;
		this.cvAdapted = 0;
		this.pValue = 0;
		this.alpha = 0;
		this.adaptedAlpha = 0;
		this.intervals = null;
	}

	public double getCv() {
		return cv;
	}

	public void setCv(double cv) {
		this.cv = cv;
	}

	public double getCvAdapted() {
		return cvAdapted;
	}

	public void setCvAdapted(double cvAdapted) {
		this.cvAdapted = cvAdapted;
	}

	public boolean isGofOk() {
		return gofOk;
	}

	public void setGofOk(boolean gofOk) {
		this.gofOk = gofOk;
	}

	public boolean isGofOkAdapted() {
		return gofOkAdapted;
	}

	public void setGofOkAdapted(boolean gofOkAdapted) {
		this.gofOkAdapted = gofOkAdapted;
	}

	public double getTsv() {
		return tsv;
	}

	public void setTsv(double tsv) {
		this.tsv = tsv;
	}

	public void setPValue(double pValue) {
		this.pValue = pValue;
	}

	public double getPValue() {
		return this.pValue;
	}

	public List<ChiSquareInterval> getIntervals() {
		return intervals;
	}

	public void setIntervals(List<ChiSquareInterval> intervals) {
		this.intervals = intervals;
	}

	public void setDist(IDistribution dist) {
		this.dist = dist;
	}

	public IDistribution getDist() {
		return dist;
	}

	public void setAlphaValue(double alpha) {
		this.alpha = alpha;
	}

	public void setAdaptedAlphaValue(double adaptedAlpha) {
		this.adaptedAlpha = adaptedAlpha;
	}

	public double getAlphaValue() {
		return this.alpha;
	}

	public double getAdaptedAlphaValue() {
		return this.adaptedAlpha;
	}

	/**
	 * Passing results come before failing ones, and within the same flag a higher p-value comes
	 * first. For example, a passing result with p=0.6 sorts before a passing one with p=0.3, and a
	 * passing result with p=0.1 sorts before a failing one with p=0.9.
	 */
	public int compareTo(GofData o) {
		if (this.gofOk == o.isGofOk()) {
			double diff = this.pValue - o.getPValue();
			if (diff < 0) {
				return 1;
			} else if (diff > 0) {
				return -1;
			} else {
				return 0;
			}
		} else if (this.gofOk && !o.isGofOk()) {
			return -1;
		} else if (!this.gofOk && o.isGofOk()) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public String toString() {
		// The pattern #.000 keeps three decimals and drops a zero integer part, so 0.5 prints as
		// .500, while alpha is appended unformatted.
		DecimalFormat df = new DecimalFormat("#.000");
		String tsvString = df.format(this.tsv);
		String cvString = df.format(this.cv);
		String pvalueString = df.format(this.pValue);
		// Requires dist to be set, since a null dist fails here.
		String disString = this.dist.toString();
		StringBuilder buffer = new StringBuilder();
		buffer.append("[dist=").append(disString).append("| ");
		buffer.append("ok=").append(this.gofOk).append("| ");
		buffer.append("tsv=").append(tsvString).append("| ");
		buffer.append("cv=").append(cvString).append("| ");
		buffer.append("pvalue=").append(pvalueString).append("| ");
		buffer.append("alpha=").append(this.alpha).append("]");
		return buffer.toString();
	}
}
