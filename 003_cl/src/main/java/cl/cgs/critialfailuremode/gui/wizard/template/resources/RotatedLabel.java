package cl.cgs.critialfailuremode.gui.wizard.template.resources;

// SKELETON
public class RotatedLabel {
}
