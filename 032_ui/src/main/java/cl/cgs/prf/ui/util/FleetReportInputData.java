package cl.cgs.prf.ui.util;

/* SKELETON-J */
public class FleetReportInputData {
}
