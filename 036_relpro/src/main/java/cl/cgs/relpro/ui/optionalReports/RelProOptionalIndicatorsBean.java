package cl.cgs.relpro.ui.optionalReports;

/* SKELETON-J */
public class RelProOptionalIndicatorsBean {
}
