package cl.cgs.prf.model.tablemodels;

/* SKELETON-J */
public class PrfAvailUsageAccModel {
}
