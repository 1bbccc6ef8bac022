package cl.cgs.rmes.calculators.mixmaint.ui;

// SKELETON
public class MixMaintMainPanel {
}
