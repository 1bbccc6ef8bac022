package cl.cgs.relpro.ui;

/* SKELETON-J */
public class RelProMainCardReport {
}
