package cl.cgs.prf.model;

/* SKELETON-J */
public class PrfAccContainer {
}
