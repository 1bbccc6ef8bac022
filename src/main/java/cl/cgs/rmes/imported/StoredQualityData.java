/*
 * Loads quality tuples from a text file, keeps those whose nickname matches and whose date falls
 * in an inclusive range, then sums their real and conform production. The filename, nickname and
 * both dates must be set before readData or refresh. readData runs parseTuples and then
 * processTuples, which fills the totals and message read through the getters. addTuples and
 * setTuples let callers supply tuples directly before calling processTuples.
 */
package cl.cgs.rmes.imported;

import cl.cgs.rmes.resources.Utilities;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

public class StoredQualityData implements QualityDataI
{
	private static transient Logger logger = Logger.getLogger(StoredQualityData.class.getName());
	
	private static transient int initialCapacity = 0;
	private String filename;
	private String nickname;
	/**
	 * Stays null until addTuples, setTuples or parsing creates it; processTuples does nothing
	 * while it is null.
	 */
	private Vector<QualityTuple> tuples;
	private Date dateFrom;
	private Date dateTo;
	
	private double totalRealProduction=0d;
	private double totalConformProduction=0d;
	
	/**
	 * Null after a run that found tuples, and NODATA_MESSAGE after a run that found none.
	 */
	private String message;
	private static final transient String NODATA_MESSAGE = Utilities.getString("No_se_encontraron_datos_validos_para_el_analisis");
	
	public void setNickname(String n)
	{
		nickname = n;
	}
	
	public void setFilename(String filename)
	{
		this.filename = filename;
	}

	public String getFilename()
	{
		return filename;
	}
	
	public void setDateTo(Date d)
	{
		dateTo = d;
	}
	
	public Date getDateTo()
	{
		return dateTo;
	}
	
	public void setDateFrom(Date d)
	{
		dateFrom = d;
	}

	public Date getDateFrom()
	{
		return dateFrom;
	}

	
	/**
	 * Appends to the existing vector, creating it on first use; a null argument is logged and
	 * ignored.
	 */
	public void addTuples(Vector<QualityTuple> moreTuples)
	{
		if (moreTuples == null)
		{
			logger.info("no_vienen_datos_validos");
			return;
		}
		if (tuples==null)
			tuples = new Vector<QualityTuple>(initialCapacity);
		
		tuples.addAll(moreTuples);
	}
	
	public void setTuples(Vector<QualityTuple> tuples)
	{
		this.tuples = tuples;
	}
	
	public void refresh()
	{
		setTuples(new Vector<QualityTuple>(initialCapacity));
		readData();
	}
	
	/**
	 * Any exception from parsing is logged rather than thrown, so processTuples still totals
	 * whatever tuples were kept before the failure. Tuples added earlier are discarded, since
	 * parsing starts a fresh vector.
	 */
	public void readData()
	{
		if (filename==null || filename.isEmpty())
			throw new IllegalStateException("The_attribute_'filename'_must_be_setted");
		if (nickname==null || nickname.isEmpty())
			throw new IllegalStateException("The_attribute_'filename'_must_be_setted");

		try
		{
			parseTuples();
		}
		catch (IOException ioe)
		{
			logger.warn("no_se_pudo_parsear_la_tupla",ioe);
		}
		catch (Exception e)
		{
			logger.warn("no_se_pudo_parsear_la_tupla",e);
		}

		processTuples();
	}
	
	/**
	 * The first line is treated as a header. A tuple is kept only if parseLine accepts it, its
	 * nickname equals ours ignoring case, no equal tuple is already kept, and dateFrom <= date <=
	 * dateTo. A tuple dated exactly dateFrom or dateTo passes through c1 or c3.
	 */
	protected void parseTuples() throws IOException
	{
        tuples= new Vector<QualityTuple>(initialCapacity); 

		BufferedReader br = new BufferedReader(new FileReader(this.filename));
		try
		{
		QualityTuple tuple;

		// The first line is skipped.
		String line = br.readLine();
		while(true)
		{
			line = br.readLine();
			if(line == null)
				break;
				
			line = preprocessLine(line);
			tuple = new QualityTuple();
			
			logger.info("dateFrom.........."+this.dateFrom);
			logger.info("dateTo.........."+this.dateTo);
			
			if(tuple.parseLine(line))
			{
				// check the nickname
				if(nickname.equalsIgnoreCase(tuple.getNickname()))
				{
					logger.info("entro_al_if_nº_1.............");
					
					// contains compares with equals, so duplicates are judged by QualityTuple's
					// own equality.
					if(tuples.contains(tuple))
					{
						logger.info("hizo_un_salto_aca........");
						continue;
					}
					
					logger.info("tupla_getDate"+tuple.getDate());
					
					boolean c1 = tuple.getDate().equals(this.dateFrom);
					boolean c2 = tuple.getDate().after(this.dateFrom);
					boolean c3 = tuple.getDate().equals(this.dateTo);
					boolean c4 = tuple.getDate().before(this.dateTo);
					
					logger.info("c1_"+c1);
					logger.info("c2_"+c2);
					logger.info("c3_"+c3);
					logger.info("c4_"+c4);
					
					// keep only tuples within [dateFrom, dateTo]
					if(c1 || c2)
					{	
						if(c3 || c4)
						{
							logger.info("entro_al_if_nº_2.............");
							
							tuples.add(tuple);
							continue;
						}
					}					
				}				
			}
		}
		}
		finally
		{
			br.close();
		}
	}

	/**
	 * Quotes become spaces and the result is trimmed, so "L1",5 turns into L1 ,5 before parsing.
	 */
	private String preprocessLine(String line)
	{
		String newline = line;

		// Change the text delimiters into spaces.
		newline = newline.replace('"',' ');
		newline = newline.trim();

		return newline;
	}

	/**
	 * With an empty vector the totals keep their previous values. Otherwise both are reset and
	 * summed, so tuples with real 100 and 50 and conform 90 and 45 give 150 and 135.
	 */
	public void processTuples()
	{		
		if (tuples == null)
			return;

		if (tuples.isEmpty())
		{
			logger.info("fijando_la_tupla_en_nulo......");
			message = NODATA_MESSAGE;
			return;
		}

		message = null;
		
		totalRealProduction = 0;
		totalConformProduction = 0;
		
		Iterator it = tuples.iterator();
		QualityTuple qt;
		
		int numero=0;
		while (it.hasNext())
		{
			qt = (QualityTuple) it.next();
 
			totalRealProduction += qt.getRealProduction();
			totalConformProduction += qt.getConformProduction();
			
			logger.info("realproduccion_de_la_tupla_nº....."+numero+qt.getRealProduction());
			logger.info("conform_production_de_la_tupla_nº_....."+numero+qt.getConformProduction());
			
			numero++;
		}	
	}

	public String getMessage()
	{
		return message;
	}	

	public Vector<QualityTuple> getTuples()
	{
		return tuples;
	}
	
	public double getTotalRealProduction()
	{
		return this.totalRealProduction;
	}

	public double getTotalConformProduction()
	{
		return this.totalConformProduction;
	}
	
	/**
	 * Object.clone copies fields shallowly, so a clone shares the same tuples vector and Date
	 * objects.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		Object retValue;

		retValue = super.clone();
		return retValue;
	}
}
