/*
 * Runs a failure-mode calculation as an indeterminate task. Each constructor builds a
 * FailureModesCalculator from the equipment list, date range, chain and selected tuple types,
 * optionally with selected tuples and a failure-mode id. run calls calculate, and the getters read
 * the Pareto lists for causes, symptoms and failure modes and the selected types straight from
 * that calculator.
 */
package cl.cgs.rmes.calculators.failuremodes;

import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class FailureModesCalculateTask extends IndeterminateMesTask {

   private FailureModesCalculator calculator;

   public FailureModesCalculateTask(final List<Subsystem> eqList, final Date from, final Date to,
                                    final Chain chain, final Set<TupleType> selectedTts) {
      calculator = new FailureModesCalculator(eqList, from, to, chain, selectedTts);
      // initFilters is called right after construction in the first two constructors.
      calculator.initFilters();
   }

   public FailureModesCalculateTask(final List<Subsystem> eqList, final Date from, final Date to,
                                    final Chain chain, final Set<TupleType> selectedTts, final List<Tuple> selectedTuples) {
      calculator = new FailureModesCalculator(eqList, from, to, chain, selectedTts, selectedTuples);
      calculator.initFilters();
   }

   public FailureModesCalculateTask(final List<Subsystem> eqList, final Date from, final Date to,
                                    final Chain chain, final Set<TupleType> selectedTts, final List<Tuple> selectedTuples, final String failureModeId) {
      // Unlike the other two constructors, this one does not call initFilters.
      calculator = new FailureModesCalculator(eqList, from, to, chain, selectedTts, selectedTuples, failureModeId);
   }

   @Override
   public void run() {
      // All the work happens here; the getters below delegate to the same calculator, so what they
      // return depends on whether run has finished.
      calculator.calculate();
   }

   public Set<TupleType> getSelectedTts() {
      return calculator.getSelectedTts();
   }

   public List<FmParetoData> getCauseParetoDataList() {
      return calculator.getCauseParetoDataList();
   }

   public List<FmParetoData> getSymptomParetoDataList() {
      return calculator.getSymptomParetoDataList();
   }

   public List<FmParetoData> getFmParetoDataList() {
      return calculator.getFmParetoDataList();
   }

}
