package cl.cgs.mixmaintenance.ide.export;

/* SKELETON-J */
public class MixExportableItems {
}
