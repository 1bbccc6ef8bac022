/*
 * Holds two maps from date to production amount, one for real production and one for meta
 * production, and turns them into a single text line and back. serialize writes the real map, then
 * "@", then the meta map. deserialize rebuilds both maps from that text.
 */
package cl.cgs.production.plugin;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class ProductionData implements PluginData{

	static transient Logger logger = Logger.getLogger(ProductionData.class.getName());
	private Map<Date, Double> realProduction;
	private Map<Date, Double> metaProduction;

	public ProductionData() {
		if (realProduction  == null)
			realProduction = new HashMap<Date, Double>();
		if (metaProduction == null)
			metaProduction = new HashMap<Date, Double>();
	}
	
	/**
	 * A null argument is replaced by an empty map. Any other argument is stored as given, not
	 * copied, and the getters return these same maps.
	 */
	public ProductionData(Map<Date, Double> realProduction, Map<Date, Double> metaProduction) {
		if (realProduction  == null)
			realProduction = new HashMap<Date, Double>();
		if (metaProduction == null)
			metaProduction = new HashMap<Date, Double>();

		this.realProduction = realProduction;
		this.metaProduction = metaProduction;
		
	}
	
	public String serialize() {
		return hashToString(realProduction) +"@"+ hashToString(metaProduction);
	}
	
	/**
	 * Entries are written in ascending date order as "dd-MM-yyyy;value#". Only the day is kept, so
	 * time of day is lost. For example, one real entry of 5.0 and no meta entries serialize to
	 * "<date>;5.0#@".
	 */
	private String hashToString(Map<Date, Double> hash){
		List<Date> v = new ArrayList<Date>(hash.keySet());
		Collections.sort(v);
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
		String s = "";		
		for (Iterator<Date> it = v.iterator(); it.hasNext();) {	
			Date date = it.next();
			s = s + formatter.format(date) + ";" + hash.get(date)  + "#";
		}	
		return s;
	}
	
	/**
	 * Part 0 of the "@" split fills the real map and part 1 fills the meta map. Parts with no "#"
	 * are skipped. String.split drops trailing empty strings, so "<date>;5.0#@" gives one part and
	 * leaves the meta map empty. "@<date>;2.0#" gives an empty part 0, which is skipped, and a
	 * meta entry.
	 */
	public void deserialize(String line) {
		realProduction = new HashMap<Date, Double>();
		metaProduction = new HashMap<Date, Double>();
		
		String[] stringHash = null;
		stringHash = line.split("@");

		for (int i = 0; i<stringHash.length;i++) {
			if(stringHash[i].contains("#")){	
				String[] lines = stringHash[i].split("#");
				for (int j = 0;j<lines.length;j++)
					this.parseLine(lines[j],i);
			}
		}
	}	

	/**
	 * Only ParseException from the date is caught and logged. A missing ";" token or a value that
	 * is not a number throws out of deserialize. Parsed dates fall at midnight, so a date that is
	 * not at midnight does not come back equal to its original key.
	 */
	private void parseLine(String line, int i) {
		StringTokenizer stk = new StringTokenizer(line,  ";");
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
		try {
			Date date = formatter.parse(stk.nextToken());
			Double production = new Double(stk.nextToken()); 
			if (stk.hasMoreElements()){

			}
			if ( i== 0)
				realProduction.put(date,production); 	
			else if (i==1)
				metaProduction.put(date,production);
		} catch (ParseException ex) {
			logger.error("Error al parsear la linea: " + line,ex);
		} 
	}
	
	public PluginData clone(Subsystem cloned) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public Map<Date, Double> getMetaProduction() {
		return metaProduction;
	}

	public Map<Date, Double> getRealProduction() {
		return realProduction;
	}
	
	public String toString(){
		return serialize();
	}

}
