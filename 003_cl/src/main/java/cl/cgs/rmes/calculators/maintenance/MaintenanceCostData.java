package cl.cgs.rmes.calculators.maintenance;

// SKELETON
public class MaintenanceCostData {
}
