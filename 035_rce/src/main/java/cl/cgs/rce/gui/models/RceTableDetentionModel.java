package cl.cgs.rce.gui.models;

/* SKELETON-J */
public class RceTableDetentionModel {
}
