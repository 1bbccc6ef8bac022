package cl.cgs.mixmaintenance.ide.gui;

/* SKELETON-J */
public class MixChartDialog {
}
