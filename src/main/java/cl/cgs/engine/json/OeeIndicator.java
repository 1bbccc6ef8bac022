/*
 * Bean of seven nullable Double figures that the existing comments group into availability,
 * efficiency and quality inputs; TD sits outside those groups.
 */
package cl.cgs.engine.json;

public class OeeIndicator {

	// Disponibilidad
	Double MC;
	Double DO;
	Double MP;

	// Eficiencia
	Double TP;
	Double TEP;

	// Calidad
	Double DONP;
	
	/**
	 * Like every field here, TD stays null until set, so readers must check for null before
	 * unboxing it.
	 */
	Double TD;
	
	public Double getTD() {
		return TD;
	}

	public void setTD(Double tD) {
		TD = tD;
	}

	public Double getMC() {
		return MC;
	}

	public void setMC(Double mC) {
		MC = mC;
	}

	public Double getDO() {
		return DO;
	}

	public void setDO(Double dO) {
		DO = dO;
	}

	public Double getMP() {
		return MP;
	}

	public void setMP(Double mP) {
		MP = mP;
	}

	public Double getTP() {
		return TP;
	}

	public void setTP(Double tP) {
		TP = tP;
	}

	public Double getTEP() {
		return TEP;
	}

	public void setTEP(Double tEP) {
		TEP = tEP;
	}

	public Double getDONP() {
		return DONP;
	}

	public void setDONP(Double dONP) {
		DONP = dONP;
	}

}
