/*
 * Bean for one equipment entry in JackKnifeRAC: a name, a nickName and two nullable Doubles, MTTR
 * and nCorrectiveMaintenance. The nickName accessors use a lowercase n, so callers must match that
 * spelling.
 */
package cl.cgs.engine.json;

public class JackKnifeIndicators {
	private String nickName;
	private String name;
	private Double MTTR;
	private Double nCorrectiveMaintenance;

	public String getnickName() {
		return nickName;
	}

	public void setnickName(String nickName) {
		this.nickName = nickName;
	}

	public String getName() {
		return name;
	}

	public Double getMTTR() {
		return MTTR;
	}

	/**
	 * The parameter is named mTTR, so the plain assignment sets the field without this.
	 */
	public void setMTTR(Double mTTR) {
		MTTR = mTTR;
	}

	public Double getnCorrectiveMaintenance() {
		return nCorrectiveMaintenance;
	}

	public void setnCorrectiveMaintenance(Double nCorrectiveMaintenance) {
		this.nCorrectiveMaintenance = nCorrectiveMaintenance;
	}

	public void setName(String name) {
		this.name = name;
	}

}
