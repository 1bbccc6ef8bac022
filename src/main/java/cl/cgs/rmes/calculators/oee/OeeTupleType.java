/*
 * Deprecated enum that pairs each OEE loss category with a TupleType and gives it a fixed position
 * from 0 to 10. Other code uses that position to address per-type slots such as the settings
 * catalog list. get maps a FailureType to a constant, getIndex and getTupleType convert between
 * constants and positions, and toString shows the paired TupleType's display name.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;

@Deprecated
public enum OeeTupleType {
	DCE(TupleType.DCE), PPP(TupleType.PPP), MP(TupleType.MP), MC(TupleType.MCM), DO(TupleType.DO), DONP(
			TupleType.DONP), DDL(TupleType.DDL), MPO(TupleType.MPO), CP(TupleType.CP), OD(TupleType.OD), ODNP(
					TupleType.ODNP);

	private TupleType tt;

	private OeeTupleType(TupleType tt) {
		this.tt = tt;
	}

	public TupleType toTupleType() {
		return tt;
	}

	/**
	 * Busca el modo coincidente para un FailureType
	 * 
	 * @param ft
	 * @return El OeeTupleType que corresponde, en caso de no encontrar ninguno retornara null
	 */
	public static OeeTupleType get(FailureType ft) {
		// This check runs before the switch, so any FailureType whose isMc is true becomes MC
		// whatever its case.
		if (ft.isMc())
			return MC;
		switch (ft) {
		case MP:
			return MP;
		case DONP:
			return DONP;
		case DO:
			return DO;
		case DCE:
			return DCE;
		case PPP:
			return PPP;
		case DDL:
			return DDL;
		case MPO:
			return MPO;
		case CP:
			return CP;
		case OD:
			return OD;
		case ODNP:
			return ODNP;
		default:
			return null;
		}
	}

	/**
	 * For all 11 constants this is the inverse of getTupleType. It differs from ordinal(): for
	 * example, DDL is declared seventh (ordinal 6) but returns 2, and CP and MPO are swapped. Use
	 * this method, not ordinal(), to find a slot.
	 */
	public int getIndex() {
		switch (this) {
		case PPP:
			return 1;
		case DCE:
			return 0;
		case MP:
			return 3;
		case MC:
			return 4;
		case DO:
			return 5;
		case DONP:
			return 6;
		case DDL:
			return 2;
		case MPO:
			return 8;
		case CP:
			return 7;
		case OD:
			return 9;
		case ODNP:
			return 10;
		default:
			return -1;
		}
	}

	/**
	 * Any index outside 0..10 returns null.
	 */
	public static OeeTupleType getTupleType(int index) {
		switch (index) {
		case 0:
			return DCE;
		case 1:
			return PPP;
		case 2:
			return DDL;
		case 3:
			return MP;
		case 4:
			return MC;
		case 5:
			return DO;
		case 6:
			return DONP;
		case 7:
			return CP;
		case 8:
			return MPO;
		case 9:
			return OD;
		case 10:
			return ODNP;
		default:
			return null;
		}
	}

	@Override
	public String toString() {
		return TupleTypeUtilities.getDisplayName(tt, false);
	}
}
