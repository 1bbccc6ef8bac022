package cl.cgs.rmesdata.datasource.pisystem.production;

/* SKELETON */
public class PIProductionData {
}
