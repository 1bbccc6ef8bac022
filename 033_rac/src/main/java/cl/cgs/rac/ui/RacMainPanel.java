package cl.cgs.rac.ui;

/* SKELETON-J */
public class RacMainPanel {
}
