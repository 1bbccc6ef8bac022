package cl.cgs.critialfailuremode.gui.AcrContext;

// SKELETON
public class AcrGuiContext {
}
