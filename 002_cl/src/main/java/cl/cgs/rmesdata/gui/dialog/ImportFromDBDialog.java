package cl.cgs.rmesdata.gui.dialog;

/* SKELETON */
public class ImportFromDBDialog {
}
