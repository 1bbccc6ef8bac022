package cl.cgs.rmesdata.transform.table.novelty.sort;

/* SKELETON */
public class RMDNoveltySorter {
}
