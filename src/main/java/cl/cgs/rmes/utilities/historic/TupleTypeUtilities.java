/*
 * Static helpers that turn TupleType values into the text codes used by reports and exports, and
 * that turn numeric ids or event/state/cause triples back into a TupleType. The gplan and pwork
 * formats depend on a mode flag read from Utilities, so the same type can print differently in
 * each mode. The four-character format works on the MesTupleType behind a tuple or failure type.
 * The list and set builders scan TupleType.values() to separate the MC family from the rest.
 */
package cl.cgs.rmes.utilities.historic;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.imported.tupleManagment.TupleTypeCause;
import cl.cgs.rmes.imported.tupleManagment.TupleTypeEvent;
import cl.cgs.rmes.imported.tupleManagment.TupleTypeState;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TupleTypeUtilities {		 						
	/**
	 * In the flagged mode every MC-family type collapses to the single code "MC" and other types
	 * print their enum name. In the other mode the cause name is printed, or "D" when the type has
	 * no cause.
	 */
	public static String formatGplan(TupleType tupleType){
		if (Utilities.runningCodelco()){
			if(tupleType.isMc()){ return "MC"; } 
			else { return tupleType.name(); }
		} else {
			TupleTypeCause cause = tupleType.getCause();
			if (cause != null){
				return cause.name(); 
			} else {
				return "D"; 
			}
		} 
	}
	
	/**
	 * Works only in the flagged mode and throws otherwise. MC types print their cause name; DCE,
	 * DDL and MPO map to their Keys constants, and anything else falls back to Keys.D, with the
	 * check order deciding the result.
	 */
	public static String formatPWork(TupleType tupleType){
		if (Utilities.runningCodelco()){
			if(tupleType.isMc()){ return tupleType.getCause().name(); }
			else if (tupleType.isDCE()){ return Keys.DCE; }  
			else if (tupleType.isDDL()){ return Keys.DDL; }  
			else if (tupleType.isMPO()){ return Keys.MPO; }  
			else { return Keys.D; }
		} else {
			throw new RuntimeException("PWork solo usado para version Minera Norte"); 
		}  
	}
	
	
	/**
	 * The cause defaults to TupleTypeCause.E.
	 */
	public static TupleType get(TupleTypeEvent e,TupleTypeState s) {		 						
		return get(e,s,TupleTypeCause.E);
	}
	
	public static TupleType get(TupleTypeEvent e,TupleTypeState s, TupleTypeCause c) {		 						
		return TupleType.get(e,s,c);
	} 
	
	/**
	 * The text of the type column of the stops CSV: the type's name, as the CSV type managers write it.
	 */
	public static String formatNotice(TupleType tupleType){
		return tupleType.name();
	}
	
	public static String format(TupleType tt){
		MesTupleType mtt = tt.getMesTupleType();
		return format(mtt);
	}
	
	public static String format(FailureType ft){
		MesTupleType mtt = ft.getMesTupleType();
		return format(mtt);
	}
	
	/**
	 * Pads or cuts the name to exactly four characters so columns line up: "MC" becomes "MC" plus
	 * two spaces, "MCCTRL" becomes "MCCT", and a four-letter name comes back unchanged.
	 */
	public static String format(MesTupleType mtt){
		String name = mtt.name();
		int n = name.length();
		if (n < 0 || n > 4){
			return name.substring(0, 4);
		} else {
			String spaces = "";
			for (int i = 0; i < (4-n); i++) {
				spaces += " ";
			}
			return name+spaces;
		}
	}
	
	
	public static String getDisplayName(TupleType tupleType, boolean displayCause){
		if (displayCause){
			return tupleType.getFullName();
		} else {
			return tupleType.getShortName();
		}
	} 
	
	public static void throwTTE(boolean cond, String msg) throws TupleTypeException {		 						
		if (cond){ throw new TupleTypeException(msg); }
	}
	
	public static void throwTTRE(boolean cond, String msg) throws TupleTypeRuntimeException { 		
		if (cond){ throw new TupleTypeRuntimeException(msg); }
	}
	
	/**
	 * Maps ids 0 to 17 one-to-one onto fixed TupleType constants; any other id throws a
	 * RuntimeException carrying the id.
	 */
	public static TupleType get(int idMesData){					
		switch (idMesData) {  
		case 0: 
			return TupleType.MCM;	
		case 1:
			return TupleType.MCE;	
		case 2:
			return TupleType.MCI;	
		case 3:
			return TupleType.MCCTRL;	
		case 4:
			return TupleType.MCL;	 	
		case 5:
			return TupleType.MCH;	
		case 6:
			return TupleType.MCV;
		case 7:
			return TupleType.MCR;	
		case 8:
			return TupleType.MCRF;
		case 9:
			return TupleType.MCG;	
		case 10:
			return TupleType.MP;	
		case 11:
			return TupleType.DO;	 	
		case 12:
			return TupleType.DONP;
		case 13:
			return TupleType.PPP;
		case 14:
			return TupleType.DCE;
		case 15:
			return TupleType.DDL;
		case 16:
			return TupleType.MPO;
		case 17:
			return TupleType.PPR;
		default:
			throw new RuntimeException("ID no soportado: "+idMesData);
		}				
	}
	
	
	
	/**
	 * "MC" goes first as one entry for the whole MC family, followed by the name of every non-MC
	 * type in declaration order.
	 */
	public static List<String> getTypesStr(){
		TupleType[] values = TupleType.values();
		List<String> types = new ArrayList<String>(); 
		types.add("MC");
		for (TupleType type : values) {
			if (!type.isMc()){
				types.add(type.name());
			}
		}
		return types;
	}
	
	/**
	 * Same layout as getTypesStr but as enum values, with MCM as the single entry for the MC
	 * family.
	 */
	public static List<TupleType> getTypes(){
		List<TupleType> types = new ArrayList<TupleType>(); 
		types.add(TupleType.MCM);
		TupleType[] values = TupleType.values();
		for (TupleType ft : values) {
			if (!ft.isMc()){
				types.add(ft);
			}
		}
		return types;
	}  
	
	/**
	 * Collects getName() of each MC-family type; being a set, equal names collapse into one entry.
	 */
	public static Set<String> getTypesMcStrings(){
		Set<String> set = new HashSet<String>();
		TupleType[] values = TupleType.values();
		for (TupleType ft : values) {
			if (ft.isMc()){
				set.add(ft.getName());
			}
		}
		return set;
	}
	
	public static Set<TupleType> getTypesMC(){
		Set<TupleType> set = new HashSet<TupleType>();
		TupleType[] values = TupleType.values();
		for (TupleType ft : values) {
			if (ft.isMc()){
				set.add(ft);
			}
		}
		return set;
	}
	
}
