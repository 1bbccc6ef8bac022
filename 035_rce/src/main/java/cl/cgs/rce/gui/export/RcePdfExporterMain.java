package cl.cgs.rce.gui.export;

/* SKELETON-J */
public class RcePdfExporterMain {
}
