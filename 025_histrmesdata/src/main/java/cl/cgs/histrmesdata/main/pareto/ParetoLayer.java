package cl.cgs.histrmesdata.main.pareto;

/* SKELETON */
public class ParetoLayer {
}
