package cl.cgs.relpro.ui.avail;

/* SKELETON-J */
public class RelProAvailUsageBean {
}
