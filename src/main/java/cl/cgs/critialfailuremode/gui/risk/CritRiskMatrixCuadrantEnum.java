/*
 * Lists the twenty-five risk matrix quadrants, each with a unique rank from 1 to 25 and a name
 * equal to its constant name. Comparators look a quadrant up with valueOf on a risk letter and use
 * getOrder, where a lower number means a higher priority. toString returns that same name, so
 * printing a quadrant gives its letter back.
 */
package cl.cgs.critialfailuremode.gui.risk;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

public enum CritRiskMatrixCuadrantEnum implements ODBPersistent {
	A5(1, "A5"),
	A4(2, "A4"),
	A3(3, "A3"),
	B5(4, "B5"),
	A2(5, "A2"),
	A1(6, "A1"),
	B4(7, "B4"),
	B3(8, "B3"),
	C5(9, "C5"),
	C4(10, "C4"),
	B2(11, "B2"),
	B1(12, "B1"),
	C3(13, "C3"),
	C2(14, "C2"),
	D5(15, "D5"),
	D4(16, "D4"),
	D3(17, "D3"),
	E5(18, "E5"),
	C1(19, "C1"),
	D2(20, "D2"),
	D1(21, "D1"),
	E4(22, "E4"),
	E3(23, "E3"),
	E2(24, "E2"),
	E1(25, "E1");
	
	
	private int order;
	private String name;
	
	private CritRiskMatrixCuadrantEnum(){}
	
	private CritRiskMatrixCuadrantEnum(final int order, final String letter){
		this.order = order;
		this.name = letter;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the order
	 */
	public int getOrder() {
		return order;
	}
	
	public String toString(){
		return getName();
	}


	@Override
	public ODBElement persist(final ODBContext ctx) throws ODBException {
		final ODBElement element = ctx.createElement(getDescriptorName());
		element.setAttribute("order", order);
		element.setAttribute("name", name);
		return element;
	}


	@Override
	public String getDescriptorName() {
		return "CritRiskMatrixEnum";
	}


	@Override
	public void restore(final ODBElement e, final ODBContext ctx) throws ODBException {
		// Writes into this enum constant, which is shared by every user of it, falling back to 0
		// and an empty name when the attributes are missing.
		this.order = e.getAttributeAsInt("order", 0);
		this.name = e.getAttribute("name","");
	}
	
}
