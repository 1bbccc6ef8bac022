/*
 * Fixed style values for one report flavor: a 10-point arial body, date, subtitle and title sizes
 * stepped up from it, HTML sizes on a scale starting at 2, and header and text colors held as hex
 * strings.
 */
package cl.cgs.rmes.exported.reportsexporter.extras.custom.codelco;

import cl.cgs.rmes.exported.reportsexporter.extras.IExportableReportStyle;

public class ExportableReportStyleCodelco implements IExportableReportStyle {
	private String fontStyle = "arial";
	private int fontSize = 10;
	/**
	 * Each size initializer reads the field above it, so the declaration order matters: date is
	 * 11, subtitle 12 and title 14 (10 + 1 + 1 + 2).
	 */
	private int dateFontSize = fontSize + 1;
	private int subtitleFontSize = dateFontSize + 1;
	private int titleFontSize = subtitleFontSize + 2;
	private int fontSizeHtml = 2;
	private String headerBackgroundColor = "#ff6108";
	private String headerFontColor = "#000000";
	private String titleFontColor = "#ffffff";
	private String subtitleFontColor = "#000000";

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
		// Recomputed from fontSize rather than read from titleFontSize. Both give 14 while the
		// fields keep their current values, but changing the step fields would make the string and
		// int getters disagree.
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
		// HTML sizes step up by one per role from the body value: 2 for body, 3 for date, 4 for
		// subtitle and 5 for title.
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
		return titleFontColor;
	}

	@Override
	public String getSubtitleFontColor() {
		return subtitleFontColor;
	}

	@Override
	public String getDateFontColor() {
		// The date color returns the same value as the table header background rather than a field
		// of its own.
		return headerBackgroundColor;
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
