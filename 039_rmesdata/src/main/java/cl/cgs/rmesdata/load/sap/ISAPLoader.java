package cl.cgs.rmesdata.load.sap;

/* SKELETON */
public interface ISAPLoader {
}
