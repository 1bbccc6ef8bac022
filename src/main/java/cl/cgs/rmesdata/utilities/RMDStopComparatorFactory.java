/*
 * Picks a comparator for ordering stop records (IRMDStop) by the field that a key names, testing
 * the key against RMDStop and Keys constants in getComparator. Each comparator compares one getter
 * of the two stops. Boolean fields put true before false, and missing end dates sort last. Type,
 * symptom, mode and cause values are first resolved to objects whose names are compared, with
 * unresolved values sorting first. The symptom, mode and cause lookups go through the workspace
 * selected in RMDDataManager at the time of each comparison, so that context must be set before
 * sorting.
 */
package cl.cgs.rmesdata.utilities;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CauseRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.SymptomRf;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;

import java.util.Comparator;

public class RMDStopComparatorFactory {
    
    /**
     * Returns a raw Comparator whose concrete types compare IRMDStop. Any key not listed gives
     * null, and a null fieldKey throws NullPointerException on the first equals call.
     */
    public static Comparator getComparator(String fieldKey) {
        
        
        // Keys are tested in turn and the first match returns; an ascending sort with this one
        // puts validated stops first.
        if (fieldKey.equals(RMDStop.KEY_VALIDADA)) {
            return new StopValidComparator();
        }
        
        if (fieldKey.equals(RMDStop.KEY_FECHA_INICIO)) {
            return new StopFechaInicioComparator();
        }
        
        if (fieldKey.equals(RMDStop.KEY_FECHA_TERMINO)) {
            return new StopFechaFinalComparator();
        }
        
        if (fieldKey.equals(RMDStop.KEY_DURACION)) {
            return new StopDuracionComparator();
        }
        
        if (fieldKey.equals(RMDStop.KEY_DESTINO)) {
            return new StopDestinoComparator();
        }
        
        if (fieldKey.equals(RMDStop.KEY_COSTO)) {
            return new StopCostoComparator();
        }
        
        if (fieldKey.equals(RMDStop.KEY_TIPO)) {
            return new StopTipoComparator();
        }
        
        if (fieldKey.equals(RMDStop.KEY_SINTOMA)) {
            return new StopSintomaComparator();
        }
        
        if (fieldKey.equals(RMDStop.KEY_MODO)) {
            return new StopModoComparator();
        }

        if (fieldKey.equals(RMDStop.KEY_CAUSA)) {
            return new StopCausaComparator();
        }        

        // From here on the keys come from Keys rather than RMDStop.
        if (fieldKey.equals(Keys.Orden)) {
            return new StopOrdenComparator();
        }
        
        if (fieldKey.equals(Keys.Aviso)) {
            return new StopAvisoComparator();
        }
        
        if (fieldKey.equals(Keys.Enviar_Aviso)) {
            return new StopEnviarAvisoComparator();
        }
        
        if (fieldKey.equals(Keys.Usuario_Ultima_Modificacion)) {
            return new StopUsuarioUMComparator();
        }
        
        if (fieldKey.equals(Keys.Fecha_Ultima_Modificacion)) {
            return new StopFechaUMComparator();
        }

        if (fieldKey.equals(Keys.Det_Sistema)) {
            return new StopDetieneComparator();
        }
        
        if (fieldKey.equals(Keys.Comentario)) {
            return new StopComentarioComparator();
        }        
              
        
        return null;
        
    }
    
    /**
     * Orders validated stops first: comparing a validated stop with one that is not returns -1,
     * and the reverse returns 1.
     */
    private static class StopValidComparator implements Comparator<IRMDStop> {
        
        public int compare(IRMDStop o1, IRMDStop o2) {

            if (o1.isValidada() == o2.isValidada())
                    return 0;
            
            if (o1.isValidada())
                return -1;
            else
                return 1;

        }
        
    }
    
    /**
     * Natural order of start dates with no null check, so both stops need a start date.
     */
    private static class StopFechaInicioComparator implements Comparator<IRMDStop> {
        
