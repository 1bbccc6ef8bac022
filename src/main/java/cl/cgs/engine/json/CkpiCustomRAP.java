/*
 * Groups three lists of CkpiCustomIndicators into week, month and year fields; each list is stored
 * and returned by reference and is null until set.
 */
package cl.cgs.engine.json;

import java.util.List;

public class CkpiCustomRAP {

/**
 * The fields are package-private, so code in this package can read or replace the lists without
 * the setters.
 */
List<CkpiCustomIndicators> ckpiWEEK;
List<CkpiCustomIndicators> ckpiMONTH;
List<CkpiCustomIndicators> ckpiYEAR;
public List<CkpiCustomIndicators> getCkpiWEEK() {
	return ckpiWEEK;
}
public void setCkpiWEEK(List<CkpiCustomIndicators> ckpiWEEK) {
	this.ckpiWEEK = ckpiWEEK;
}
public List<CkpiCustomIndicators> getCkpiMONTH() {
	return ckpiMONTH;
}
public void setCkpiMONTH(List<CkpiCustomIndicators> ckpiMONTH) {
	this.ckpiMONTH = ckpiMONTH;
}
public List<CkpiCustomIndicators> getCkpiYEAR() {
	return ckpiYEAR;
}
public void setCkpiYEAR(List<CkpiCustomIndicators> ckpiYEAR) {
	this.ckpiYEAR = ckpiYEAR;
}
}
