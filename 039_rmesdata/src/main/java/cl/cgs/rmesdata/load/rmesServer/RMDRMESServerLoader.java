package cl.cgs.rmesdata.load.rmesServer;

/* SKELETON */
public class RMDRMESServerLoader {
}
