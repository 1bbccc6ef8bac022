package cl.cgs.rmes.calculators.maintenance.ui.range;

// SKELETON
public class MaintenanceRangeUtils {
}
