package cl.cgs.rmes.probabilistic;

/**
 * Visitador de nodos probabilisticos
 * 
 */
public interface IPSubsystemVisitor {

  void visit(PSubsystem pss);
}
