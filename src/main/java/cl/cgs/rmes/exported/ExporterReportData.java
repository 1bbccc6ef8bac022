/*
 * Mutable holder for a report's header, title and subtitle text and its from/to date range; each
 * setter stores the value as given and each getter returns it unchanged.
 */
package cl.cgs.rmes.exported;

import java.util.Date;

public class ExporterReportData {
	private String reportHeader = "";
	private String reportTitle = "";
	private String reportSubtitle = "";
	/**
	 * The dates start as null while the strings start empty, so readers must handle an unset
	 * range.
	 */
	private Date reportFrom = null;
	private Date reportTo = null;
	public Date getReportFrom() {
		return reportFrom;
	}
	public void setReportFrom(Date reportFrom) {
		this.reportFrom = reportFrom;
	}
	public String getReportHeader() {
		return reportHeader;
	}
	public void setReportHeader(String reportHeader) {
		this.reportHeader = reportHeader;
	}
	public String getReportSubtitle() {
		return reportSubtitle;
	}
	public void setReportSubtitle(String reportSubtitle) {
		this.reportSubtitle = reportSubtitle;
	}
	public String getReportTitle() {
		return reportTitle;
	}
	public void setReportTitle(String reportTitle) {
		this.reportTitle = reportTitle;
	}
	public Date getReportTo() {
		return reportTo;
	}
	public void setReportTo(Date reportTo) {
		this.reportTo = reportTo;
	}
}
