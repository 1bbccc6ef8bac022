/*
 * Row holding a nickName, a name, a Double sum and nine more nullable Double fields from MCCTRL to
 * MP. Its natural order is by name, and the nested comparators give a sum-descending order and a
 * name-then-sum order. Nothing here computes sum from the other fields, so whoever fills the row
 * must set it, or the sum-based comparators fail on unboxing.
 */
package cl.cgs.engine.json;

import java.util.Comparator;

public class ParetoIndicators implements Comparable<ParetoIndicators> {
	
    /**
     * The fields are package-private, so code in the same package can assign them without the
     * setters.
     */
    String nickName;
	String name;
    Double sum;
    
    Double MCCTRL;
    Double MCE;
    Double MCM;
    Double MCH;
    Double MCL;
    Double MCR;
    Double MCI;
    Double MCV;
    Double MP;
    
    public void setSum(Double sum) {
		this.sum = sum;
	}

	public void setMCCTRL(Double mCCTRL) {
		this.MCCTRL = mCCTRL;
	}

	public void setMCE(Double mCE) {
		this.MCE = mCE;
	}

	public void setMCM(Double mCM) {
		this.MCM = mCM;
	}

	public void setMCH(Double mCH) {
		this.MCH = mCH;
	}

	public void setMCL(Double mCL) {
		this.MCL = mCL;
	}

	public void setMCR(Double mCR) {
		this.MCR = mCR;
	}

	public void setMCI(Double mCI) {
		this.MCI = mCI;
	}

	public void setMCV(Double mCV) {
		this.MCV = mCV;
	}

	public void setMP(Double mP) {
		this.MP = mP;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getSum() {
		return sum;
	}

	public Double getMCCTRL() {
		return MCCTRL;
	}

	public Double getMCE() {
		return MCE;
	}

	public Double getMCM() {
		return MCM;
	}

	public Double getMCH() {
		return MCH;
	}

	public Double getMCL() {
		return MCL;
	}

	public Double getMCR() {
		return MCR;
	}

	public Double getMCI() {
		return MCI;
	}

	public Double getMCV() {
		return MCV;
	}

	public Double getMP() {
		return MP;
	}

	@Override
	public int compareTo(ParetoIndicators o) {
        // Delegates to NAME, so sorting without a comparator orders rows alphabetically by name,
        // and a null name throws NullPointerException.
        return Comparators.NAME.compare(this, o);
    }
    	
	public static class Comparators {

        public static Comparator<ParetoIndicators> NAME = new Comparator<ParetoIndicators>() {
            @Override
            public int compare(ParetoIndicators o1, ParetoIndicators o2) {
                return o1.name.compareTo(o2.name);
            }
        };
        public static Comparator<ParetoIndicators> AGE = new Comparator<ParetoIndicators>() {
            @Override
            public int compare(ParetoIndicators o1, ParetoIndicators o2) {
                // The arguments are swapped for descending order, so sums 12.0 and 30.0 sort as
                // 30.0 and then 12.0.
                return Double.compare(o2.sum, o1.sum);
            }
        };
        public static Comparator<ParetoIndicators> NAMEANDAGE = new Comparator<ParetoIndicators>() {
            @Override
            public int compare(ParetoIndicators o1, ParetoIndicators o2) {
                // Equal names fall back to sum descending, so both name and sum must be non-null;
                // (B,1.0) and (B,4.0) sort as (B,4.0), (B,1.0).
                int i = o1.name.compareTo(o2.name);
                if (i == 0) {
                    i = Double.compare(o2.sum, o1.sum);
                }
                return i;
            }
        };
    }
}
