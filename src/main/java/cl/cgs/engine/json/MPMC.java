package cl.cgs.engine.json;

/**
 * Holds two nullable Doubles, MC and MP, each null until its setter runs.
 */
public class MPMC {

Double MC;

Double MP;

public Double getMC() {
	return MC;
}

public void setMC(Double mC) {
	MC = mC;
}

public Double getMP() {
	return MP;
}

public void setMP(Double mP) {
	MP = mP;
}
}
