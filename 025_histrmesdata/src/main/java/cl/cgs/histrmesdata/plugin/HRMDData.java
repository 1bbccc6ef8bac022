package cl.cgs.histrmesdata.plugin;

/* SKELETON */
public class HRMDData {
}
