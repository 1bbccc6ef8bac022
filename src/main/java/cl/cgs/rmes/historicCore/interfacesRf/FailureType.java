/*
 * Failure kinds, each wrapping one MesTupleType and tagged with a group: maintenance (1),
 * operation (0), or undefined (-1) when the one-argument constructor is used. Priority and the is*
 * classification calls all delegate to the wrapped tuple type. get maps a tuple type back to its
 * failure kind by scanning values() in declaration order.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

public enum FailureType {
	MCM (MesTupleType.MCM, 1), 
	MCE (MesTupleType.MCE, 1), 
	MCI (MesTupleType.MCI, 1), 
	MCCTRL (MesTupleType.MCCTRL, 1), 
	MCL (MesTupleType.MCL, 1), 
	MCH (MesTupleType.MCH, 1), 
	MCV (MesTupleType.MCV, 1), 
	MCR (MesTupleType.MCR, 1), 
	MCRF (MesTupleType.MCRF, 1), 
	MCG (MesTupleType.MCG, 1), 
	MP (MesTupleType.MP, 1), 
	/**
	 * No group is passed here, so MCA and every later constant declared without a second argument
	 * get GROUP_UNDEFINED.
	 */
	MCA (MesTupleType.MCA), 
	DONP (MesTupleType.DONP, 0), 
	DO (MesTupleType.DO, 0), 
	CP (MesTupleType.CP, 0), 
	MPO (MesTupleType.MPO), 
	MI (MesTupleType.MI),
	DAAB (MesTupleType.DAAB), 
	DAAR (MesTupleType.DAAR), 
	DDL (MesTupleType.DDL), 
	ODNP (MesTupleType.ODNP), 
	OD (MesTupleType.OD), 
	DCE (MesTupleType.DCE), 
	PPP (MesTupleType.PPP), 
	PPR (MesTupleType.PPR), 
	DNC (MesTupleType.DNC), 
	MO (MesTupleType.MO, 1),		
	MPC (MesTupleType.MPC, 1), 
	MGP (MesTupleType.MGP), 
	EFF (MesTupleType.EFF), 
	ONP (MesTupleType.ONP);	
	
	private MesTupleType mtt;
	private int group;
	public static final int GROUP_UNDEFINED=-1;
	public static final int GROUP_OPERATION=0;
	public static final int GROUP_MAINTENANCE=1;

	FailureType(MesTupleType mtt) {
		this.mtt = mtt;
		this.group=GROUP_UNDEFINED;

	}
	/**
	 * The propagationType argument is stored as the group; the constants pass 1 or 0, matching
	 * GROUP_MAINTENANCE and GROUP_OPERATION.
	 */
	FailureType(MesTupleType mtt, int propagationType) {
		this.mtt = mtt;
		this.group=propagationType;
	}

	public MesTupleType getMesTupleType() {
		return mtt;
	}		
	
	/**
	 * Id of the type as stored in the MES data: its position in this enumeration.
	 */
	public byte getIdMesData() {
		// Reordering or inserting constants changes the stored ids; the 31 current constants fit
		// in a byte.
		return (byte) ordinal();
	}

	/**
	 * Priority of the wrapped MesTupleType.
	 */
	public int getPriority() {
		return mtt.getPriority();
	}

	public boolean isMc() {
		return mtt.isMc();
	}
	
	public boolean isMp() {
		return mtt.isMp();
	}
	
	public boolean isDonp() {
		return mtt.isDonp();
	}
	
	public boolean isDo() {
		return mtt.isDo();
	}
	
	/**
	 * Returns null for SBY, which no constant wraps, and for a null argument.
	 */
	public static FailureType get(MesTupleType mtt) {
		
		for (FailureType ft : FailureType.values()) {
			if (ft.getMesTupleType() == mtt) return ft;
		}
		return null;		
	}
	
	public boolean isMpo() {
		return mtt.isMpo();
	}

	public boolean isDdl() {
		return mtt.isDdl();
	}
	
	public TupleType getTupleType() {
		return TupleType.get(mtt);
	}
	
	/**
	 * All MC kinds count as one type, so MCM.sameType(MCE) is true; any other kind matches only
	 * itself, so DO.sameType(DONP) is false.
	 */
	public boolean sameType (FailureType other) {		
		if (this.isMc()) {
			return other.isMc();
		} 
		else {
			return this == other;
		}
	}

	/**
	 * Returns null instead of throwing for an unknown name, but a null name still makes valueOf
	 * throw NullPointerException.
	 */
	public static FailureType parse(String name) {
		try {
			return FailureType.valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
	
	public int getGroup() {
		return group;
	}

}
