package cl.cgs.rce.gui.export;

/* SKELETON-J */
public class RceTableExportUtilities {
}
