package cl.cgs.rmes.utilities.historic;

import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Administracion de listas de objetos internalIntervalType 
 */
public class TupleListUtilities {  

    /**
     * Throws on a null list, unlike the titled overloads below.
     */
    public static void printList(List<Tuple> tuples) {
        System.out.println("---------------------------------");
        for (Tuple tuple : tuples) {
            TupleFactory.printTuple(tuple);
        }
        System.out.println("---------------------------------");
    }
    
    public static void printList(List<Tuple> tuples, String title) {
        System.out.println("=================================");
        System.out.println(title);
        System.out.println("---------------------------------");
        if( tuples != null && !tuples.isEmpty() )
            for (Tuple t : tuples) {
                TupleFactory.printTuple(t);
            }
        System.out.println("---------------------------------");
    }
    public static void printList(Collection<Tuple> tuples, String title) {
        System.out.println("=================================");
        System.out.println(title);
        System.out.println("---------------------------------");
        if( tuples != null && !tuples.isEmpty() )
            for (Tuple t : tuples) {
                TupleFactory.printTuple(t);
            }
        System.out.println("---------------------------------");
    }
    
    
    public static void printList(List<Tuple> tuples, String title, boolean printOrigin) {
        System.out.println("=================================================");
        System.out.println(title);
        System.out.println("=================================================");
        for (Tuple tuple : tuples) {
            TupleFactory.printTuple(tuple, "", printOrigin);
        }
        System.out.println("=================================================");
    }

    /**
     * Writes an HTML table to standard output; the seconds columns are the tuple's raw int values.
     */
    public static void printAsHtmlTable(List<Tuple> tuples) {

        System.out.println("<br><br>");
        System.out.println("(Fechas en segundos respecto a 01/01/2000, 00:00:00)");
        System.out.println("<br><br>");

        System.out.println("<table border=1>");
        System.out.format("<tr><td>%s</td><td>%s</td><td>%s</td><td>%s</td><td>%s</td><td>%s</td><td>%s</td><td>%s</td></tr>\n",
                "Inicio", "Inicio [s]", "Fin", "Fin [s]", "Duracion", "Duracion [s]", "Tipo", "Modo");
       
        
        for (Tuple tuple : tuples) {
            // Seconds between end and start; a tuple from 3600 to 7200 gives 3600.
            int durInSecs = tuple.getTo() - tuple.getFrom();
            String from = DateFormatRmes.getInstance().format(tuple.getFromAsDate());
            String fromSecs = Integer.toString(tuple.getFrom());
            String to = DateFormatRmes.getInstance().format(tuple.getToAsDate());
            String toSecs = Integer.toString(tuple.getTo());
            String dur = RmesNumberFormat.format(4, tuple.getDurInHours());
            String durSecs = Integer.toString(durInSecs);
            String type = tuple.getTupleType().name();
            
            // A null failure mode is shown as "-1", the same as the factory default.
            String mode = tuple.getFailureModeId() != null ? tuple.getFailureModeId() : "-1";
             System.out.format("<tr><td>%s</td><td>%s</td><td>%s</td><td>%s</td><td>%s</td><td>%s</td><td>%s</td><td>%s</td></tr>\n",
                    from, fromSecs, to, toSecs, dur, durSecs,  type, mode);
        }
        System.out.println("</table>");
    }

     
    /**
     * Compara dos listas Tupla
     * @param l1
     * @param l2
     * @return (true:misma lista / false: listas distintas)
     */
    
