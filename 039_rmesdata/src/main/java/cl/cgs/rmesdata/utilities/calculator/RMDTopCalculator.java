package cl.cgs.rmesdata.utilities.calculator;

/* SKELETON */
public class RMDTopCalculator {
}
