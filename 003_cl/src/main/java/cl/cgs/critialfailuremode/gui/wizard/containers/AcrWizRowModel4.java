package cl.cgs.critialfailuremode.gui.wizard.containers;

// SKELETON
public class AcrWizRowModel4 {
}
