/*
 * Stores the four parts of a month-range file through setters and joins them into the period shown
 * after the system name.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.model.sapFileEntry;

/**
 * Fichero con nombre &lt;sistema&gt;_MMAAAA_MMAAAA.CSV: un rango de meses.
 */
public class MonthYearSapFileEntry extends SapFileEntry {

    private String startMonth;
    private String startYear;
    private String endMonth;
    private String endYear;

    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    public void setEndMonth(String endMonth) {
        this.endMonth = endMonth;
    }

    public void setEndYear(String endYear) {
        this.endYear = endYear;
    }

    @Override
    public String getPeriod() {
        // Example: "01", "2020", "03", "2020" give "01/2020 - 03/2020"; unset parts appear as
        // "null".
        return startMonth + "/" + startYear + " - " + endMonth + "/" + endYear;
    }
}
