package cl.cgs.relpro.model;

/* SKELETON-J */
public class RelProCalculatorData {
}
