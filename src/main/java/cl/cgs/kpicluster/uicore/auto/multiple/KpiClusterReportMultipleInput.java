/*
 * Mutable holder of the cover texts and mean-time choices for the comparative report. The output
 * dialog fills every field from its controls in readInput before generating or exporting.
 */
package cl.cgs.kpicluster.uicore.auto.multiple;

/**
 * Datos que el usuario da para el reporte comparativo de clusters: títulos y texto de la portada
 * y qué tiempos medios se incluyen.
 */
public class KpiClusterReportMultipleInput {

    /**
     * Texts start empty rather than null, so the getters return a non-null value until a setter
     * stores null.
     */
    private String reportTitle = "";
    private String subt1 = "";
    private String subt2 = "";
    private String subt3 = "";
    private String area = "";
    /**
     * MTBF and MTTR start included, and MTBS and MTTS start excluded, the same defaults as the
     * dialog's check boxes.
     */
    private boolean mtbf = true;
    private boolean mttr = true;
    private boolean mtbs = false;
    private boolean mtts = false;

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

    public boolean hasMTBF() {
        return mtbf;
    }

    public void setMTBF(boolean mtbf) {
        this.mtbf = mtbf;
    }

    public boolean hasMTTR() {
        return mttr;
    }

    public void setMTTR(boolean mttr) {
        this.mttr = mttr;
    }

    public boolean hasMTBS() {
        return mtbs;
    }

    public void setMTBS(boolean mtbs) {
        this.mtbs = mtbs;
    }

    public boolean hasMTTS() {
        return mtts;
    }

    public void setMTTS(boolean mtts) {
        this.mtts = mtts;
    }
}
