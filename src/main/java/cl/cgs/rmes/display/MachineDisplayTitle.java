/*
 * Chooses how many rows a machine title is split into on screen, one to three, each with a numeric
 * id and a display name.
 */
package cl.cgs.rmes.display;

import cl.garvonix.odb.serial.ODBSerializable;

public enum MachineDisplayTitle implements ODBSerializable {

	ONE_ROW			(0, 1, "Una"),
	TWO_ROW			(1, 2, "Dos"),
	THREE_ROW		(2, 3, "Tres");
	
	static final long serialVersionUID = 1L;

	private int id;
	private int rows;
	private String name;

	private MachineDisplayTitle(int id, int rows, String name){
		this.id = id;
		this.rows = rows;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getRows() {
		return rows;
	}

	public int getId() {
		return id;
	}	
}
