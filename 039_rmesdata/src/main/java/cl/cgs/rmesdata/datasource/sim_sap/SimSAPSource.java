package cl.cgs.rmesdata.datasource.sim_sap;

/* SKELETON */
public class SimSAPSource {
}
