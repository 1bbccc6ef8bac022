package cl.cgs.rmesdata.gui.dialog.ict;

/* SKELETON */
public class RMDInformeConsolidadoMainDialog {
}
