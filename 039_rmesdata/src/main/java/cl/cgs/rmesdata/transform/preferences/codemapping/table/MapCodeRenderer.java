package cl.cgs.rmesdata.transform.preferences.codemapping.table;

/* SKELETON */
public class MapCodeRenderer {
}
