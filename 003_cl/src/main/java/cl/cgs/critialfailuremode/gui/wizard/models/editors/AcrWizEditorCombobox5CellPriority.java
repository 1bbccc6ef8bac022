package cl.cgs.critialfailuremode.gui.wizard.models.editors;

// SKELETON
public class AcrWizEditorCombobox5CellPriority {
}
