/*
 * Defines nine mean-time categories laid out as a three-by-three grid, from which get selects one
 * by event row and planification column. Each constant carries symbol and name pairs for mean time
 * to, mean time between, count and total time, plus an mc flag and two FailureType arrays split
 * into basic and optional types. getName, getMttName, getMtbName and getCountName pass the stored
 * key through Keys.get; the symbols and the time name are returned as stored.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.utilities.Keys;

public enum MeanTimesCategory
{
	/**
	 * Row 0 of get: this is column 0, OPERATIONAL_WORKS is column 1 and OPERATIONAL_STOPS is
	 * column 2, whose basic types join those of the two before it.
	 */
	OPERATIONAL_ACCIDENTS("Imprevistos_Operacionales", new String[] {"MTTOA", "Tiempo_Medio_por_Imprevisto_Operacional"},
			new String[] {"MTBOA", "Tiempo_Medio_Entre_Imprevistos_Operacionales"}, new String[] {"#OI", "Cantidad_Imprevistos_Operacionales"},
			new String[] {"TOI", "Tiempo_Imprevistos_Operacionales"}, false, new FailureType[] {FailureType.DONP},
			new FailureType[] {}),

	OPERATIONAL_WORKS("Trabajos_Operacionales", new String[] {"MTTOW", "Tiempo_Medio_por_Trabajo_Operacional"},
			new String[] {"MTBOW", "Tiempo_Medio_entre_Trabajos_Operacionales"}, new String[] {"#OW", "Cantidad_Trabajos_Operacionales"},
			new String[] {"TOW", "Tiempo_Trabajos_Operacionales"}, false, new FailureType[] {FailureType.DO},
			new FailureType[] {}),

	OPERATIONAL_STOPS("Paradas_Operacionales", new String[] {"MTTOS", "Tiempo_Medio_por_Detencion_Operacional"},
			new String[] {"MTBOS", "Tiempo_Medio_entre_Detenciones_Operacionales"}, new String[] {"#OS", "Cantidad_Detenciones_Operacionales"},
			new String[] {"TOS", "Tiempo_Detenciones_Operacionales"}, false, new FailureType[] {FailureType.DONP, FailureType.DO},
			new FailureType[] {FailureType.CP}),

	/**
	 * Row 1 starts here; FAILURES has empty type arrays and mc set to true.
	 */
	FAILURES("Fallas", new String[] {"MTTR", "Tiempo_Medio_para_Reparar"}, new String[] {"MTBF", "Tiempo_Medio_entre_Fallas"},
			new String[] {"#MC", "Cantidad_Fallas"}, new String[] {"TMC", "Tiempo_Fallas"}, true, new FailureType[] {},
			new FailureType[] {}),

	PLANIFICATIONS("Mantenciones_Programadas", new String[] {"MTTM", "Tiempo_Medio_para_Mantener"},
			new String[] {"MTBM", "Tiempo_Medio_entre_Mantenciones_Programadas"}, new String[] {"#MP", "Cantidad_Mantenciones_Programadas"},
			new String[] {"TMP", "Tiempo_Mantenciones_Programadas"}, false, new FailureType[] {FailureType.MP},
			new FailureType[] {FailureType.MPO, FailureType.MI, FailureType.MPC, FailureType.MO, FailureType.MGP}),

	/**
	 * Uses the same basic and optional types as PLANIFICATIONS, but with mc true.
	 */
	INTERVENTIONS("Intervenciones", new String[] {"MTTI", "Tiempo_Medio_para_Intervenir"},
			new String[] {"MTBI", "Tiempo_Medio_entre_Intervenciones"}, new String[] {"#M", "Cantidad_Intervenciones"},
			new String[] {"TM", "Tiempo_Intervenciones"}, true, new FailureType[] {FailureType.MP},
			new FailureType[] {FailureType.MPO, FailureType.MI, FailureType.MPC, FailureType.MO, FailureType.MGP}),

	ACCIDENTS("Imprevistos", new String[] {"MTTA", "Tiempo_Medio_para_Arreglar"}, new String[] {"MTBA", "Tiempo_Medio_entre_Imprevistos"},
			new String[] {"#A", "Cantidad_Imprevistos"}, new String[] {"TA", "Tiempo_Imprevistos"}, true, new FailureType[] {FailureType.DONP},
			new FailureType[] {FailureType.CP}),

	WORKS("Trabajos", new String[] {"MTTW", "Tiempo_Medio_para_Trabajar"}, new String[] {"MTBW", "Tiempo_Medio_entre_Trabajos"},
			new String[] {"#W", "Cantidad_Trabajos"}, new String[] {"TW", "Tiempo_Trabajos"}, false,
			new FailureType[] {FailureType.MP, FailureType.DO}, new FailureType[] {
					FailureType.MPO, FailureType.MI, FailureType.MPC, FailureType.MO, FailureType.MGP}),

	/**
	 * The last cell of the grid combines the basic types of ACCIDENTS and WORKS and has the
	 * longest optional list.
	 */
	DETENTIONS("Detenciones", new String[] {"MTTS", "Tiempo_Medio_por_Detencion"}, new String[] {"MTBS", "Tiempo_Medio_entre_Detenciones"},
			new String[] {"#S", "Cantidad_Detenciones"}, new String[] {"TS", "Tiempo_Detenciones"}, true,
			new FailureType[] {FailureType.MP, FailureType.DONP, FailureType.DO},
			new FailureType[] {FailureType.CP, FailureType.MPO, FailureType.MI, FailureType.MPC, FailureType.MO, FailureType.MGP, FailureType.DDL,
					FailureType.DCE, FailureType.OD, FailureType.ODNP, FailureType.PPP, FailureType.PPR, FailureType.EFF, FailureType.DAAB,
					FailureType.DAAR, FailureType.ONP, FailureType.MCA});

	private final String name;
	private final String mttSymbol;
	private final String mttName;
	private final String mtbSymbol;
	private final String mtbName;
	private final String countSymbol;
	private final String countName;
	private final String timeSymbol;
	private final String timeName;
	/**
	 * True for columns 0 and 2 of rows 1 and 2 in get: FAILURES, INTERVENTIONS, ACCIDENTS and
	 * DETENTIONS.
	 */
	private final boolean mc;
	private final FailureType[] basicTypes;
	private final FailureType[] optTypes;

	/**
	 * Each string array holds the symbol at index 0 and the localization key at index 1. An array
	 * shorter than two throws ArrayIndexOutOfBoundsException during class initialization.
	 */
	private MeanTimesCategory(final String name, final String mttStrs[], final String mtbStrs[], final String countStrs[], final String timeStrs[],
			final boolean mc, final FailureType[] basicTypes, final FailureType[] optTypes)
	{
		this.name = name;
		mttSymbol = mttStrs[0];
		mttName = mttStrs[1];
		mtbSymbol = mtbStrs[0];
		mtbName = mtbStrs[1];
		countSymbol = countStrs[0];
		countName = countStrs[1];
		timeSymbol = timeStrs[0];
		timeName = timeStrs[1];
		this.mc = mc;
		this.basicTypes = basicTypes;
		this.optTypes = optTypes;
	}

	public String getName()
	{
		// Keys.get runs on every call; the result is not cached.
		return Keys.get(name);
	}

	public String getMttSymbol()
	{
		return mttSymbol;
	}

	public String getMtbSymbol()
	{
		return mtbSymbol;
	}

	public String getCountSymbol()
	{
		return countSymbol;
	}

	public String getTimeSymbol()
	{
		return timeSymbol;
	}

	public String getMttName()
	{
		return Keys.get(mttName);
	}

	public String getMtbName()
	{
		return Keys.get(mtbName);
	}

	public String getCountName()
	{
		return Keys.get(countName);
	}

	public String getTimeName()
	{
		return timeName;
	}

	public boolean isMc()
	{
		return mc;
	}

	public FailureType[] getBasicTypes()
	{
		// Returns the constant's own array, so a caller that modifies it changes the constant for
		// all users.
		return basicTypes;
	}

	public FailureType[] getOptTypes()
	{
		return optTypes;
	}

	/**
	 * event picks the row and planification the column, each from 0 to 2; for example, get(2, 1)
	 * returns WORKS. A value outside 0..2 in either argument yields null, because an unmatched
	 * inner switch falls through the later cases to the break and the final return.
	 */
	public static MeanTimesCategory get(final int event, final int planification)
	{
		switch(event)
		{
		case 0:
			switch(planification)
			{
			case 0:
				return OPERATIONAL_ACCIDENTS;
			case 1:
				return OPERATIONAL_WORKS;
			case 2:
				return OPERATIONAL_STOPS;
			}
		case 1:
			switch(planification)
			{
			case 0:
				return FAILURES;
			case 1:
				return PLANIFICATIONS;
			case 2:
				return INTERVENTIONS;
			}
		case 2:
			switch(planification)
			{
			case 0:
				return ACCIDENTS;
			case 1:
				return WORKS;
			case 2:
				return DETENTIONS;
			}
			break;
		default:
			return null;
		}

		return null;
	}
}
