package cl.cgs.critialfailuremode.gui.wizard.template;

// SKELETON
public interface AcrWizardPanelPageInterface {
}
