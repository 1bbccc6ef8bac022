/*
 * Fixed style values for the flavor the factory returns whenever isEscondida() is false. Its
 * string size getters format the stored int fields, so the string and int forms of each size
 * always match.
 */
package cl.cgs.rmes.exported.reportsexporter.extras.custom.siderar;

import cl.cgs.rmes.exported.reportsexporter.extras.IExportableReportStyle;

import jxl.format.Colour;

public class ExportableReportStyleSiderar implements IExportableReportStyle {
	private String fontStyle = "arial";
	private int fontSize = 10;
	private int dateFontSize = fontSize + 1;
	private int subtitleFontSize = dateFontSize + 1;
	/**
	 * Declaration order matters here: titleFontSize is 10 + 1 + 1 + 2 = 14, built on dateFontSize
	 * and subtitleFontSize above it.
	 */
	private int titleFontSize = subtitleFontSize + 2;
	private int fontSizeHtml = 2;
	private String headerBackgroundColor = "#2460a6";
	private String headerFontColor = "#d4d4d4";

	/**
	 * A jxl colour constant outside the interface, reachable only by code that holds this concrete
	 * class.
	 */
	public final Colour subcolorOrange = Colour.ORANGE;

	@Override
	public int getFontSizeInt() {
		return fontSize;
	}

	@Override
	public String getFontStyle() {
		return fontStyle;
	}

	@Override
	public String getFontSize() {
		return Integer.toString(fontSize);
	}

	@Override
	public String getFontSizeHtml() {
		return Integer.toString(fontSizeHtml);
	}

	@Override
	public String getTitleFontSize() {
		// Formats the stored field, so any change to the size steps reaches both this string and
		// getTitleFontSizeInt.
		return Integer.toString(titleFontSize);
	}

	@Override
	public String getSubtitleFontSize() {
		return Integer.toString(subtitleFontSize);
	}

	@Override
	public String getDateFontSize() {
		return Integer.toString(dateFontSize);
	}

	@Override
	public String getTitleFontSizeHtml() {
		return Integer.toString(fontSizeHtml + 3);
	}

	@Override
	public String getSubtitleFontSizeHtml() {
		return Integer.toString(fontSizeHtml + 2);
	}

	@Override
	public String getDateFontSizeHtml() {
		return Integer.toString(fontSizeHtml + 1);
	}

	@Override
	public String getTableHeaderBackgroundColor() {
		return headerBackgroundColor;
	}

	@Override
	public String getTableHeaderFontColor() {
		return headerFontColor;
	}

	/**
	 * Colors are chained: the title returns the table header font color, and the subtitle and date
	 * return the title color. All text therefore uses headerFontColor.
	 */
	@Override
	public String getTitleFontColor() {
		return getTableHeaderFontColor();
	}

	@Override
	public String getSubtitleFontColor() {
		return getTitleFontColor();
	}

	@Override
	public String getDateFontColor() {
		return getTitleFontColor();
	}

	@Override
	public int getTitleFontSizeInt() {
		return titleFontSize;
	}

	@Override
	public int getSubtitleFontSizeInt() {
		return subtitleFontSize;
	}

	@Override
	public int getDateFontSizeInt() {
		return dateFontSize;
	}
}
