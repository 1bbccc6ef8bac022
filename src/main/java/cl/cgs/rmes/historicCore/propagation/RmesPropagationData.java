package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.PropagationDataInterface;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Input failures for one node. find depends on the list being sorted by ascending from with no
 * overlaps.
 */
public class RmesPropagationData implements PropagationDataInterface< RmesFailureComposite> {

  private List<RmesFailureComposite> failures;
  /**
   * A single static search key shared by all instances. Only its from value is used by the
   * comparator.
   */
  private static RmesFailureComposite key = new RmesFailureComposite(Integer.MIN_VALUE, Integer.MIN_VALUE);  //reutilizada como clave de busqueda
  private static KeyFinder keyFinder = new KeyFinder();

  public RmesPropagationData() {
    failures = new ArrayList<RmesFailureComposite>();
  }

  public void add(RmesFailureComposite fail) {
    // Null or empty composites are dropped, so every stored failure has at least one unit.
    if (fail == null || fail.isEmpty()) {
      return;
    }
    this.failures.add(fail);
  }

  public void addAll(List<RmesFailureComposite> fails) {
    for (RmesFailureComposite fail : fails) {
      add(fail);
    }
  }

  @Override
  public List<RmesFailureComposite> getFailures() {
    return failures;
  }

  public RmesFailureComposite create(int from, int to) {
    return create(from, to, 1);
  }

  /**
   * Builds a failure for [from, to) only if a single stored failure fully covers it. Each unit is
   * duplicated and its impact multiplied by impactAdjuster, so the stored data is left unchanged.
   */
  public RmesFailureComposite create(int from, int to, double impactAdjuster) {

    RmesFailureComposite failFound = find(from);
    if (failFound == null) {
      return null;
    }

    int intersect = IntervalUtilities.intersectDuration(from, to, failFound.getFrom(), failFound.getTo());
    if (intersect != to - from) {  //si el intervalo from-to, no está contenido entre el 
      //from-to encontrado entonces no sirve esta falla para el segmento (from, to)
      return null;
    }

    RmesFailureComposite fail = new RmesFailureComposite(from, to);

    List<RmesFailureUnit> units = failFound.getUnits();
    for (RmesFailureUnit unit : units) {
      RmesFailureUnit dunit = unit.duplicate();
      dunit.setImpact(dunit.getImpact() * impactAdjuster);
      fail.addUnit(dunit);
    }

    return fail;
  }

  private RmesFailureComposite find(int from) {

    // si no hay fallas, retorne inmediatamente con null
    if (failures.isEmpty()) {
      return null;
    }

    // si el requerimiento es menor al menor, retorne inmediatamente con null
    if (from < failures.get(0).getFrom()) {
      return null;
    }

    key.setFrom(from);
    int index = Collections.binarySearch(failures, key, keyFinder);

    // si index >= 0 entonces from coincide con el inicio de la falla en index
    // si index < 0 se toma la falla anterior al punto de insercion, que es la que podria contener a from
    RmesFailureComposite fail;
    if (index < 0) {
      index = -index - 1;
      // The insertion point is at least 1 here because from is not below the first start. That
      // means the previous index is always valid.
      --index;
      fail = failures.get(index);
    } else {
      fail = failures.get(index);
    }

    return fail;
  }

  private static class KeyFinder implements Comparator<IFailure> {

    @Override
    public int compare(IFailure o1, IFailure o2) {
      return o1.getFrom() - o2.getFrom();
    }
  }
}
