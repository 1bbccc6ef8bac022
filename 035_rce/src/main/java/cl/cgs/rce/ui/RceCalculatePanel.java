package cl.cgs.rce.ui;

/* SKELETON-J */
public class RceCalculatePanel {
}
