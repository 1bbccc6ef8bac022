package cl.cgs.production.model.manager;

// SKELETON
public class ProductionManagerDialog {
}
