package cl.cgs.rmesdata.transform.preferences.base;

/* SKELETON */
public interface IPreferences {
}
