package cl.cgs.rmes.calculators.oee.configurator;

import java.util.List;

/**
 * Agrupación de tipos de fallas ({@link EffectivenessType}) o variables particulares ({@link EffectivenessVar})
 * con un KPI ({@link EffectivenessKpi}) determinado.
 * 
 * <p>Indica tanto el KPI como los tipos de fallas (o variables) relevantes al pertenecer a ese KPI</p>
 * 
 * <p>Ejemplo:</p>
 * <pre>
 * 	-Tipo A<br>
 * 	-Tipo B<br>
 * 	=TDISPM<br><br>
 * 
 * 	typesOrVarNames 	=>		[Tipo A, Tipo B]<br>
 * 	kpiName 			=>		TDISPM<br>
 * </pre>
 */
public class EffectivenessDefaultModelPair
{
	/**Tipos de fallas y/o variables que pertenecen al KPI*/
	private List<String> typeOrVarNames;
	
	/**KPI con el que est&aacute;n asociados los tipos de fallas y/o variables*/
	private String kpiName;

	
	public EffectivenessDefaultModelPair() {}
	
	/**
	 * The list is kept as given, not copied, so later changes made by the caller show up in this
	 * pair.
	 */
	public EffectivenessDefaultModelPair(List<String> typeOrVarNames, String kpiName)
	{
		this.typeOrVarNames = typeOrVarNames;
		this.kpiName = kpiName;
	}

	public List<String> getTypesOrVars()
	{
		return typeOrVarNames;
	}

	public void setTypeOrVarNames(List<String> typesOrVars)
	{
		this.typeOrVarNames  = typesOrVars;
	}

	public String getKpiName()
	{
		return kpiName;
	}

	public void setKpiName(String kpi)
	{
		this.kpiName = kpi;
	}
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		// Throws NullPointerException when the pair was built with the no-argument constructor and
		// no list was set.
		for(String type : typeOrVarNames)
		{
			sb.append("-"+type).append("\n");
		}
		sb.append("="+kpiName).append("\n");
		
		return sb.toString();
	}
}
