/*
 * Catalogue of tuple types, each holding a numeric priority, an event code and a state code as
 * strings, an optional cause code, and short and full names. The is* predicates classify purely by
 * the event and state code pair, so several constants can share a class. For example, all ten MC*
 * constants have event "1" and state "0", so isMc is true for each. Two static factories build
 * rank maps ordering all 32 types, independent of the priority field.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

import java.util.HashMap;

public enum MesTupleType {
	
	/**
	 * Six-argument constants carry a cause code letter and a full name distinct from the short
	 * name; priorities step by 1000.
	 */
	MCM(1000, "1", "0","M","Mantencion_Correctiva","Mantencion_Correctiva_Mecanica"),
	MCE(2000, "1", "0","E","Mantencion_Correctiva","Mantencion_Correctiva_Electrica"),
	MCI(3000, "1", "0","I","Mantencion_Correctiva","Mantencion_Correctiva_Instrumentacion"),
	MCCTRL(4000, "1", "0","CTRL","Mantencion_Correctiva","Mantencion_Correctiva_Control"),
	MCL(5000, "1", "0","L","Mantencion_Correctiva", "Mantencion_Correctiva_Lubricacion"),
	MCH(6000, "1", "0","H", "Mantencion_Correctiva","Mantencion_Correctiva_Hidraulica"),
	MCV(7000, "1", "0","V", "Mantencion_Correctiva","Mantencion_Correctiva_Vulcanizacion"),
	MCR(8000, "1","0","R","Mantencion_Correctiva","Mantencion_Correctiva_de_Revestimiento"),
	MCRF(9000, "1","0","RF","Mantencion_Correctiva","Mantencion_Correctiva_Refractaria"),
	MCG(10000, "1","0","G","Mantencion_Correctiva","Mantencion_Correctiva_General"),
	/**
	 * Four-argument constants leave the cause code null and use one name for both short and full
	 * names, so MP.getCauseStr() returns null.
	 */
	MP(11000, "1","1","Mantencion_Programada"),
	/**
	 * MCA's event "19" with state "0" matches no is* predicate; its priority of -1 is shared with
	 * MO, MPC, MGP, EFF and ONP.
	 */
	MCA(-1, "19", "0","Mantencion_Correctiva_Accidente"),
	DONP(12000, "0","0","Detencion_Operacional_No_Programada"),
	DO(13000, "0","1","Detencion_Operacional"),
	/**
	 * Event "8" matches no is* predicate, so CP is classified by identity only.
	 */
	CP(14000, "8","1","Control_de_Procesos"),
	MPO(15000, "5","1","Mantenimiento_Preventivo_Oportunista"),
	MI (15100, "10","1","Inspeccion_de_Mantenimiento"),
	DAAB(15200, "12","0","Detencion_Aguas_Abajo"),
	DAAR(15300, "13","0","Detencion_Aguas_Arriba"),
	DDL(16000, "3","0","Detencion_por_Detencion_de_Linea"),
	/**
	 * ODNP and OD share event "2" and differ only in state, "0" against "1".
	 */
	ODNP(17000, "2","0","Demora_operacional_no_programada"),
	OD(18000, "2","1","Demora_operacional_programada"),
	DCE(19000, "4","0","Detencion_Causa_Exogena"),
	PPP(20000, "6","1","Parada_Planificada_de_Produccion"),
	PPR(21000, "7","0","Perdidas_por_Rendimiento"),
	/**
	 * No FailureType constant wraps SBY, so FailureType.get(SBY) returns null.
	 */
	SBY(22000, "9","0","Equipo_en_Standby"),
	DNC(23000, "11","0","Detencion_no_clasificada"),
	
	
	MO(-1, "14","1","Mantenimiento_Overhaul"),		
	MPC(-1, "15","1","Mantenimiento_Programado_Correctivo"),
	MGP(-1, "16","1","Mantencion_General_de_Planta"),
	EFF(-1, "17","1","Equipo_Fuera_de_Flota"),		
	ONP(-1, "18","1","Operativo_No_Productivo");
	

	 
	private final int priority;
	private final String eventStr;
	private final String stateStr;
	private final String causeStr;
	private final String shortName;
	private final String fullName;
	
	/**
	 * Delegates with a null cause code, passing shortName as both the short and the full name.
	 */
	MesTupleType (int priority, String eventStr, String stateStr , String shortName)
	{
		this(priority, eventStr, stateStr , null, shortName, shortName);
	}
	
	MesTupleType (int priority, String eventStr, String stateStr,String causeStr ,String shortName, String fullName)
	{
		this.priority = priority;
		this.eventStr = eventStr;
		this.stateStr = stateStr;
		this.causeStr = causeStr;
		this.shortName = shortName;
		this.fullName = fullName;
	}
	
	public int getPriority() {
		return priority;
	}
	
	public String getEventStr() {
		return eventStr;
	}
	
	public String getStateStr() {
		return stateStr;
	}
	
	public String getCauseStr() {
		return causeStr;
	}
	
	public String getShortName() {
		return shortName;
	}	
	
	public String getFullName() {
		return fullName;
	}	
	
	/**
	 * Plain string comparisons on the codes; every constant has a non-null event code and state
	 * code, so these calls never throw.
	 */
	public boolean isMc() {
		return eventStr.equals("1") && stateStr.equals("0");
	}
	
	public boolean isMp() {
		return eventStr.equals("1") && stateStr.equals("1");
	}	
	
	public boolean isDonp() {
		return eventStr.equals("0") && stateStr.equals("0");
	}	

	public boolean isDo() {
		return eventStr.equals("0") && stateStr.equals("1");
	}
	
	/**
	 * Only MPO has event "5", so isMpo is true for it alone; likewise only DDL has event "3" for
	 * isDdl.
	 */
	public boolean isMpo() {
		return eventStr.equals("5") && stateStr.equals("1");
	}

	public boolean isDdl() {
		return eventStr.equals("3") && stateStr.equals("0");
	}
	
	/**
	 * Ranks come from i++ in insertion order, 0 to 31, so PPP gets 0, DCE 1, MCM 2, and so on
	 * through EFF at 31. The trailing comments give each type's event code. Each call returns a
	 * new map, so callers may change it freely.
	 */
	public static HashMap<MesTupleType,Integer> createPriorityMapDefault(){
		int i=0;
		HashMap<MesTupleType,Integer> priorityMap= new HashMap<MesTupleType,Integer>();
		priorityMap.put(PPP, i++); // 6 
		priorityMap.put(DCE, i++);      // 4
		priorityMap.put(MCM, i++); // 1
		priorityMap.put(MCE, i++);         // 1
		priorityMap.put(MCI, i++);         // 1
		priorityMap.put(MCCTRL, i++);      // 1
		priorityMap.put(MCH, i++); 		// 1
		priorityMap.put(MCL, i++); 		   // 1
		priorityMap.put(MCR, i++); 		   // 1
		priorityMap.put(MCRF, i++); 	   // 1
		priorityMap.put(MCV, i++);		   // 1
		priorityMap.put(MCG, i++); 		   // 1
		priorityMap.put(MGP, i++); 		   // 16
		priorityMap.put(MO, i++); 		   // 14
		priorityMap.put(MP, i++);  		   // 1
		priorityMap.put(MPC, i++); 		   // 15
		priorityMap.put(MCA, i++);   	   // 19
		priorityMap.put(DONP, i++);        // 0
		priorityMap.put(DO, i++); 		   // 0
		priorityMap.put(CP, i++);   	   // 8
		
		priorityMap.put(ODNP, i++); 	   // 2
		priorityMap.put(OD, i++);   	   // 2
		priorityMap.put(MPO, i++); 		// 5
			
		priorityMap.put(MI, i++); 		   // 10
		priorityMap.put(DNC, i++); 		   // 11
		priorityMap.put(DDL, i++); 		   // 3
		priorityMap.put(DAAB, i++); 	   // 12
		priorityMap.put(DAAR, i++); 	   // 13
		priorityMap.put(PPR, i++); 		   // 7	
		priorityMap.put(SBY, i++); 		   // 9
		priorityMap.put(ONP, i++); 		// 18
		priorityMap.put(EFF, i++); 		// 17
		
		return priorityMap;
	}
	
	/**
	 * Same scheme with a different order: PPR moves from rank 28 in the default map to 0 here, and
	 * MI moves from 23 to 3. All 32 types are ranked here too.
	 */
	public static HashMap<MesTupleType,Integer> createPriorityMapRedundant(){
		HashMap<MesTupleType,Integer> priorityMap= new HashMap<MesTupleType,Integer>();
		int i=0;
		priorityMap.put(PPR, i++);
		priorityMap.put(PPP, i++);
		priorityMap.put(DCE, i++);
		priorityMap.put(MI, i++);
		priorityMap.put(MPO, i++);
		
		priorityMap.put(DONP, i++);
		priorityMap.put(DO, i++);
		priorityMap.put(CP, i++);
		
		priorityMap.put(MCM, i++);
		priorityMap.put(MCE, i++);
		priorityMap.put(MCI, i++);
		priorityMap.put(MCCTRL, i++);      // 1
		priorityMap.put(MCH, i++); 		// 1
		priorityMap.put(MCL, i++); 		   // 1
		priorityMap.put(MCR, i++); 		   // 1
		priorityMap.put(MCRF, i++); 	   // 1
		priorityMap.put(MCV, i++);		   // 1
		priorityMap.put(MCG, i++); 		   // 1
		priorityMap.put(MGP, i++); 		// 16
		priorityMap.put(MO, i++);			// 14
		priorityMap.put(MP, i++);
		priorityMap.put(MPC, i++);			//15
		priorityMap.put(MCA, i++);
		
		priorityMap.put(ODNP, i++);
		priorityMap.put(OD, i++);
		priorityMap.put(DNC, i++);			//11
		priorityMap.put(DDL, i++); 
		priorityMap.put(DAAB, i++); 
		priorityMap.put(DAAR, i++); 
		priorityMap.put(SBY, i++);
		priorityMap.put(ONP, i++);
		priorityMap.put(EFF, i++);
		
		return priorityMap;
	}


}