    public static boolean compare(List<Tuple> l1, List<Tuple> l2){
        
        
        if(l1.size() != l2.size()) return false;
        
        for(int i = 0; i < l1.size(); i++){
            
            Tuple t1 = l1.get(i);
            Tuple t2 = l2.get(i);
            
            if(t1.getCauseId().compareTo(t2.getCauseId()) != 0) return false;
            // Cost and impact use exact double equality, so values that differ only by rounding
            // count as different.
            if(t1.getCost() != t2.getCost()) return false;
            if(t1.getSymptomId().compareTo(t2.getSymptomId())!= 0) return false;
            if(t1.getNickTuple().compareTo(t2.getNickTuple()) != 0) return false;
            if(t1.getFailureModeId().compareTo(t2.getFailureModeId()) != 0) return false;
            if(t1.getImpact() != t2.getImpact())return false;
            if(t1.getOrder().compareTo(t2.getOrder()) != 0) return false;
            if(t1.getOriginalDuration() != t2.getOriginalDuration()) return false;
            if(t1.getFromAsDate().compareTo(t2.getFromAsDate()) != 0) return false;
            if(t1.getDuration() != t2.getDuration()) return false;
            if(t1.getToAsDate().compareTo(t2.getToAsDate())!= 0) return false;        
        }
        return true;
    }
    
    
    /**
     * Retorna el rango de tiempo de una lista de tuplas
     *
     * @param tuplesList
     * @return arreglo de fechas; limites de la lista
     */
    public static Date[] getTuplesRange(List<Tuple> tuplesList) {
        if (tuplesList != null && !tuplesList.isEmpty()) {
            Date[] limits = new Date[2];
            limits[0] = tuplesList.get(0).getFromAsDate();
            limits[1] = tuplesList.get(0).getToAsDate();
            for (Tuple tuple : tuplesList) {
                Date date = tuple.getFromAsDate();
                Date endDate = tuple.getToAsDate();
                if (date.before(limits[0])) {
                    limits[0] = date;
                }
                if (endDate.after(limits[1])) {
                    limits[1] = endDate;
                }
            }
            return limits;
        }
        return null;
    }    

    /**
     * Keeps only the part of each tuple inside the interval; tuples with no overlap are dropped.
     * The input list is left unchanged.
     */
    public static List<Tuple> cutTupleList(IInterval interval, List<Tuple> orTuples) {
        List<Tuple> cutTuples = new ArrayList<>();
        for (Tuple t : orTuples) {

            Date from = t.getFromAsDate();
            Date to = t.getToAsDate();

            IInterval cutIntv = IntervalUtilities.cut(interval, from, to);
            if (cutIntv != null) {
                Tuple tClone = TupleFactory.create(t, cutIntv.getFromAsDate(), cutIntv.getToAsDate());
                cutTuples.add(tClone);
            }
        }
        return cutTuples;
    }

    /**
     * Duplica rigurosamente una lista de intervalos
     *
     * @param orTuplesList
     * @return lista duplicada
     */
    public static List<Tuple> duplicate(List<Tuple> orTuplesList) {
        if (orTuplesList != null) {
            List<Tuple> tuples = new ArrayList<>();
            for (Tuple iit : orTuplesList) {
                Tuple clonIit = TupleFactory.create(iit, iit.getFromAsDate(), iit.getToAsDate());
                tuples.add(clonIit);
            }
            return tuples;
        }
        return null;
    }

    /**
     * Same as duplicate but returns an empty list for null, and copies with second precision.
     */
    public static List<Tuple> duplicateNotNull(List<Tuple> orTuplesList) {
        List<Tuple> tuples = new ArrayList<>();
        if (orTuplesList != null) {
            for (Tuple iit : orTuplesList) {
                tuples.add(TupleFactory.create(iit));
            }
            return tuples;
        }
        return tuples;
    }   
    
    /**
     * One non-composite tuple per failure, in failure order, typed from the failure's MES tuple
     * type; composite failures are skipped.
     */
    public static List<Tuple> createTupleList(PropagationData pdata) {
        List<IFailure> failList = pdata.getFailures();
        List<Tuple> tuples = new ArrayList<>(failList.size());
        for (IFailure fail : failList) {
            // Las fallas compuestas no generan tupla
            if (!fail.isComposite()) {
                int from = fail.getFrom();
                int to = fail.getTo();
                FailureType type = fail.getType();
                IInterval interval = IntervalFactory.create(from, to);
                Tuple tuple = TupleFactory.create(interval, TupleType.get(type.getMesTupleType()));
                tuples.add(tuple);
            } else {
                System.out.println("falla compuesta a nivel de equipo ... raro");
            }
        }
        return tuples;
    }

