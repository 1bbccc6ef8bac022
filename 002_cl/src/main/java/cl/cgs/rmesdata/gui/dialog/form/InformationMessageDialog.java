package cl.cgs.rmesdata.gui.dialog.form;

/* SKELETON */
public class InformationMessageDialog {
}
