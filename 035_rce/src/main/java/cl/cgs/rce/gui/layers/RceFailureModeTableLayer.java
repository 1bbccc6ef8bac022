package cl.cgs.rce.gui.layers;

/* SKELETON-J */
public class RceFailureModeTableLayer {
}
