/*
 * Static helpers over imported tuples, which are periods with a start, end, duration, type, cost
 * and coding ids. The emptiness checks walk from a Subsystem to its historic data and then to the
 * tuple list. Other helpers print tuples to the console, convert them to TupleCost records and
 * measure the gap between two tuples. parseField gives the export text of a TupleField while
 * getValue gives the typed value of the same field, and both throw a RuntimeException on a field
 * their switch does not handle.
 */
package cl.cgs.rmes.utilities.historic;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.imported.tupleManagment.TupleCost;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class TupleUtilities {
    /**
     * Indica si el subsistema tiene datos importados.
     */
	public static boolean hasTuples(Subsystem ss){
		IHistoricData hd = ss.getImportedData();
		return hasTuples(hd);			
	}
	
	/**
	 * Indica si hay periodos cargados. 
	 */
	public static boolean hasTuples(IHistoricData hd){
		if (hd != null){
			List<Tuple> tuples = hd.getTuples();
			return hasTuples(tuples);
		} else { 
			return false;											
		}
	}
	
	/**
	 * Indica si hay periodos cargados. 
	 */
	public static boolean hasTuples(List<Tuple> tuples){
		if (tuples != null && tuples.size() > 0){					
			return true;											
		} else { 
			return false;									
		}
	} 
	
	public static void printTuple(Tuple t){
		printTuple(t,""); 
	}
	  
	/**
	 * Writes one line to standard output: the legend, start, end, the duration passed through
	 * DurationUtil.getMillsToHours, the quoted type name and the nick.
	 */
	public static void printTuple(Tuple t, String leyend){
		Date from = t.getFromAsDate();
		Date to = t.getToAsDate();
		String tt = t.getTupleType().name();
		double duration = DurationUtil.getMillsToHours(t.getDuration());
		String nick = t.getNickTuple();
		DateFormatRmes df = DateFormatRmes.getInstance();
		System.out.println(leyend+" "+df.formatSimple(from)+"  "+df.formatSimple(to)+"   "+duration+"  '"+tt+"'  "+nick);
	}

 
	/**
	 * Builds one TupleCost per tuple, in list order, from the tuple's end date, cost, order and
	 * nick.
	 */
	public static List<TupleCost> getTCListFromIITList(List<Tuple> list){
		List<TupleCost> tCostList = new ArrayList<TupleCost>();
		// ahora se agrega el costo para cada IIT
		for (Tuple iit : list){
			TupleCost tCost = new TupleCost(iit.getToAsDate(), 
		                                    iit.getCost(), 
											iit.getOrder(), 
											iit.getNickTuple());
			tCostList.add(tCost);
		}
		return tCostList; 
	}
 
	/**
	 * Measures the gap from the end of t1 to the start of t2, converted by
	 * DurationUtil.getMillsToHours. A zero gap is accepted, while t2 starting before t1 ends
	 * throws TbfException. For example, an end at 10:00 and a start at 10:30 give 1,800,000 ms
	 * before conversion.
	 */
	public static double getTbf(Tuple t1, Tuple t2) throws TbfException{
		long time = t2.getFromAsDate().getTime() - t1.getToAsDate().getTime();
		if (time < 0){
			throw new TbfException(t1, t2);
		}
		return DurationUtil.getMillsToHours(time);
	}
	
	 
	public static String parseField(TupleField tf,Tuple iit){
		switch (tf){
			case DATE:			return DateFormatRmes.getInstance().format(iit.getFromAsDate());
			case DURATION:		double durInHours = DurationUtil.getMillsToHours(iit.getDuration());
								return RmesNumberFormat.format(5,durInHours);		
			case COST:			return RmesNumberFormat.format(2,iit.getCost());  
			// The four-character type code is trimmed, so padded short names lose their trailing
			// spaces while longer names stay cut at four characters.
			case TYPE:			return TupleTypeUtilities.format(iit.getTupleType()).trim();
			case NICK:			return iit.getNickTuple();
			case FAILURE_MODE:	return iit.getFailureModeId();
			case SYMPTOM:		return iit.getSymptomId();
			case CAUSE:			return iit.getCauseId();
			case ORDER: 		return iit.getOrder();
			case IMPACT:		return RmesNumberFormat.format(3,iit.getImpact());
			case DETENTION:		return iit.getSystemDetention()?Keys.Si:Keys.No;
			default:
				throw new RuntimeException("Campo desconocido: "+tf);
		}
	}
	  
	
	/**
	 * Unlike parseField, this returns typed values, and DURATION comes from getDurInHours rather
	 * than from converting getDuration here.
	 */
	public static Object getValue(Tuple tuple,TupleField field){
		switch (field){
		case DATE:				return tuple.getFromAsDate();
		case DURATION:			return tuple.getDurInHours();
		case COST:				return tuple.getCost();
		case TYPE:				return tuple.getTupleType();
		case NICK:				return tuple.getNickTuple();
		case FAILURE_MODE:		return tuple.getFailureModeId();
		case SYMPTOM:			return tuple.getSymptomId();
		case CAUSE:				return tuple.getCauseId();
		case ORDER: 			return tuple.getOrder();
		case IMPACT:			return tuple.getImpact();
		case DETENTION:			return tuple.getSystemDetention();
			default:
				throw new RuntimeException("Campo no soportado: "+field);
		}
	}
	
	
}
