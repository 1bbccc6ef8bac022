package cl.cgs.prf.ui.export;

/* SKELETON-J */
public class PrfExportUtilities {
}
