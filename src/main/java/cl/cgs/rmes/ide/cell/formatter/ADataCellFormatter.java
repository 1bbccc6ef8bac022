package cl.cgs.rmes.ide.cell.formatter;

import java.awt.Color;

/**
 * Base de los formateadores de datos: guarda la alineación y el estilo de despliegue (color de
 * fondo, negrita, cursiva y cabecera); las subclases definen format y parse.
 *
 */
public abstract class ADataCellFormatter implements IDataCellFormatter {

	/**
	 * Content is left-aligned until set otherwise.
	 */
	protected int alignment = LEFT;
	/**
	 * null means no background of its own; the excel exporter then uses the header colour or none.
	 */
	protected Color bgColor;
	protected boolean bold;
	protected boolean italic;
	/**
	 * A header is also exported in bold, even with bold false.
	 */
	protected boolean header;

	@Override
	public int getHorizontalAlignment() {
		return alignment;
	}

	/**
	 * Establece la alineación horizontal de los contenidos
	 * 
	 * @param alignment
	 *            constante de {@link javax.swing.SwingConstants}
	 */
	public void setHorizontalAlignment(int alignment) {
		this.alignment = alignment;
	}

	@Override
	public Color getBackgroundColor() {
		return bgColor;
	}

	@Override
	public void setBackgroundColor(Color bgColor) {
		this.bgColor = bgColor;
	}

	@Override
	public boolean isBold() {
		return bold;
	}

	@Override
	public void setBold(boolean bold) {
		this.bold = bold;
	}

	@Override
	public boolean isHeader() {
		return header;
	}

	@Override
	public void setHeader(boolean header) {
		this.header = header;
	}

	@Override
	public boolean isItalic() {
		return italic;
	}

	@Override
	public void setItalic(boolean italic) {
		this.italic = italic;
	}
}
