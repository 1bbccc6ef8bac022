package cl.sytenix.ishikawa.to;

// SKELETON
public class Caracteristicas {
}
