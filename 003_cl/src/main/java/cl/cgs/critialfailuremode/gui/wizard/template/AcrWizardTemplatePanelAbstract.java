package cl.cgs.critialfailuremode.gui.wizard.template;

// SKELETON
public class AcrWizardTemplatePanelAbstract {
}
