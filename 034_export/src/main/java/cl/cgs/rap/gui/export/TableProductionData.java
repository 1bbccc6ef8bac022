package cl.cgs.rap.gui.export;

/* SKELETON-J */
public class TableProductionData {
}
