/*
 * Holds one chart's saved options (lines, inclination, size) and converts them to and from an ODB
 * element named ChartSettingsData; ChartSettings stores one instance per chart key.
 */
package cl.cgs.rmes.utilities.chart.settings;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

public class ChartData implements ODBPersistent {

	private int lines;
	private int inclination;
	private int size;

	public ODBElement persist(ODBContext ctx) throws ODBException {
		ODBElement e = ctx.createElement(getDescriptorName());

		e.setAttribute("lines", this.lines);
		e.setAttribute("inclination", this.inclination);
		e.setAttribute("size", this.size);

		return e;
	}

	@Override
	public String getDescriptorName() {
		return "ChartSettingsData";
	}

	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		// Missing attributes fall back to 1 line, 45 inclination and 10 size. A newly constructed
		// ChartData instead starts with all three at 0.
		this.lines = e.getAttributeAsInt("lines", 1);
		this.inclination = e.getAttributeAsInt("inclination", 45);
		this.size = e.getAttributeAsInt("size", 10);
	}

	public int getLines() {
		return lines;
	}

	public void setLines(int lines) {
		this.lines = lines;
	}

	public int getInclination() {
		return inclination;
	}

	public void setInclination(int inclination) {
		this.inclination = inclination;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

}
