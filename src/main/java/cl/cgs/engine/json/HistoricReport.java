/*
 * Top-level payload of a historic report: report name, period bounds, metric name, metrics per
 * period, a message and status, and one HistoricSubsystems entry per subsystem. It only carries
 * values; nothing here validates the period or fills the list.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * Reporte histórico entregado por el servicio web.
 */
public class HistoricReport {

    private String reportName;
    /**
     * The period bounds are plain strings, not dates, so their format is whatever the producer
     * writes.
     */
    private String from;
    private String to;
    private String metric;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int metricsByPeriod;
    private String message;
    /**
     * A Boolean object, so besides true and false it reads null when never set.
     */
    private Boolean status;
    private List<HistoricSubsystems> historicSubsystems;

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMetric() {
        return metric;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }

    public int getMetricsByPeriod() {
        return metricsByPeriod;
    }

    public void setMetricsByPeriod(int metricsByPeriod) {
        this.metricsByPeriod = metricsByPeriod;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<HistoricSubsystems> getHistoricSubsystems() {
        return historicSubsystems;
    }

    public void setHistoricSubsystems(List<HistoricSubsystems> historicSubsystems) {
        this.historicSubsystems = historicSubsystems;
    }
}
