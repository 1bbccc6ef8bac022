package cl.cgs.rmesdata.gui.dialog.historicDialog;

/* SKELETON */
public class RMDHistoricStopView {
}
