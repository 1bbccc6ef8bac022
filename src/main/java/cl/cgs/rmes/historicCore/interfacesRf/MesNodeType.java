/*
 * Kinds of node, each with a fixed internal name, a translated name and a short tag such as (E).
 * toString yields the translated name. The is* predicates test identity, and isRedundantClass
 * groups REDUNDANT, PARALLEL and STANDBY together.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

import cl.cgs.rmes.resources.Utilities;

public enum MesNodeType {

	/**
	 * Unlike the other constants, the translated name here is the literal "Stockpile" and is not
	 * looked up through Utilities.getString.
	 */
	STOCKPILE ("Stockpile", "Stockpile", "(SP)"),
	EQUIPMENT ("Equipo", Utilities.getString("Equipo"),"(E)"),
 PARALLEL   ("Paralelo", Utilities.getString("Paralelo"),"(P)"),
 FRACTION   ("Fraccionamiento", Utilities.getString("Fraccionamiento"),"(F)"),
 REDUNDANT  ("Redundancia", Utilities.getString("Redundancia"),"(R)"),
 STANDBY    ("StandBy", Utilities.getString("StandBy"),"(S)"),
 LINEAR     ("Linea", Utilities.getString("Linea"),"(L)");
	
 String name;
 String i18nName;
 String nick;
 
 MesNodeType(String name, String i18nName, String nick) {
	 this.name = name;
	 this.i18nName = i18nName;
	 this.nick = nick;
 }
 
 public String getName() {
	 return this.name;
 }

 public String getI18NName() {
	 return this.i18nName;
 }
 
 public String getNick() {
	 return this.nick;
 }
 
 /**
  * Matches constant names, not getName values, so getType("Equipo") returns null while
  * getType("EQUIPMENT") returns EQUIPMENT. "STOCKPILE" and any other string also give null, and a
  * null name throws NullPointerException.
  */
 public static MesNodeType getType(String name){
	 if (name.equals("EQUIPMENT")){
		 return MesNodeType.EQUIPMENT;
	 }
	 else if (name.equals("PARALLEL")){
		 return MesNodeType.PARALLEL;
	 }
	 else if (name.equals("FRACTION")){
		 return MesNodeType.FRACTION;
	 }
	 else if (name.equals("REDUNDANT")){
		 return MesNodeType.REDUNDANT;
	 }
	 else if (name.equals("STANDBY")){
		 return MesNodeType.STANDBY;
	 }
	 else if (name.equals("LINEAR")){
		 return MesNodeType.LINEAR;
	 }
	 else {
		 return null;
	 }
 }
 
 public String toString() {
	 return i18nName;
 }
 
 /**
  * True for three of the seven kinds, whereas isRedundant is true for REDUNDANT alone.
  */
 public boolean isRedundantClass()
 {
     return  this == REDUNDANT || this == PARALLEL || this == STANDBY;
 }
 
 
 public boolean isRedundant()
 {                         
     return this == REDUNDANT;
 }
 
 public boolean isFraction()
 {
 	return this == FRACTION;
 	 
 }
 
 public boolean isLinear()
 {
	 return this==LINEAR;
 }
 
 public boolean isEquipment()
 {
 	return this==EQUIPMENT; 
 }
 
 public boolean isParallel()
 {
	 return this == PARALLEL;
 }
 
 
 public boolean isStandby()
 {
	 return this == STANDBY;
 }
 
 public boolean isStockpile()
 {
	 return this == STOCKPILE;
 }
 
}
