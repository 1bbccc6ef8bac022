/*
 * Layout contract that the exporters read. Each text role (body, title, subtitle, date) has a size
 * as a decimal string, as an int and as an HTML size, plus color strings for the text roles and
 * table headers.
 */
package cl.cgs.rmes.exported.reportsexporter.extras;

public interface IExportableReportStyle {
	public String getFontStyle();

	public String getFontSize();
	
	public int getFontSizeInt();

	public String getTitleFontSize();

	public int getTitleFontSizeInt();

	public int getSubtitleFontSizeInt();

	public int getDateFontSizeInt();

	public String getSubtitleFontSize();

	public String getDateFontSize();

	/**
	 * The HTML sizes are on their own small scale, separate from the point-style sizes. In every
	 * implementation shown, the body is 2 here against 10 for the plain font size.
	 */
	public String getFontSizeHtml();

	public String getTitleFontSizeHtml();

	public String getSubtitleFontSizeHtml();

	public String getDateFontSizeHtml();

	public String getTitleFontColor();

	public String getSubtitleFontColor();

	public String getDateFontColor();

	public String getTableHeaderBackgroundColor();

	public String getTableHeaderFontColor();
}
