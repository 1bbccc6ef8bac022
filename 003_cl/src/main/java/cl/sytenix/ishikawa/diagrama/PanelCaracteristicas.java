package cl.sytenix.ishikawa.diagrama;

// SKELETON
public class PanelCaracteristicas {
}
