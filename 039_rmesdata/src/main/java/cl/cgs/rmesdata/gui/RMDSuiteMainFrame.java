package cl.cgs.rmesdata.gui;

/* SKELETON */
public class RMDSuiteMainFrame {
}
