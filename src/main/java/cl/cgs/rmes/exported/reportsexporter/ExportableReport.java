/*
 * Collects what a report export needs: header, title, subtitles, a date range, a style, a sheet
 * name, logo and number-format flags, and an ordered list of IExportableObject items. Each
 * constructor starts with an empty list, and those without a style argument take one from
 * ExportableReportStyleFactory. Dates are stored as Date values and only turned into text when
 * getFrom or getTo is called, using one static SimpleDateFormat shared by every instance.
 */
package cl.cgs.rmes.exported.reportsexporter;

import cl.cgs.rmes.exported.reportsexporter.extras.CommonReportImages;
import cl.cgs.rmes.exported.reportsexporter.extras.ExportableReportStyleFactory;
import cl.cgs.rmes.exported.reportsexporter.extras.IExportableReportStyle;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExportableReport {
	  
	/**
	 * Defaults to empty, but setHeader and the constructors accept null, so getHeader maps null
	 * back to "".
	 */
	private String header = "";

	private String title = "";
	private String subtitle = "";
	private Date dateFrom;
	private Date dateTo;
	private CommonReportImages images;	
	
	private List<IExportableObject> objectsList;	
	private IExportableReportStyle reportStyle;	
	private String sheetName;	
	private boolean hasLogo = true;		
	/**
	 * Defaults to true, so numbers are exported as strings unless this is switched off.
	 */
	private boolean exportNumbersAsString = true;
	
	/**
	 * Static and public, so every ExportableReport formats dates with the same formatter object,
	 * and replacing it affects all of them at once.
	 */
	public static SimpleDateFormat dateFormatter = DateFormatRmes.getInstance().dateSimpleFormat;
	
	private String subtitle2;

	public ExportableReport() {
		// The no-argument constructor takes its header from a Keys lookup rather than leaving it
		// empty.
		header = Keys.get("Reporte");
		objectsList = new ArrayList<>();
		reportStyle = ExportableReportStyleFactory.getStyle();
	}

	public ExportableReport(String header) {
		this.header = header;
		objectsList = new ArrayList<>();
		reportStyle = ExportableReportStyleFactory.getStyle();
	}

	public ExportableReport(String header, String title, String subtitle, Date dateFrom, Date dateTo) {
		this.header = header;
		this.title = title;
		this.subtitle = subtitle;
		
		objectsList = new ArrayList<>();

		// estilo por defecto
		reportStyle = ExportableReportStyleFactory.getStyle();

		// fechas:
		setFrom(dateFrom);
		setTo(dateTo);

	}

	public ExportableReport(String header, String title, String subtitle, Date dateFrom, Date dateTo, IExportableReportStyle reportStyle) {
		this.header = header;
		this.title = title;
		this.subtitle = subtitle;
		
		objectsList = new ArrayList<>();

		this.reportStyle = reportStyle;

		// fechas:
		setFrom(dateFrom);
		setTo(dateTo);
	}

	public ExportableReport(String header, String title, String subtitle, Date dateFrom, Date dateTo, IExportableReportStyle reportStyle, ArrayList<IExportableObject> objectsList) {
		// The chained constructor already stored the fields, dates and an empty list; here that
		// list is replaced by the caller's own list, so later calls to addExportableObject also
		// change the caller's list.
		this(header, title, subtitle, dateFrom, dateTo, reportStyle);
		this.objectsList = objectsList;
		setFrom(dateFrom);
		setTo(dateTo);
	}

	public IExportableReportStyle getReportStyle() {
		return reportStyle;
	}

	public void setReportStyle(IExportableReportStyle reportStyle) {
		this.reportStyle = reportStyle;
	}

	public void setDateFormatter(SimpleDateFormat dateFormatter) {
		// An instance method that writes the static field, so it changes date formatting for every
		// report, including ones created earlier.
		ExportableReport.dateFormatter = dateFormatter;
	}

	public Date getDateFrom() {
		return dateFrom;
	}

	/**
	 * Final so that a subclass cannot override it while the constructors are calling it; it has
	 * the same effect as setDateFrom.
	 */
	public final void setFrom(Date from) {
		dateFrom = from;		
	}

	public String getHeader() {
		if (header == null) {
			return "";
		}
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public List<IExportableObject> getObjectsList() {
		return objectsList;
	}

	public void setObjectsList(List<IExportableObject> objectsList) {
		this.objectsList = objectsList;
	}

	public void addExportableObject(IExportableObject exportableObject) {
		// Items keep insertion order; this throws NullPointerException if setObjectsList(null) was
		// called before.
		this.objectsList.add(exportableObject);
	}

	public void addExportableObjects(List<IExportableObject> exportableObjects) {
		// Appends each item in iteration order; a null argument throws NullPointerException at the
		// loop.
		for (IExportableObject eo : exportableObjects) {
			this.objectsList.add(eo);
		}
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getDateTo() {
		return dateTo;
	}

	public final void setTo(Date to) {
		this.dateTo = to;
	}

	public String getFrom() {
		// Returns "" when no date is set, so the text is never null; otherwise the result follows
		// the shared static formatter's pattern.
		if (dateFrom != null)
			return dateFormatter.format(dateFrom);
		return "";
	}

	public String getTo() {
		if (dateTo != null)
			return dateFormatter.format(dateTo);
		return "";
	}

	public CommonReportImages getImages() {
		return images;
	}

	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
	}

	public void setDateTo(Date dateTo) {
		this.dateTo = dateTo;
	}

	public String getSheetName() {
		// Falls back from sheetName to title to "": with sheetName null and title "Ventas" the
		// result is "Ventas", and with both null it is "".
		String name = sheetName != null ? sheetName : title;
		return name == null ? "" : name;
	}

	public void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}

	public String getSubtitle2() {
		return subtitle2;
	}

	/**
	 * Unlike subtitle, which starts as "", subtitle2 stays null until this is called.
	 */
	public void setSubtitle2(String subtitle) {
		this.subtitle2 = subtitle;
	}

	public boolean hasLogo() {
		return hasLogo;
	}

	public void setHasLogo(boolean hasLogo) {
		this.hasLogo = hasLogo;
	}

	public boolean isExportNumbersAsString() {
		return exportNumbersAsString;
	}

	public void setExportNumbersAsString(boolean exportNumbersAsString) {
		this.exportNumbersAsString = exportNumbersAsString;
	}
	

}
