/*
 * Renders a wrapped Reports entity as its date range, formatting the desde and hasta dates as
 * day-month-year and joining them with a dash.
 */
package cl.cgs.engine.wrappers;

import cl.cgs.engine.jpa.Reports;

import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

public class ReportsWrapper {

    private Reports report;

    public ReportsWrapper(Reports criterio) {
        this.report = criterio;
    }

    public Reports getReport() {
        return report;
    }

    @Override
    public String toString() {
        String pattern = "dd-MM-yyyy, HH:mm:ss";
        // The first token is the pattern up to the comma, so the time of day is dropped.
        StringTokenizer izq = new StringTokenizer(pattern, ",");

        SimpleDateFormat df = (SimpleDateFormat) SimpleDateFormat.getInstance();
        // only the date part before the comma is used
        df.applyPattern(izq.nextToken());

        String desde = df.format(report.getDesde()).trim();
        String hasta = df.format(report.getHasta()).trim();

        // The result has the form dd-MM-yyyy - dd-MM-yyyy.
        return desde + " - " + hasta;
    }

}
