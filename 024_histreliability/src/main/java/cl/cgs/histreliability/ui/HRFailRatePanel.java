package cl.cgs.histreliability.ui;

/* SKELETON */
public class HRFailRatePanel {
}
