package cl.cgs.rmesdata.datasource.base.query.rfc;

/* SKELETON */
public class RFCOutput {
}