    /**
     * Entrega una lista que contiene las tuplas que
     * intersectan con un rango de tiempo. Si la tupla se encuentra entre las 
     * seleccionadas y tiene intersección con los límites del rango, entonces se 
     * cortan sus limites. Esto es válido hasta el rango de tiempo que demarca su fin. 
     * Se asume que las tuplas se encuentran ordenadas ascendentemente por 
     * su atributo hora inicio
     * @param tuples: Lista de tuplas
     * @param range: rango de tiempo a evaluar
     * @return lista de tuplas que se interceptan con el rango de tiempo
     */
    public static List<Tuple> getTuplesInRange(List<Tuple> tuples, IInterval range) {
        // Quick rejection uses the first start and last end, which is only the list's span when it
        // is sorted by start.
        List<Tuple> intersectTuples = new ArrayList<>();
        if (tuples != null && !tuples.isEmpty()) {
            // Rango de tiempo que ocupa la lista de tuplas
            int tfrom = tuples.get(0).getFrom();
            int tto = tuples.get(tuples.size() - 1).getTo();
            // Se evalúa si la intersección existe, sino se retorna vacía
            if (!IntervalUtilities.intersect(tfrom, tto, range.getFrom(), range.getTo())) {
                return intersectTuples;
            }
            // Se recorre la lista de tuplas existente, asumiendo que las tuplas
            // se encuentran ordenadas por hora de inicio
            for (Iterator<Tuple> iterator = tuples.iterator();iterator.hasNext();) {
                Tuple tuple = iterator.next();
                // Si la tupla comienza luego del periodo asociado al rango se
                // rompe el ciclo
                if (tuple.getFrom() >= range.getTo()) {
                    break;
                }
                // Se evalúa la intersección con el rango, se hace el corte y
                // cambia sus cotas si todavía intersecta con el rango
                IInterval cut = IntervalUtilities.cut(tuple.getFrom(), tuple.getTo(), range.getFrom(), range.getTo());
                if (cut != null) {
                    // Si la tupla ya estaba contenida, sólo se agrega el tiempo
                    // sin corte de sus límites
                    if (cut.getDurInSecs() == tuple.getDurInSecs()) {
                        intersectTuples.add(tuple);
                    } else {
                        // Si hubo corte se hace una copia y se ajustan sus cotas
                        // de acuerdo al corte efectuado
                        Tuple tcut = TupleFactory.create(tuple);
                        tcut.setFrom(cut.getFrom());
                        tcut.setTo(cut.getTo());
                        intersectTuples.add(tcut);
                    }
                }
            }
        }
        return intersectTuples;
    }  
     
    
   /**
    * Retorna la lista de tuplas contenida en el intervalo aunque no se hacen
    * cortes de las cotas de cada tupla
    * @param tuples
    * @param cInterval
    * @return lista de tuplas contenida en el intervalo
    */
   public static List<Tuple> getTuplesIn(List<Tuple> tuples, IInterval cInterval) {
       List<Tuple> intersectTuples = new ArrayList<>();
       if (tuples != null && !tuples.isEmpty()) {
           int tfrom = tuples.get(0).getFrom();
           int tto = tuples.get(tuples.size() - 1).getTo();
           if (!IntervalUtilities.intersect(tfrom, tto,
                   cInterval.getFrom(), cInterval.getTo())) {
               return intersectTuples;
           } else {
               for (Tuple tuple : tuples) {
                   if (IntervalUtilities.intersect(tuple.getFrom(),
                           tuple.getTo(), cInterval.getFrom(), cInterval.getTo())) {
                       intersectTuples.add(tuple);
                   }
               }
           }
       }
       return intersectTuples;
   }
        
}
