/*
 * A serializable summary of one generated report sent to the client: its id, report type, the
 * covered from/to range and when it was produced.
 */
package cl.cgs.engine.transportadores;

import java.io.Serializable;
import java.util.Date;

/**
 * Reporte generado de una planta, tal como viaja al cliente.
 */
public class EngineReports implements Serializable {

    private static final long serialVersionUID = 1L;
    private Integer idReport;
    /**
     * Free text; no fixed set of values is enforced here.
     */
    private String reportType;
    /**
     * The covered range, kept as mutable Date references with no order check.
     */
    private Date from;
    private Date to;
    /**
     * When the report was built, which is separate from the range it covers.
     */
    private Date generatedDate;

    public Integer getIdReport() {
        return idReport;
    }

    public void setIdReport(Integer idReport) {
        this.idReport = idReport;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public Date getFrom() {
        return from;
    }

    public void setFrom(Date from) {
        this.from = from;
    }

    public Date getTo() {
        return to;
    }

    public void setTo(Date to) {
        this.to = to;
    }

    public Date getGeneratedDate() {
        return generatedDate;
    }

    public void setGeneratedDate(Date generatedDate) {
        this.generatedDate = generatedDate;
    }
}
