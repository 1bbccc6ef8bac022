/*
 * Holds the node, interval and filter that the importer interface receives through setters,
 * leaving subclasses only processImportedData; subclasses read the protected fields directly.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;

/**
 * Clase abstracta que se hace cargo de las propiedades a implementar en la
 * interface.
 *
 */
public abstract class RmesPropagationHelperDataImporterAbstract implements RmesPropagationHelperDataImporter {

  /**
   * All three must be set before processImportedData, since the default subclass dereferences each
   * without a null check.
   */
  protected IMesNode node;
  protected IInterval interval;
  protected TupleFilter filter;

  public IMesNode getNode() {
    return node;
  }

  @Override
  public void setNode(IMesNode node) {
    this.node = node;
  }

  public IInterval getInterval() {
    return interval;
  }

  @Override
  public void setInterval(IInterval interval) {
    this.interval = interval;
  }

  public TupleFilter getFilter() {
    return filter;
  }

  @Override
  public void setFilter(TupleFilter filter) {
    this.filter = filter;
  }
}
