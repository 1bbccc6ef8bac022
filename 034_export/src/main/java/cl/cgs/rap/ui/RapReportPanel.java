package cl.cgs.rap.ui;

/* SKELETON-J */
public class RapReportPanel {
}
