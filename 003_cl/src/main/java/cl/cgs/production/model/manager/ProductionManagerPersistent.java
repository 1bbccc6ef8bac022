package cl.cgs.production.model.manager;

// SKELETON
public interface ProductionManagerPersistent {
}
