/*
 * Holds the six date parts of a day-range file, filled one by one through setters, and joins them
 * into the period that SapFileEntry.toString shows. The parts are kept as given, with no checks or
 * padding.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.model.sapFileEntry;

/**
 * Fichero con nombre &lt;sistema&gt;_DDMMAAAA_DDMMAAAA.CSV: un rango de d&iacute;as.
 */
public class DayMonthYearSapFileEntry extends SapFileEntry {

    private String startDay;
    private String startMonth;
    private String startYear;
    private String endDay;
    private String endMonth;
    private String endYear;

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public void setEndMonth(String endMonth) {
        this.endMonth = endMonth;
    }

    public void setEndYear(String endYear) {
        this.endYear = endYear;
    }

    @Override
    public String getPeriod() {
        // Example: start "01", "02", "2020" and end "15", "03", "2020" give "01/02/2020 -
        // 15/03/2020"; a part never set prints as "null".
        return startDay + "/" + startMonth + "/" + startYear + " - " + endDay + "/" + endMonth + "/" + endYear;
    }
}
