package cl.cgs.rce.plugin;

/* SKELETON-J */
public class RceModuleAction {
}