        public int compare(IRMDStop o1, IRMDStop o2) {
                return o1.getFechaInicioDetencion().compareTo(o2.getFechaInicioDetencion());
        }
        
    }

    /**
     * A missing end date counts as greater than any date, so open stops come after closed ones in
     * ascending order.
     */
    private static class StopFechaFinalComparator implements Comparator<IRMDStop> {
        
        public int compare(IRMDStop o1, IRMDStop o2) {
                
                // Stops without an end date sort last
                if (o1.getFechaTerminoDetencion() == null && o2.getFechaTerminoDetencion() == null)
                    return 0;
                
                if (o1.getFechaTerminoDetencion() == null)
                    return 1;
 
                if (o2.getFechaTerminoDetencion() == null)
                    return -1;
                
                return o1.getFechaTerminoDetencion().compareTo(o2.getFechaTerminoDetencion());
        }
        
    }    
    
    private static class StopDuracionComparator implements Comparator<IRMDStop> {
        
        public int compare(IRMDStop o1, IRMDStop o2) {
                // Uses the duration's own compareTo with no null handling.
                return o1.getDuracionDetencion().compareTo(o2.getDuracionDetencion());
        }
        
    }    
    
    private static class StopDestinoComparator implements Comparator<IRMDStop> {
        
        public int compare(IRMDStop o1, IRMDStop o2) {
                // Compares destinations by their natural order with no null handling.
                return o1.getDestinoFinal().compareTo(o2.getDestinoFinal());
        }
        
    }

    private static class StopCostoComparator implements Comparator<IRMDStop> {
        
        public int compare(IRMDStop o1, IRMDStop o2) {
                // Compares costs by their natural order with no null handling.
                return o1.getCostoDetencion().compareTo(o2.getCostoDetencion());
        }
        
    }    
    
    /**
     * Parses each type string into a TupleType and compares full names; a stop whose type parses
     * to null sorts before any stop with a parsed type.
     */
    private static class StopTipoComparator implements Comparator<IRMDStop> {
        
        public int compare(IRMDStop o1, IRMDStop o2) {
            
                TupleType tto1 = TupleType.parse(o1.getTipoDetencion());
                TupleType tto2 = TupleType.parse(o2.getTipoDetencion());
                
                if (tto1 == null && tto2 == null)
                    return 0;
                
                if (tto1 == null && tto2 != null)
                    return -1;
                
                if (tto1 != null && tto2 == null)
                    return 1;                
                        
                // Both tuples are non-null here, since every null case has already returned.
                return tto1.getFullName().compareTo(tto2.getFullName());
        }
        
    }    
    
    /**
     * Looks up each stop's symptom in the Simoca manager of the selected workspace's chain. The
     * lookup runs on every comparison, so a sort repeats it many times per stop.
     */
    private static class StopSintomaComparator implements Comparator<IRMDStop> {
   
        
        public int compare(IRMDStop o1, IRMDStop o2) {
            
            Workspace ws = RMDDataManager.getInstance().getContext().getSelectedWorkspace();
            SimocaManagerNew smn = ws.getChain().getSimocaManager();            
            
            SymptomRf so1 = smn.getSymptom(o1.getSintomaFalla());
            SymptomRf so2 = smn.getSymptom(o2.getSintomaFalla());
            

            // An unresolved symptom sorts before a resolved one; two unresolved symptoms count as
            // equal.
            if (so1 == null && so2 == null)
                return 0;
            
            if (so1 == null && so2 != null)
                return -1;
            
            if (so1 != null && so2 == null)
                return 1;             
            
            return so1.getName().compareTo(so2.getName());
        }
        
    }     
    
