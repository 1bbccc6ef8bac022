package cl.cgs.rmesdata.transform.table.replacements.renderer;

/* SKELETON */
public class RMDReplaceCellRenderer {
}
