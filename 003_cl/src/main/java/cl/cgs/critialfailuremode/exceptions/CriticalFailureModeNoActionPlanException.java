package cl.cgs.critialfailuremode.exceptions;

// SKELETON
public class CriticalFailureModeNoActionPlanException {
}
