package cl.cgs.rmes.probabilistic;

/**
 * Cadena 
 * 
 */
public class PChain {

  /** Nodo raiz de la cadena */
  private PLinear pssRoot;

  /**
   * Constructor
   *
   * @param pssRoot nodo raiz de la cadena
   */
  PChain(PLinear pssRoot) {
    this.pssRoot = pssRoot;
  }

  
  public PSubsystem getRoot(){
    return pssRoot;
  }
}
