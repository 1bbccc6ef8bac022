/*
 * Fixed style values for the flavor the factory returns when isEscondida() is true. Sizes are the
 * same as in the other styles, with a white header background and separate colors for title,
 * subtitle and date.
 */
package cl.cgs.rmes.exported.reportsexporter.extras.custom.escondida;

import cl.cgs.rmes.exported.reportsexporter.extras.IExportableReportStyle;

import jxl.format.Colour;

public class ExportableReportStyleEscondida implements IExportableReportStyle {
	private String fontStyle = "arial";
	private int fontSize = 10;
	private int dateFontSize = fontSize + 1;
	private int subtitleFontSize = dateFontSize + 1;
	/**
	 * Each initializer reads the one above it: 10 for body, 11 for date, 12 for subtitle and 14
	 * for title.
	 */
	private int titleFontSize = subtitleFontSize + 2;
	private int fontSizeHtml = 2;
	private String headerBackgroundColor = "#FFFFFF";
	private String headerFontColor = "#e85100";
	private String dateColor = "#A4A3A3";
	private String subtitleColor = "#000000";

	/**
	 * A jxl spreadsheet colour exposed as a public field. No interface getter returns it, so
	 * callers reach it only through this concrete type.
	 */
	public final Colour subcolorOrange = Colour.ORANGE;

	@Override
	public String getFontStyle() {
		return fontStyle;
	}

	@Override
	public String getFontSize() {
		return Integer.toString(fontSize);
	}

	@Override
	public String getTitleFontSize() {
		// String sizes are rebuilt from fontSize (10 + 4 = 14 here) instead of being read from the
		// int fields.
		return Integer.toString(fontSize + 4);
	}

	@Override
	public String getSubtitleFontSize() {
		return Integer.toString(fontSize + 2);
	}

	@Override
	public String getDateFontSize() {
		return Integer.toString(fontSize + 1);
	}

	@Override
	public String getFontSizeHtml() {
		return Integer.toString(fontSizeHtml);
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
	public String getTitleFontColor() {
		// Titles reuse the table header font color, so changing headerFontColor recolors both the
		// titles and the header text.
		return headerFontColor;
	}

	@Override
	public String getSubtitleFontColor() {
		return subtitleColor;
	}

	@Override
	public String getDateFontColor() {
		return dateColor;
	}

	@Override
	public String getTableHeaderBackgroundColor() {
		return headerBackgroundColor;
	}

	@Override
	public String getTableHeaderFontColor() {
		return headerFontColor;
	}

	@Override
	public int getFontSizeInt() {
		return fontSize;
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
