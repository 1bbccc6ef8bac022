/*
 * A mutable holder for the options the user sets for the single-cluster report. The dialog's
 * readInput overwrites every field from its controls before each generate or export, and the
 * module code reads them while building the charts.
 */
package cl.cgs.kpicluster.uicore.auto.single;

/**
 * Datos que el usuario da para el reporte automático de un cluster: títulos y texto de la
 * portada, los tamaños de los Top N y qué tiempos medios y paretos se incluyen.
 */
public class KpiClusterReportSingleInput {

    private String reportTitle = "";
    private String subt1 = "";
    private String subt2 = "";
    private String subt3 = "";
    /**
     * Free text taken from the dialog's Area box.
     */
    private String area = "";
    /**
     * The Top N sizes are not checked here; the dialog's spinners keep them between 1 and 100,
     * starting at 10.
     */
    private int topnAvail = 10;
    private int topnMTBF = 10;
    private int topnMTTR = 10;
    /**
     * Despite its name, this size is used by both per-equipment Pareto charts (by hours and by
     * count).
     */
    private int topnJK = 10;
    /**
     * These four flags pick the series of the fleet mean-time chart and the columns of its table,
     * in the order MTBF, MTTR, MTBS, MTTS. With all four false that chart is null. The MTBF and
     * MTTR bar charts are drawn whatever these flags say.
     */
    private boolean mtbf = true;
    private boolean mttr = true;
    private boolean mtbs = false;
    private boolean mtts = false;
    /**
     * When one of these is false, its Pareto chart slot is filled with null instead of a chart.
     */
    private boolean paretoHoras = true;
    private boolean paretoCantidad = true;

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public String getSubt1() {
        return subt1;
    }

    public void setSubt1(String subt1) {
        this.subt1 = subt1;
    }

    public String getSubt2() {
        return subt2;
    }

    public void setSubt2(String subt2) {
        this.subt2 = subt2;
    }

    public String getSubt3() {
        return subt3;
    }

    public void setSubt3(String subt3) {
        this.subt3 = subt3;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getTopnAvail() {
        return topnAvail;
    }

    public void setTopnAvail(int topnAvail) {
        this.topnAvail = topnAvail;
    }

    public int getTopnMTBF() {
        return topnMTBF;
    }

    public void setTopnMTBF(int topnMTBF) {
        this.topnMTBF = topnMTBF;
    }

    public int getTopnMTTR() {
        return topnMTTR;
    }

    public void setTopnMTTR(int topnMTTR) {
        this.topnMTTR = topnMTTR;
    }

    public int getTopnJK() {
        return topnJK;
    }

    public void setTopnJK(int topnJK) {
        this.topnJK = topnJK;
    }

    public boolean hasMtbf() {
        return mtbf;
    }

    public void setMtbf(boolean mtbf) {
        this.mtbf = mtbf;
    }

    public boolean hasMttr() {
        return mttr;
    }

    public void setMttr(boolean mttr) {
        this.mttr = mttr;
    }

    public boolean hasMtbs() {
        return mtbs;
    }

    public void setMtbs(boolean mtbs) {
        this.mtbs = mtbs;
    }

    public boolean hasMtts() {
        return mtts;
    }

    public void setMtts(boolean mtts) {
        this.mtts = mtts;
    }

    public boolean hasParetoHoras() {
        return paretoHoras;
    }

    public void setParetoHoras(boolean paretoHoras) {
        this.paretoHoras = paretoHoras;
    }

    public boolean hasParetoCantidad() {
        return paretoCantidad;
    }

    public void setParetoCantidad(boolean paretoCantidad) {
        this.paretoCantidad = paretoCantidad;
    }
}
