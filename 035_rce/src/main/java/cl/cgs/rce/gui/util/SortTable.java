package cl.cgs.rce.gui.util;

/* SKELETON-J */
public class SortTable {
}
