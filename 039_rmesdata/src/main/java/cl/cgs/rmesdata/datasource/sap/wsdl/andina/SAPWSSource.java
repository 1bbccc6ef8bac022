package cl.cgs.rmesdata.datasource.sap.wsdl.andina;

/* SKELETON */
public class SAPWSSource {
}
