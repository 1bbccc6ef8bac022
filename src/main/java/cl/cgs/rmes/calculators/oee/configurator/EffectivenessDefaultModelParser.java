/*
 * Builds an EffectivenessDefaultModel from a text layout: a first TCAL line, then groups of "-"
 * failure-type or variable lines, each closed by a "=" or "*" KPI line. The file, string and list
 * entry points all end in parse(name, List), which checks each line in order and throws
 * EffectivenessDefaultModelParserException at the first problem. Each parse replaces the model
 * read by getModel, and a failed parse leaves a partly filled model there.
 */
package cl.cgs.rmes.calculators.oee.configurator;

import cl.cgs.rmes.resources.Utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class EffectivenessDefaultModelParser
{
	/**
	 * Null until the first parse; reassigned at the start of every list parse.
	 */
	private EffectivenessDefaultModel model;
	
	public void parse(String name, File file) throws EffectivenessDefaultModelParserException
	{
		List<String> strs = new LinkedList<String>();
		BufferedReader br = null;
		try
		{
			br = new BufferedReader(new FileReader(file));
			String line = "";
			while ((line = br.readLine()) != null)
			{
				// Comment and blank lines are dropped here and again in the list parse, so every
				// entry point treats them the same.
				if(!line.startsWith("#") && !line.isEmpty())
				{
					strs.add(line);
				}
				
			}
			parse(name, strs);
		}
		catch (FileNotFoundException e)
		{
			throw new EffectivenessDefaultModelParserException("El archivo no fue encontrado", e);
		}
		catch (IOException e)
		{
			throw new EffectivenessDefaultModelParserException("Error al leer archivo", e);
		}
		finally
		{
			// Runs on success and on every exception; br is still null if opening the file failed.
			Utilities.close(br);
		}
	}
	
	public void parse(String name, String strModel) throws EffectivenessDefaultModelParserException
	{
		// Default separator, as in the example in main: "=TCAL;-PPP;-EFF;=TCALEF;...".
		parse(name, strModel, ";");
	}
	
	public void parse(String name, String strModel, String separator) throws EffectivenessDefaultModelParserException
	{
		// String.split reads the separator as a regular expression, so characters such as "|" or
		// "." must be escaped by the caller.
		String[] split = strModel.split(separator);
		parse(name, Arrays.asList(split));
	}
	
	public void parse(String name, List<String> strs) throws EffectivenessDefaultModelParserException
	{
		// These sets reject repeats across the whole input, not only within one group.
		Set<String> kpis = new HashSet<String>();
		Set<String> typesOrVars = new HashSet<String>();
		
		// Collects "-" names seen since the last KPI line; they become that KPI's pair.
		List<String> pendingTypesOrVars = new ArrayList<String>(30);
		
		boolean firstStr = true;
		
		//Hay que estar seguros que solo haya uno y la revisión siempre se hará por todos los KPIs encontrados
		boolean firstKpiFound = false;
		
		// Stays false after a trailing "-" line, whose names would never reach a pair; checked
		// after the loop.
		boolean isLastLineKpi = false;
		
		model = new EffectivenessDefaultModel(name);
		
		for(String str : strs)
		{
			//Se ignoran los comentarios y las lineas vacias
			if(str.startsWith("#") || str.isEmpty())
			{
				continue;
			}
			
			if(firstStr) //primera parte para el TCAL			
			{
				// The first character is dropped and the rest must be TCAL. TCAL gets no pair,
				// since toReport adds it itself.
				String kpi = str.substring(1);
				if(!kpi.equals("TCAL"))
				{					
					throw new EffectivenessDefaultModelParserException("El primer KPI debe ser '=TCAL' o '*TCAL'");
				}
				// Registered so a later "=TCAL" or "*TCAL" fails as repeated.
				kpis.add(kpi);
				if(str.startsWith("*"))
				{
					firstKpiFound = true;
					model.setFirstKpiCode(kpi);
				}
				firstStr = false;
				isLastLineKpi = true;
			}
			else
			{
				// Example: "-DO", "-DONP", "=TDISP" yield the pair ([DO, DONP], TDISP).
				if(str.startsWith("="))
				{
					String kpi = str.substring(1);
					if(EffectivenessDefaultModel.isKpiSupported(kpi))
					{
						if(!kpis.contains(kpi))
						{
							kpis.add(kpi);
							// The copy of pendingTypesOrVars matters because pendingTypesOrVars is cleared right after; a KPI
							// with nothing above it gets an empty list.
							model.addPair(new EffectivenessDefaultModelPair(new ArrayList<String>(pendingTypesOrVars), kpi));
							isLastLineKpi = true;
							
							pendingTypesOrVars.clear();
						}
						else
						{
							throw new EffectivenessDefaultModelParserException("Variable de tiempo repetida: " + kpi);
						}
					}
					else
					{
						throw new EffectivenessDefaultModelParserException("Variable de tiempo no soportada: " + kpi);
					}
					
				}
				else if(str.startsWith("*"))
				{					
					String kpi = str.substring(1);
					
					// Only one "*" line may appear, counting a "*TCAL" first line.
					if(!firstKpiFound)
					{
						if(EffectivenessDefaultModel.isKpiSupported(kpi))
						{
							if(!kpis.contains(kpi))
							{
								kpis.add(kpi);
								model.addPair(new EffectivenessDefaultModelPair(new ArrayList<String>(pendingTypesOrVars), kpi));
								model.setFirstKpiCode(kpi);
								
								firstKpiFound = true;
								
								isLastLineKpi = true;
								
								pendingTypesOrVars.clear();
							}
							else
							{
								throw new EffectivenessDefaultModelParserException("Variable de tiempo repetida: " + kpi);
							}
						}
						else
						{
							throw new EffectivenessDefaultModelParserException("Variable de tiempo no soportada: " + kpi);
						}
					}
					else					
					{
						throw new EffectivenessDefaultModelParserException("Mas de un KPI asignado como 'Primer KPI' (prefijo '*')");
					}
				}
				else if(str.startsWith("-"))
				{
					String typeOrVar = str.substring(1);
					
					// CALIDAD and RENDIMIENTO are tested before isTypeSupported because they are
					// variables, not failure types; all three branches share the same repeat
					// check.
					if(EffectivenessDefaultModel.isCalidad(typeOrVar))
					{
						if(!typesOrVars.contains(typeOrVar))
						{
							typesOrVars.add(typeOrVar);
							isLastLineKpi = false;
														
							pendingTypesOrVars.add(typeOrVar);
						}
						else
						{
							throw new EffectivenessDefaultModelParserException("Tipo de falla repetida: " +typeOrVar );
						}
					}
					else if(EffectivenessDefaultModel.isRendimiento(typeOrVar))
					{
						if(!typesOrVars.contains(typeOrVar))
						{
							typesOrVars.add(typeOrVar);
							isLastLineKpi = false;
														
							pendingTypesOrVars.add(typeOrVar);
						}
						else
						{
							throw new EffectivenessDefaultModelParserException("Tipo de falla repetida: " +typeOrVar );
						}
					}
					else if(EffectivenessDefaultModel.isTypeSupported(typeOrVar))
					{
						if(!typesOrVars.contains(typeOrVar))
						{
							typesOrVars.add(typeOrVar);
							isLastLineKpi = false;
														
							pendingTypesOrVars.add(typeOrVar);
						}
						else
						{
							throw new EffectivenessDefaultModelParserException("Tipo de falla repetida: " +typeOrVar );
						}
					}
					else
					{
						throw new EffectivenessDefaultModelParserException("Tipo de falla no soportado: " +typeOrVar );
					}					
				}
				else
				{
					throw new EffectivenessDefaultModelParserException("Todas las lineas debe tener prefijo '=', '*' o '-': ");
				}
			}
		}
		// Empty input or input with only comments ends here, because no line set the first KPI.
		if(!firstKpiFound)
		{
			throw new EffectivenessDefaultModelParserException("No se asignado ningun KPI como 'Primer Kpi' (prefijo '*')");
		}
		// Input "*TCAL" alone passes both checks and gives a model with no pairs.
		if(!isLastLineKpi)
		{
			throw new EffectivenessDefaultModelParserException("La ultima linea debe ser un KPI");
		}
	}
	
	public EffectivenessDefaultModel getModel()
	{
		return model;
	}

	/**
	 * Parses the example in str and prints the model through its toString, one entry per line with
	 * "*" marking the first KPI.
	 */
	public static void main(String[] args)
	{
		EffectivenessDefaultModelParser loader = new EffectivenessDefaultModelParser();
		try
		{
			String oee = "=TCAL;-PPP;-EFF;=TCALEF;-DCE;-DDL;-DAAB;-DAAR;*TPOS;-MC;-MP;-MPO;-MI;-MPC;-MO;-MGP;-MCA;=TDISP;-DO;-DONP;-CP;-DNC;=TOPE;-OD;-ODNP;=TUSO;-CALIDAD;-PPR;-ONP;=TR";
			String str = "*TCAL;-PPP;-EFF;=TCALEF;-DCE;-DDL;-DAAB;-DAAR;=TPOS;-MC;-MP;-MPO;-MI;-MPC;-MO;-MGP;=TDISPM;-MCA;=TDISP;-DO;-DONP;-CP;-DNC;=TOPE;-OD;-ODNP;=TUSO;-CALIDAD;-PPR;-ONP;=TR";
			loader.parse("OEE", str);
			EffectivenessDefaultModel model = loader.getModel();
			System.out.println(model);
		}
		catch (EffectivenessDefaultModelParserException ex)
		{
			ex.printStackTrace();
		}
		
		
	}
}
