package cl.cgs.critialfailuremode.gui.wizard.pages;

// SKELETON
public class AcrWizardPanelPage2 {
}
