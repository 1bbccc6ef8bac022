package cl.cgs.rmesdata.datasource.sap.rfc;

/* SKELETON */
public class SapException {
}
