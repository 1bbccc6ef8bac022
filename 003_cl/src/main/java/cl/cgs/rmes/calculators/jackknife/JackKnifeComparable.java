package cl.cgs.rmes.calculators.jackknife;

// SKELETON
public interface JackKnifeComparable {
}
