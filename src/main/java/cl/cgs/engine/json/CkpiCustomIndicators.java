/*
 * Mutable bean holding a nickName and a name plus four primitive double values: avail, usageEff,
 * mtbf and mttr. Lists of these are grouped by period in CkpiCustomRAP.
 */
package cl.cgs.engine.json;

public class CkpiCustomIndicators {
private String nickName;
private String name;
/**
 * Because these are primitives, an unset value reads as 0.0 rather than null, so a missing figure
 * looks the same as a real zero.
 */
private double availValue;
private double usageEffValue;
private double mtbfValue;
private double mttrValue;
public String getNickName() {
	return nickName;
}
public void setNickName(String nickName) {
	this.nickName = nickName;
}
public String getName() {
	return name;
}
public void setName(String name) {
	this.name = name;
}
public double getAvailValue() {
	return availValue;
}
public void setAvailValue(double availValue) {
	this.availValue = availValue;
}
public double getUsageEffValue() {
	return usageEffValue;
}
public void setUsageEffValue(double usageEffValue) {
	this.usageEffValue = usageEffValue;
}
public double getMtbfValue() {
	return mtbfValue;
}
public void setMtbfValue(double mtbfValue) {
	this.mtbfValue = mtbfValue;
}
public double getMttrValue() {
	return mttrValue;
}
public void setMttrValue(double mttrValue) {
	this.mttrValue = mttrValue;
}








}
