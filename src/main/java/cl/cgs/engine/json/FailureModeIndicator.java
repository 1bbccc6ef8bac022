/*
 * Value object pairing a failure mode's id and name with a Double hours figure, plus three
 * comparators for sorting lists of them. Its natural order is by name, and the nested comparators
 * add an hours-descending order and a name-then-hours order.
 */
package cl.cgs.engine.json;

import java.util.Comparator;

public class FailureModeIndicator implements Comparable<FailureModeIndicator> {
	
    String id;
	String name;
    Double hours;
    
    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getHours() {
		return hours;
	}

	public void setHours(Double hours) {
		this.hours = hours;
	}

	/**
	 * The parameters run name, id, hours, which differs from the field order, so check the
	 * argument positions at each call.
	 */
	public FailureModeIndicator (String name, String id, Double hours) {
    	this.name = name;
    	this.hours = hours;
    	this.id = id;
    }
    
	@Override
	public String toString() {
		return name + ":" + hours;
	}

	@Override
    public int compareTo(FailureModeIndicator o) {
        return Comparators.NAME.compare(this, o);
    }
    	
	public static class Comparators {

        public static Comparator<FailureModeIndicator> NAME = new Comparator<FailureModeIndicator>() {
            @Override
            public int compare(FailureModeIndicator o1, FailureModeIndicator o2) {
                // Both names must be non-null, or this throws NullPointerException.
                return o1.name.compareTo(o2.name);
            }
        };
        public static Comparator<FailureModeIndicator> AGE = new Comparator<FailureModeIndicator>() {
            @Override
            public int compare(FailureModeIndicator o1, FailureModeIndicator o2) {
                // The arguments are swapped to put the largest hours first, so hours 10 sorts
                // before hours 5; a null hours fails when it is unboxed.
                return Double.compare(o2.hours, o1.hours);
            }
        };
        public static Comparator<FailureModeIndicator> NAMEANDAGE = new Comparator<FailureModeIndicator>() {
            @Override
            public int compare(FailureModeIndicator o1, FailureModeIndicator o2) {
                // Ties on name are broken by hours descending, so (A,3) and (A,8) sort as (A,8),
                // (A,3).
                int i = o1.name.compareTo(o2.name);
                if (i == 0) {
                    i = Double.compare(o2.hours, o1.hours);
                }
                return i;
            }
        };
    }
}
