/*
 * Named report node whose children, plain reports or nested categories, share one collection, so
 * categories nest into a tree.
 */
package cl.cgs.rmes.ide.reports.actions;

import java.util.Collection;
import java.util.Vector;

public class DynamicReportCategory extends DynamicReport {
    private String name;
    /**
     * initialCapacity is static, so it is already 0 when this instance field is set, even though
     * it is declared below.
     */
    private Collection<DynamicReport> reports = new Vector<DynamicReport>(initialCapacity);

    private static transient int initialCapacity = 0;

    public void setName(String s) {
        name = s;
    }

    public String getName() {
        return name;
    }

    public void addReport(DynamicReport report) {
        reports.add(report);
    }

    public void addSubcategory(DynamicReportCategory cat) {
        reports.add(cat);
    }


    /**
     * Replaces the whole child collection; later addReport and addSubcategory calls add to the
     * collection passed in.
     */
    public void setReports(Collection reports) {
        this.reports = reports;
    }

    public Collection getReports() {
        return reports;
    }
}
