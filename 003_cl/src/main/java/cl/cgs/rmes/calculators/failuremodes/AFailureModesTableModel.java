package cl.cgs.rmes.calculators.failuremodes;

// SKELETON
public class AFailureModesTableModel {
}
