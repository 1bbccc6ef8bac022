package cl.cgs.histreliability.ui;

/* SKELETON */
public class HRReliabilityPanel {
}
