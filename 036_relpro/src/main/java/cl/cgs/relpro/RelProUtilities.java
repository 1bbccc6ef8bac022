package cl.cgs.relpro;

/* SKELETON-J */
public class RelProUtilities {
}
