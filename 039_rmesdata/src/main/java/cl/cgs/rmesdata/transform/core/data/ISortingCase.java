package cl.cgs.rmesdata.transform.core.data;

/* SKELETON */
public interface ISortingCase {
}
