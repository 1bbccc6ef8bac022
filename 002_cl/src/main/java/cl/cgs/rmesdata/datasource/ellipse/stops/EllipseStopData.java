package cl.cgs.rmesdata.datasource.ellipse.stops;

/* SKELETON */
public class EllipseStopData {
}
