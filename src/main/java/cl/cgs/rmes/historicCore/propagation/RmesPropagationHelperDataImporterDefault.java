/*
 * Turns a node's tuples into single-unit composites. Each tuple that stops the system, overlaps
 * the interval, has a known failure type and passes the filter yields one composite spanning the
 * overlap and carrying the tuple's own impact.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.List;

/**
 * Clase que importa los datos del nodo y los almacena en la estructura de
 * datos de la propagacion.
 *
 */
public class RmesPropagationHelperDataImporterDefault extends RmesPropagationHelperDataImporterAbstract {

  @Override
  public void processImportedData(RmesPropagationData data) {

    List<? extends IMesData> tuples = node.getTuples();
    if (tuples == null || tuples.isEmpty()) {
      return;
    }

    for (IMesData iit : tuples) {
      // Stopping at the first tuple that starts after the interval end assumes the tuples are
      // ordered by start.
      if (iit.getFrom() > interval.getTo()) {
        break;
      }

      if (iit.getSystemDetention()) {

        IInterval cut = IntervalUtilities.cut(interval.getFrom(), interval.getTo(), iit.getFrom(), iit.getTo());
        if (cut != null) {

          FailureType type = FailureType.get(iit.getMesTupleType());
          if (type != null) {

            // The filter is given the node before each test.
            filter.setNode(node);
            if (filter.accept(iit)) {
              RmesFailureComposite cf = new RmesFailureComposite(cut);
              cf.addUnit(new RmesFailureUnit(node, iit, iit.getImpact()));
              data.add(cf);
            }
          }
        }
      }
    }
  }
}
