/*
 * Groups the failures found by a propagation run from the chain's root subsystem into contiguous
 * macro events, one list per subsystem in ssList. process resets the map with an empty list for
 * each subsystem and then propagates over the interval. The chunk callback skips nodes that are
 * not keys of the map and chunks with no failures. It seeds one empty EpmMacroEventAlg2 for a
 * subsystem on that subsystem's first failure, then passes each failure to processFail.
 * processFail clips the failure to the interval and either extends the latest event or starts a
 * new one. getData returns null until process has run.
 */
package cl.cgs.rmes.calculators.epm;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesPropagation;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EpmCalculatorEventCreatorAlg2 implements EpmCalculatorEventCreator{
   private final Chain chain;
   private final List<Subsystem> ssList;
   private final IInterval interval;

   /**
    * Rebuilt by each process call; null before the first one.
    */
   private Map<Subsystem, List<EpmMacroEvent>> data;
   
   public EpmCalculatorEventCreatorAlg2(Chain chain, List<Subsystem> ssList, 
         IInterval interval) {
      this.chain = chain;
      this.ssList = ssList;
      this.interval = interval;
   }

   @Override
   public void process() {
      try {
         
         // Recreated on every call, so a second run starts from empty lists; a subsystem that
         // never sees a failure keeps an empty list.
         data = new HashMap<Subsystem, List<EpmMacroEvent>>();
         for (Subsystem ss : ssList) {
            data.put(ss, new ArrayList<EpmMacroEvent>());
         }
         
         RmesPropagation p = new RmesPropagation();
         p.propagate(chain.getRootSubsystem(), interval, 
               new RmesPropagationChunkProcessor() {
            @Override
            public void processChunk(IMesNode chunkNode, RmesPropagationData chunkData, IInterval chunkIntv){
               if(!data.containsKey(chunkNode)) {
                  return;
               }
               
               List<RmesFailureComposite> failures = chunkData.getFailures();
               if(failures.isEmpty()) {
                  return;
               }
               
               List<EpmMacroEvent> list = data.get(chunkNode);
               // Seeds one empty event per subsystem, only once, so processFail can always read
               // the last element; later failures either extend it or append after it.
               if (list.isEmpty()) {
                  list.add(new EpmMacroEventAlg2());                  
               }
               
               for (RmesFailureComposite fail : failures) {
                  processFail(chunkNode, fail);                  
               }
            }
         });
      } catch (RmesPropagationException ex) {
         // On a propagation error the stack trace is printed and process returns normally, leaving
         // data with whatever lists were filled up to that point.
         ex.printStackTrace();
      }      
   }
   
   private void processFail(IMesNode chunkNode, RmesFailureComposite fail) {
      List<EpmMacroEvent> list = data.get(chunkNode);
      // The cast holds because this class only ever adds EpmMacroEventAlg2 instances to these
      // lists.
      EpmMacroEventAlg2 auxEvent = (EpmMacroEventAlg2)list.get(list.size() - 1);

      // Clips the failure to the analysis interval; a null cut means there is no overlap, and the
      // failure is dropped.
      IInterval cut = IntervalUtilities.cut(fail.getFrom(), fail.getTo(), 
            interval.getFrom(), interval.getTo());
      if (cut == null) {
         return;
      }

      int from = cut.getFrom();

      if (auxEvent.isEmpty()) {
         auxEvent.setFrom(from);
         auxEvent.addFail(fail, cut);
      } else {
         // Merges only when the last event's end equals the cut's start exactly. An event ending
         // at 100 and a cut from 100 become one event. A cut from 120 opens a new event, and so
         // does a cut from 90 that overlaps the last event.
         if (auxEvent.getTo() == from) {
            auxEvent.addFail(fail, cut);
         } else {
            EpmMacroEventAlg2 event = new EpmMacroEventAlg2();
            event.setFrom(from);
            event.addFail(fail, cut);
            list.add(event);
         }
      }
   }

   @Override
   public Map<Subsystem, List<EpmMacroEvent>> getData() {
      return data;
   }
}
