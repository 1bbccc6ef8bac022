package cl.cgs.rmes.calculators.oee.configurator;

import cl.cgs.rmes.calculators.oee.refactor.EffectivenessKpi;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessType;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessVar;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.ConfigurationConstants;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Configuraci&oacute;n por defecto para las caracter&iacute;sticas de los KPI
 * ({@link EffectivenessKpi}) y de las Variables ({@link EffectivenessVar})
 * </p>
 * 
 * <p>
 * Estas caracter&iacute;sticas corresponden a:
 * <ul>
 * <li>Los &iacute;tems a los cual se le debe realizar el c&aacute;lculo</li>
 * <li>El primer KPI de la familia de KPI del reporte (si tiene mas de uno)</li>
 * </ul>
 * </p>  
 * 
 */
public class EffectivenessDefaultModel implements ConfigurationConstants
{
	/**
	 * Mapeo entre los <b>nombres de los KPI</b> con las instancias de los KPI por defecto.
	 * 
	 * <p>Los KPI dispobibles son:</p>
	 * <ul>
	 * 	<li>TCAL</li>
	 * 	<li>TCALEF</li>
	 * 	<li>TPOS</li>
	 * 	<li>TDISPM</li>
	 * 	<li>TDISPF</li>
	 * 	<li>TDISP</li>
	 * 	<li>TOPE</li>
	 * 	<li>TUSO</li>
	 * 	<li>TR</li>
	 * </ul>
	 * <p>Los c&oacute;digos de estos KPI son reservados y corresponden a su acr&oacute;nimo.</p>
	 */
	public static final Map<String, EffectivenessKpi> MAP_KPIS;
	
	/**Constante para representar el nombre de la variable <b>Calidad</b>*/
	public static final String CALIDAD = "CALIDAD";
	
	/**Constante para representar el nombre de la variable <b>Rendimiento</b>*/
	public static final String RENDIMIENTO = "RENDIMIENTO";

	/**
	 * Mapeo entre los <b>nombres de las variables</b> con las instancias de las variables por defecto.
	 * 
	 * <p>Las variables disponibles son:</p>
	 * <ul>
	 * 	<li>{@link EffectivenessDefaultModel#CALIDAD CALIDAD}</li>
	 * 	<li>{@link EffectivenessDefaultModel#RENDIMIENTO RENDIMIENTO}</li>
	 * </ul>
	 */
	public static final Map<String, EffectivenessVar> MAP_VARS;
	
	/**Nombre del Reporte. Ejemplo: RANKING*/
	private String name;
	
	/***Nombre del primer KPI. Ejemplo: TUSO*/
	private String firstKpiNameCode;
	
	/**
	 * Verifica si el nombre de un KPI es v&aacute;lido (dentro de la lista de soportados).
	 * <p>Revisa en el map {@link EffectivenessDefaultModel#MAP_KPIS MAP_KPIS} si el KPI est&aacute; presente</p>
	 * 
	 * @param kpi nombre del KPI a revisar
	 * @return <code>true</code> si el KPI est&aacute; en el set de KPI soportados
	 */
	public static boolean isKpiSupported(String kpi)
	{
		// Lookup is by exact key, so case and surrounding spaces matter; a null name returns false
		// because the map is a HashMap.
		return MAP_KPIS.containsKey(kpi);
	}
	
	/**
	 * Verifica si el nombre representa a la variable calidad
	 */
	public static boolean isCalidad(String typeOrVar)
	{
		// Throws NullPointerException on a null name; the comparison is case-sensitive.
		return typeOrVar.equals(CALIDAD);
	}
	
