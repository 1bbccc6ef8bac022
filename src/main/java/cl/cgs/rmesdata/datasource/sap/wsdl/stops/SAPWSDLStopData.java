/*
 * Stop-data type for the SAP web-service source; both constructors defer entirely to AStopData,
 * and the empty one leaves every field to be set later.
 */
package cl.cgs.rmesdata.datasource.sap.wsdl.stops;

import cl.cgs.rmesdata.datasource.base.datatype.stops.AStopData;

import java.util.Date;

public class SAPWSDLStopData extends AStopData {

    public SAPWSDLStopData() {
    }

    public SAPWSDLStopData(Date fechaInicio, Date fechaTermino, Long duracion, String codigoEquipo) {
        super(fechaInicio, fechaTermino, duracion, codigoEquipo);
    }
    
}
