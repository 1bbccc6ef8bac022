/*
 * Fixed style values for another report flavor, with the same size scheme as the other custom
 * styles. It uses two colors: one for the table header background, and one shared by every text
 * role and the header text.
 */
package cl.cgs.rmes.exported.reportsexporter.extras.custom.edas;

import cl.cgs.rmes.exported.reportsexporter.extras.IExportableReportStyle;

public class ExportableReportStyleEdas implements IExportableReportStyle {
	private String fontStyle = "arial";
	private int fontSize = 10;
	private int dateFontSize = fontSize + 1;
	private int subtitleFontSize = dateFontSize + 1;
	/**
	 * Derived in declaration order from fontSize: 11 for dates, 12 for subtitles and 14 for
	 * titles. Moving a line above the field it reads breaks the chain.
	 */
	private int titleFontSize = subtitleFontSize + 2;
	private int fontSizeHtml = 2;
	private String headerBackgroundColor = "#2489db";
	private String headerFontColor = "#d4d4d4";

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
		// Computed as fontSize + 4, which equals titleFontSize (14) only while the step fields
		// keep their current values.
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
		return headerFontColor;
	}

	@Override
	public String getSubtitleFontColor() {
		// Subtitle and date colors delegate to getTitleFontColor. Overriding that one method in a
		// subclass therefore recolors all three roles.
		return getTitleFontColor();
	}

	@Override
	public String getDateFontColor() {
		return getTitleFontColor();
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