    /**
     * Same pattern as symptoms, resolving failure modes through the selected workspace and
     * comparing their names, with unresolved modes first.
     */
    private static class StopModoComparator implements Comparator<IRMDStop> {
        
        
        public int compare(IRMDStop o1, IRMDStop o2) {
            
            Workspace ws = RMDDataManager.getInstance().getContext().getSelectedWorkspace();
            SimocaManagerNew smn = ws.getChain().getSimocaManager();              
            
            FailureModeRf fmo1 = smn.getFailureMode(o1.getModoFalla());
            FailureModeRf fmo2 = smn.getFailureMode(o2.getModoFalla());
            
            if (fmo1 == null && fmo2 == null)
                return 0;
            
            if (fmo1 == null && fmo2 != null)
                return -1;
            
            if (fmo1 != null && fmo2 == null)
                return 1;            
            
                return fmo1.getName().compareTo(fmo2.getName());
        }
        
    }       

    /**
     * Same pattern for causes, with unresolved causes first and resolved ones ordered by name.
     */
    private static class StopCausaComparator implements Comparator<IRMDStop> {
        
                
        public int compare(IRMDStop o1, IRMDStop o2) {
            
            Workspace ws = RMDDataManager.getInstance().getContext().getSelectedWorkspace();
            SimocaManagerNew smn = ws.getChain().getSimocaManager();              
            
            CauseRf co1 = smn.getCause(o1.getCausaFalla());
            CauseRf co2 = smn.getCause(o2.getCausaFalla());
            
            if (co1 == null && co2 == null)
                return 0;
            
            if (co1 == null && co2 != null)
                return -1;
            
            if (co1 != null && co2 == null)
                return 1;            
            
                return co1.getName().compareTo(co2.getName());
        }
        
    }     

    
    private static class StopOrdenComparator implements Comparator<IRMDStop> {
        
        public int compare(IRMDStop o1, IRMDStop o2) {
                // Natural order of the order values, with no null handling.
                return o1.getOrden().compareTo(o2.getOrden());
        }
        
    }
    
    private static class StopAvisoComparator implements Comparator<IRMDStop> {
        
        public int compare(IRMDStop o1, IRMDStop o2) {
                // Natural order of the notice values, with no null handling.
                return o1.getAviso().compareTo(o2.getAviso());
        }
        
    }
    
    /**
     * Puts stops whose getEnviarAviso is true first, as the validated comparator does for
     * isValidada.
     */
    private static class StopEnviarAvisoComparator implements Comparator<IRMDStop> {
        
        public int compare(IRMDStop o1, IRMDStop o2) {

            if (o1.getEnviarAviso() == o2.getEnviarAviso())
                    return 0;
            
            if (o1.getEnviarAviso())
                return -1;
            else
                return 1;
        }
        
    }  
    
    private static class StopUsuarioUMComparator implements Comparator<IRMDStop> {
        
        public int compare(IRMDStop o1, IRMDStop o2) {
            
                // Orders by the last-modifying user's value in its natural order.
                return o1.getUsuarioUltimaMod().compareTo(o2.getUsuarioUltimaMod());
        }
        
    }  
    
    private static class StopFechaUMComparator implements Comparator<IRMDStop> {
        
        public int compare(IRMDStop o1, IRMDStop o2) {
            
                // Orders by last-modification date with no null check, so both stops need one.
                return o1.getFechaUltimaMod().compareTo(o2.getFechaUltimaMod());
        }
        
    }    
    
    /**
     * Puts stops whose getDetieneSistema is true first; equal flags compare as 0.
     */
    private static class StopDetieneComparator implements Comparator<IRMDStop> {
        
        public int compare(IRMDStop o1, IRMDStop o2) {

            if (o1.getDetieneSistema()== o2.getDetieneSistema())
                    return 0;
            
            if (o1.getDetieneSistema())
                return -1;
            else
                return 1;
        }
        
    }    

    private static class StopComentarioComparator implements Comparator<IRMDStop> {
        
        public int compare(IRMDStop o1, IRMDStop o2) {                
            
                // Natural order of comments; a stop with no comment would fail here.
                return o1.getComentario().compareTo(o2.getComentario());
        }
        
    }    
    
    
    
}
