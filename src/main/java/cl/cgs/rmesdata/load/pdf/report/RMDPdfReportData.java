/*
 * Holds the header data of one exported report: plant name, subsystems by nickname, the source
 * period and mode, several free texts, a unit with tonnages per shift, day and month, and
 * complete-versus-total counts for stops, performances and novelties. It is a plain bean with no
 * logic, and each value is stored as given with no check between related fields.
 */
package cl.cgs.rmesdata.load.pdf.report;

import cl.cgs.rmes.common.Subsystem;

import java.util.Date;
import java.util.Map;

/**
 * Datos de cabecera de un informe de RMESData: la planta, el periodo, la fuente, las notas de
 * seguridad y de produccion y los conteos de datos completos.
 */
public class RMDPdfReportData {

    /**
     * Unset fields keep Java defaults: texts, unit, name, map and dates are null, tonnages 0.0,
     * counts 0 and isInformeTurno false. RMDPdfReportSelector.export leaves every text, the unit,
     * the tonnages and the performance and novelty counts unset, so readers of an object from that
     * export see null and zero there.
     */
    private String text;
    private String SGText;
    private String SVText;
    private String SIText;
    private String productionVarText;
    private String unit;
    private double toneladasTurno;
    private double toneladasDia;
    private double toneladasMes;
    private String nombrePlanta;
    /**
     * Holds the caller's map itself; in the selector it is the dialog's own mapSs, filled from the
     * plant tree.
     */
    private Map<String, Subsystem> mapSs;
    /**
     * The Date objects are stored as passed, so a caller that later changes one of them also
     * changes the period seen here.
     */
    private Date sourceStartDate;
    private Date sourceEndDate;
    private boolean isInformeTurno;
    private String sourceMode;
    /**
     * Counts come in complete/total pairs; the selector fills only the stop pair, e.g. 3 active
     * stops of which 2 have status 4 give detencionesTotales 3 and detencionesCompletas 2.
     */
    private int detencionesCompletas;
    private int detencionesTotales;
    private int rendimientoCompletas;
    private int rendimientoTotales;
    private int novedadesCompletas;
    private int novedadesTotales;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSGText() {
        return SGText;
    }

    public void setSGText(String SGText) {
        this.SGText = SGText;
    }

    public String getSVText() {
        return SVText;
    }

    public void setSVText(String SVText) {
        this.SVText = SVText;
    }

    public String getSIText() {
        return SIText;
    }

    public void setSIText(String SIText) {
        this.SIText = SIText;
    }

    public String getProductionVarText() {
        return productionVarText;
    }

    public void setProductionVarText(String productionVarText) {
        this.productionVarText = productionVarText;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getToneladasTurno() {
        return toneladasTurno;
    }

    public void setToneladasTurno(double toneladasTurno) {
        this.toneladasTurno = toneladasTurno;
    }

    public double getToneladasDia() {
        return toneladasDia;
    }

    public void setToneladasDia(double toneladasDia) {
        this.toneladasDia = toneladasDia;
    }

    public double getToneladasMes() {
        return toneladasMes;
    }

    public void setToneladasMes(double toneladasMes) {
        this.toneladasMes = toneladasMes;
    }

    public String getNombrePlanta() {
        return nombrePlanta;
    }

    public void setNombrePlanta(String nombrePlanta) {
        this.nombrePlanta = nombrePlanta;
    }

    public Map<String, Subsystem> getMapSs() {
        return mapSs;
    }

    public void setMapSs(Map<String, Subsystem> mapSs) {
        this.mapSs = mapSs;
    }

    public Date getSourceStartDate() {
        return sourceStartDate;
    }

    public void setSourceStartDate(Date sourceStartDate) {
        this.sourceStartDate = sourceStartDate;
    }

    public Date getSourceEndDate() {
        return sourceEndDate;
    }

    public void setSourceEndDate(Date sourceEndDate) {
        this.sourceEndDate = sourceEndDate;
    }

    public boolean isInformeTurno() {
        return isInformeTurno;
    }

    public void setIsInformeTurno(boolean isInformeTurno) {
        this.isInformeTurno = isInformeTurno;
    }

    public String getSourceMode() {
        return sourceMode;
    }

    public void setSourceMode(String sourceMode) {
        this.sourceMode = sourceMode;
    }

    public int getDetencionesCompletas() {
        return detencionesCompletas;
    }

    public void setDetencionesCompletas(int detencionesCompletas) {
        this.detencionesCompletas = detencionesCompletas;
    }

    public int getDetencionesTotales() {
        return detencionesTotales;
    }

    public void setDetencionesTotales(int detencionesTotales) {
        this.detencionesTotales = detencionesTotales;
    }

    public int getRendimientoCompletas() {
        return rendimientoCompletas;
    }

    public void setRendimientoCompletas(int rendimientoCompletas) {
        this.rendimientoCompletas = rendimientoCompletas;
    }

    public int getRendimientoTotales() {
        return rendimientoTotales;
    }

    public void setRendimientoTotales(int rendimientoTotales) {
        this.rendimientoTotales = rendimientoTotales;
    }

    public int getNovedadesCompletas() {
        return novedadesCompletas;
    }

    public void setNovedadesCompletas(int novedadesCompletas) {
        this.novedadesCompletas = novedadesCompletas;
    }

    public int getNovedadesTotales() {
        return novedadesTotales;
    }

    public void setNovedadesTotales(int novedadesTotales) {
        this.novedadesTotales = novedadesTotales;
    }
}
