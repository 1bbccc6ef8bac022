/*
 * Keeps the month and year of a one-month file and returns them as its period.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.model.sapFileEntry;

/**
 * Fichero con nombre &lt;sistema&gt;_MM_AAAA.CSV: un solo mes.
 */
public class SingleMonthSingleYearSapFileEntry extends SapFileEntry {

    private String startMonth;
    private String startYear;

    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    @Override
    public String getPeriod() {
        // Example: "07" and "2020" give "07/2020".
        return startMonth + "/" + startYear;
    }
}
