package cl.cgs.histrmesdata.main;

/* SKELETON */
public class HRMDPersistent {
}
