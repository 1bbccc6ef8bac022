package cl.cgs.rmesdata.load.sap;

/* SKELETON */
public class SAPBasicLoaderFactory {
}
