package cl.cgs.rmesdata.gui.dialog.InformeTurno;

/* SKELETON */
public class RMDInformeEndPanel {
}
