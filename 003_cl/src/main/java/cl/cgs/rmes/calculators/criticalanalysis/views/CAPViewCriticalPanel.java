package cl.cgs.rmes.calculators.criticalanalysis.views;

// SKELETON
public class CAPViewCriticalPanel {
}
