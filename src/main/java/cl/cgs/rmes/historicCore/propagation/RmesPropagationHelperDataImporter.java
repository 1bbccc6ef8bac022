package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;

/**
 * Importador de datos de los nodos a la lista de entrada de fallas para la
 * propagación. Encargada de poblar con los datos de entrada que toma desde
 * los tuplas de fallas en los nodos mismos.
 *
 */
public interface RmesPropagationHelperDataImporter {

  /**
   * @param node el nodo del arbol desde donde se tomaran los datos
   */
  public void setNode(IMesNode node);

  /**
   * Define la interval de entrada.
   *
   * @param interval la interval a utilizar.
   */
  public void setInterval(IInterval interval);

  /**
   * Filtro de tuplas a utilizar como datos de entrada.
   *
   * @param filter el filtro de tuplas
   */
  public void setFilter(TupleFilter filter);

  /**
   * Función que definen los datos de falla que utilizará en la propagación.
   * Se debe considerar el nodo, interval y filtros aplicados.
   *
   * @param data datos de entrada a poblar.
   */
  public void processImportedData(RmesPropagationData data);
}
