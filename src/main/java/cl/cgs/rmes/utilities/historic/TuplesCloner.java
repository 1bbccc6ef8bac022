/*
 * Copies a tuple list element by element through Tuple.clone() into a new Vector; a null list
 * yields an empty one.
 */
package cl.cgs.rmes.utilities.historic;

import cl.cgs.rmes.imported.Tuple;

import java.util.List;
import java.util.Vector;

public class TuplesCloner {
	
	public static List<Tuple> cloneTuples(List<Tuple> original){
		Vector<Tuple> result = new Vector<Tuple>();
		if (original != null){
			for (int i = 0; i < original.size(); i++) {
				result.add(cloneTuple(original.get(i)));
			}
		}
		return result;
	}
	

	/**
	 * If cloning is refused, the stack trace is printed and null is returned, so the copied list
	 * then holds null at that position.
	 */
	public static Tuple cloneTuple(Tuple tuple){
		try {
			return (Tuple)tuple.clone();
		} catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
			return null;
		}  
	
	} 
	
}
