package cl.cgs.rmes.calculators.mixmaint;

// SKELETON
public class MixSelectionDialog {
}
