package cl.cgs.rce.gui.table;

/* SKELETON-J */
public class RceIndicatorsTable {
}
