/*
 * Time and reliability pair, ordered by time alone so that points sort along t.
 */
package cl.cgs.rmes.probabilistic;

public class RPoint implements Comparable<RPoint>{
	
	public double t;
	public double r;
	
	public RPoint(double t, double r) {
		this.t = t;
		this.r = r;
	}
	
	public int compareTo(RPoint o) {
		return Double.compare(t, o.t);
	}
		
	public String toString() {
		return  "["+t+" - "+r+"]";
	}
}
