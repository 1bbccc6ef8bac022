package cl.cgs.rmesdata.transform.preferences.grouplist;

/* SKELETON */
public class MesListCellRenderer {
}
