/*
 * Builds per-subsystem macro-event lists for the subsystems in ssList from one of two sources. For
 * an equipment, each of its tuples becomes an EpmMacroEventTuple clipped to the interval, keeping
 * the tuple's mc flag and failure mode id. For any other subsystem, a MacroEventIterator runs over
 * that subsystem's propagation data rate from the propagator, and the events collected by an
 * EpmMacroEventProcesor are taken. Results are read back through getData after process.
 */
package cl.cgs.rmes.calculators.epm;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.MacroEventIterator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EpmCalculatorEventCreatorImpl implements EpmCalculatorEventCreator{
   private final Chain chain;
   private final ISsPropagator propagator;
   private final List<Subsystem> ssList;
   private final IInterval interval;

   private Map<Subsystem, List<EpmMacroEvent>> data;
   
   public EpmCalculatorEventCreatorImpl(Chain chain, ISsPropagator propagator, List<Subsystem> ssList, 
         IInterval interval) {
      this.chain = chain;
      this.propagator = propagator;
      this.ssList = ssList;
      this.interval = interval;
   }

   @Override
   public void process() {
      // Replaced on each process call, so getData returns null before the first call and only the
      // latest run afterwards.
      data = new HashMap<Subsystem, List<EpmMacroEvent>>();
      for (Subsystem ss : ssList) {
         if (ss.isEquipment()) {
            List<Tuple> tuples = ss.getTuples();
            List<EpmMacroEvent> macroEvents = new ArrayList<EpmMacroEvent>(); 
            for (Tuple tuple : tuples) {
               // A tuple wholly outside the interval gives a null cut and is skipped; a partly
               // overlapping tuple keeps only its overlapping part.
               IInterval cut = IntervalUtilities.cut(interval, tuple.getFromAsDate(), tuple.getToAsDate());
               if (cut != null) {
                  macroEvents.add(
                        new EpmMacroEventTuple(cut.getFrom(), cut.getTo(), tuple.getTupleType().isMc(), tuple.getFailureModeId()));                                
               }               
            }            
            // Every equipment gets an entry, empty when no tuple overlaps; a subsystem listed
            // twice is recomputed and its entry overwritten.
            data.put(ss, macroEvents);
         } else {
            // Non-equipment subsystems take their events from the propagated data rate rather than
            // from tuples.
            MacroEventIterator ei = new MacroEventIterator(propagator.getPropagationDataRate(ss), interval);   
            EpmMacroEventProcesor processor = new EpmMacroEventProcesor();
            ei.iterate(processor);
            data.put(ss, processor.getMacroEvents());
         }
      }
   }

   @Override
   public Map<Subsystem, List<EpmMacroEvent>> getData() {
      return data;
   }
}
