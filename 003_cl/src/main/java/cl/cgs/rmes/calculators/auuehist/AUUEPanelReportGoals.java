package cl.cgs.rmes.calculators.auuehist;

// SKELETON
public class AUUEPanelReportGoals {
}
