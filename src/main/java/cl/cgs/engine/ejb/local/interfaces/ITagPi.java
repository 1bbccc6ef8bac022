/*
 * Declares the local contract for reading tag values over a string date range, either as a double
 * array or as a ReportTagJson.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.json.ReportTagJson;

import javax.ejb.Local;

@Local
public interface ITagPi {

    double[] getValuesArrayFromTags(String idTag, String startDate,
        String endDate, String methodOrFrequency);

    ReportTagJson getValuesFromTags(String idTag, String startDate,
        String endDate, String methodOrFrequency);

}
