package cl.cgs.rmes.calculators.nelsonaalen;

// SKELETON
public class NelsonAalenContext {
}
