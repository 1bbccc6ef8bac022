package cl.cgs.rmesdata.datasource.sap.wsdl.andina;

import cl.cgs.rmesdata.datasource.base.datatype.stops.AStopData;

/**
 * Stop data record read from the SAP web services; all fields live in AStopData.
 */
public class SAPWSStopData extends AStopData {

    /**
     * This class adds no state, and this no-argument constructor is its only constructor.
     */
    public SAPWSStopData() {
    }
}
