package cl.cgs.rmesdata.datasource.sim_pisystem;

/* SKELETON */
public class SimPISource {
}
