package cl.cgs.critialfailuremode.gui.wizard.containers;

// SKELETON
public class AcrWizActionContainer {
}
