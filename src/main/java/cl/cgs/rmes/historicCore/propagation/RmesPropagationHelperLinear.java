package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

import java.util.List;

/**
 * Chooses a single failure from the candidates at a linear node.
 */
public interface RmesPropagationHelperLinear {

  /**
   * Define por propiedades el criterio de selección de las fallas en la
   * propagacion lineal.
   *
   * @param fails lista de fallas candidatas en el nodo lineal
   * @param node nodo lineal.
   */
  public RmesFailureComposite process(List<RmesFailureComposite> fails, IMesNode node);
}
