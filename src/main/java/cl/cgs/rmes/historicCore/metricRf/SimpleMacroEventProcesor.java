/*
 * Collects one MacroEvent per event as an IEventProcessor. initEvent starts a fresh event,
 * processFail forwards each failure and its intersection to it, and finishEvent appends it to the
 * list.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SimpleMacroEventProcesor implements IEventProcessor {
   private List<MacroEvent> macroEvents = new ArrayList<MacroEvent>();
   private MacroEvent actualEvent;

   @Override
   public void initEvent(int beginDate) {
      // initEvent must run before processFail and finishEvent, because both act on this field.
      actualEvent = new MacroEvent();
   }

   @Override
   public void processFail(IFailure fail, IInterval intersection) {
      actualEvent.processFail(fail, intersection);
   }

   @Override
   public void finishEvent(int endDate) {
      macroEvents.add(actualEvent);
   }

   @Override
   public void postProcess(Iterator<IFailure> iterator) {
   }

   /**
    * Returns the live list, not a copy.
    */
   public List<MacroEvent> getMacroEvents() {
      return macroEvents;
   }
}