	/**
	 * Verifica si el nombre representa a la variable rendimiento
	 */
	public static boolean isRendimiento(String typeOrVar)
	{
		return typeOrVar.equals(RENDIMIENTO);
	}
	
	
	/**
	 * Verifica si el nombre de un tipo de falla es v&aacute;lido
	 * <p>Valida si el tipo es MC o pertenece a los tipos de fallas del sistema.</p>
	 * 
	 * @return <code>true</code> si el tipo de falla es MC o
	 * es parte de los tipos de fallas soportados
	 */
	public static boolean isTypeSupported(String type)
	{
		// "MC" is accepted by name here, while the loop below skips every FailureType whose isMc()
		// is true, so those constants cannot be named individually.
		if(type.equals("MC"))
		{
			return true;
		}
		else
		{
			FailureType[] fts = FailureType.values();
			for(FailureType ft : fts)
			{
				if(!ft.isMc() && ft.name().equals(type))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Lista con los pares de tipos de fallas y KPI a los cuales realizar el c&aacute;lculo
	 */
	private List<EffectivenessDefaultModelPair> pairs = new ArrayList<EffectivenessDefaultModelPair>();
	
	
	/**
	 * Runs once when the class loads and needs MainConfig to have a flavor by then; the TDISP
	 * title depends on whether that flavor is centinela.
	 */
	static
	{
		//No se contempla en ningún caso que el Actualflavor sea null
		String availTitle = (MainConfig.getInstance().getActualFlavor().isCentinela()) ? Keys.get2("Tiempo Disponible Relativo") : Keys.get2("Tiempo Disponible");
		
		MAP_KPIS = new HashMap<String, EffectivenessKpi>();		
		MAP_KPIS.put("TCAL", new EffectivenessKpi(Keys.get2("Tiempo Calendario")));
		MAP_KPIS.put("TCALEF", new EffectivenessKpi(Keys.get2("Tiempo Calendario Efectivo")));
		MAP_KPIS.put("TPOS", new EffectivenessKpi(Keys.get2("Tiempo Posible")));
		MAP_KPIS.put("TDISPM", new EffectivenessKpi(Keys.get2("Tiempo Disponible Mecanico")));
		MAP_KPIS.put("TDISPF", new EffectivenessKpi(Keys.get2("Tiempo Calendario Fisico")));
		MAP_KPIS.put("TDISP", new EffectivenessKpi(availTitle));
		MAP_KPIS.put("TOPE", new EffectivenessKpi(Keys.get2("Tiempo Operativo")));
		MAP_KPIS.put("TUSO", new EffectivenessKpi(Keys.get2("Tiempo Efectivo de Produccion")));
		MAP_KPIS.put("TR", new EffectivenessKpi(Keys.get2("Tiempo Equivalente de Produccion")));
		
		MAP_VARS = new HashMap<String, EffectivenessVar>();
		MAP_VARS.put(CALIDAD, new EffectivenessVar(Keys.get("Calidad")));
		MAP_VARS.put(RENDIMIENTO, new EffectivenessVar(Keys.get("Rendimiento")));
		
	}
	
	
	public EffectivenessDefaultModel(String name)
	{
		this.name = name;
	}
	
	
	public String getFirstKpiCode()
	{
		return firstKpiNameCode;
	}
	
	public void setFirstKpiCode(String firstKpiCode)
	{
		this.firstKpiNameCode = firstKpiCode;
	}
	
	public List<EffectivenessDefaultModelPair> getPairs()
	{
		return pairs;
	}
	
	public void setPairs(List<EffectivenessDefaultModelPair> pairs)
	{
		this.pairs = pairs;
	}
	
	public void addPair(EffectivenessDefaultModelPair pair)
	{
		pairs.add(pair);
	}
	
	
	/**
	 * Poblar los elementos para un reporte de eficiencia a partir de esta configuraci&oacute;n
	 */
	public EffectivenessReport toReport()
	{
		return toReport(new EffectivenessReport(name));
	}
	
	public EffectivenessReport toReport(EffectivenessReport report)
	{
		//TCAL al ser el KPI base, siempre se agrega
		EffectivenessKpi kpiTcal = (EffectivenessKpi) MAP_KPIS.get("TCAL").duplicate();
		// TCAL is always added first, whether or not the model lists it in a pair, so every report
		// starts from the base KPI.
		report.addKpi(kpiTcal);;
		if("TCAL".equals(firstKpiNameCode))report.setFirstKpi(kpiTcal);
				
		// Both variables start in the temporary elements; they only move into the report when some
		// pair names them, otherwise they stay there.
		EffectivenessVar varCalidad = (EffectivenessVar) MAP_VARS.get(CALIDAD).duplicate();
		report.getTempElements().add(varCalidad);
		
		EffectivenessVar varRendimiento = (EffectivenessVar) MAP_VARS.get(RENDIMIENTO).duplicate();		
		report.getTempElements().add(varRendimiento);
		
		
		// Pairs are processed in order, so each KPI is added after the types or variables listed
		// above it, matching the file layout.
		for(EffectivenessDefaultModelPair pair : pairs)
		{
			List<String> typeOrVarNames = pair.getTypesOrVars();
			for(String typeOrVarName : typeOrVarNames)
			{
				if(isCalidad(typeOrVarName))
				{
					report.getTempElements().remove(varCalidad);					
					report.addVar(varCalidad);
				}
				else if(isRendimiento(typeOrVarName))
				{
					report.getTempElements().remove(varRendimiento);
					report.addVar(varRendimiento);
				}
				else
				{
					// The type is moved from the temporary elements into the report elements; this
					// assumes the report already knows a type by that name.
					EffectivenessType type = report.getType(typeOrVarName);
					report.getTempElements().remove(type);
					report.getReportElements().add(type);
				}				
			}
			
			// Each KPI is duplicated so the shared static instances in MAP_KPIS are never changed
			// by a report; an unknown KPI name here would throw a NullPointerException.
			EffectivenessKpi kpi = (EffectivenessKpi) MAP_KPIS.get(pair.getKpiName()).duplicate();
			report.addKpi(kpi);
			if(pair.getKpiName().equals(firstKpiNameCode)) report.setFirstKpi(kpi);
		}
		
		return report;
	}

	@Override
	public String toString()
	{
		return toString("\n");
	}
	
	/**
	 * Writes the same "*", "=" and "-" line format the parser reads, so the output can be parsed
	 * again when joined with ";".
	 */
	public String toString(String separator)
	{
		StringBuilder sb = new StringBuilder();
		if("TCAL".equals(firstKpiNameCode))
		{
			// "*" marks the first KPI and "=" any other KPI.
			sb.append("*").append("TCAL").append(separator);
		}
		else
		{
			sb.append("=").append("TCAL").append(separator);
		}
		
		for(EffectivenessDefaultModelPair pair : pairs)
		{
			List<String> typesOrVars = pair.getTypesOrVars();
			for(String type : typesOrVars)
			{
				sb.append("-" + type).append(separator);
			}
			String kpi = pair.getKpiName();
			if(kpi.equals(firstKpiNameCode))
			{
				sb.append("*" + kpi).append(separator);
			}
			else
			{
				sb.append("=" + kpi).append(separator);
			}
		}
		
		return sb.toString();
	}

}
