package cl.cgs.histrmesdata.main.core;

/* SKELETON */
public class ParetoVisitor {
}
