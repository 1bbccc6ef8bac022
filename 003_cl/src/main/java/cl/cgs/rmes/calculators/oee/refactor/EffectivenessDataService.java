package cl.cgs.rmes.calculators.oee.refactor;

// SKELETON
public class EffectivenessDataService {
}
