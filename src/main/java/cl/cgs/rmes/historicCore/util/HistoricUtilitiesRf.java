/*
 * Static helpers for historic failure data: summing child impacts, finding the overall time span
 * of tuples or of a subsystem tree, turning tuples into rate and mean-time failure lists, clipping
 * failures to an interval, and printing failures to standard output as text blocks or an HTML
 * table. The print helpers read failures from a propagator or a PropagationDataInterface and, when
 * given an interval, clip each failure before printing it.
 */
package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.PropagationConstants;
import cl.cgs.rmes.historicCore.PropagationDataInterface;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagationRf.HistoricFactory;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.historic.TupleListUtilities;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoricUtilitiesRf implements PropagationConstants {
    static public DecimalFormat f_int = new DecimalFormat("0");
    static public DecimalFormat f_dbl = new DecimalFormat("0.00000");

    static public String SEPARATOR = "  ";

    /**
     * Adds the impact of each direct child only, not deeper descendants; a node without children
     * yields 0.0.
     */
    static public double getImpactSum(IMesNode node){
        List<? extends IMesNode> childs = node.getChilds();
        double sum = 0.0;
        for(IMesNode child:childs){
            sum += child.getImpact();
        }
        return sum;
    }

    /**
     * Returns the smallest interval covering every tuple, from the earliest start to the latest
     * end, or null for a null or empty list. For tuples [10,20] and [5,15] the result spans 5 to
     * 20.
     */
    static public IInterval findGlobalInterval(List<? extends IMesData> tuples){
        if(tuples==null || tuples.isEmpty()) return null;
        Date from = tuples.get(0).getFromAsDate();
        Date to = tuples.get(0).getToAsDate();
        int n = tuples.size();
        for(int i=1;i<n;i++){
            IMesData tuple = tuples.get(i);
            from = tuple.getFromAsDate().before(from)?
                tuple.getFromAsDate():from;
            to = tuple.getToAsDate().after(to)?
                tuple.getToAsDate():to;
        }
        return IntervalFactory.create(from, to);
    }

    /**
     * True when the failure originates at this node and is a unit with positive integer impact; a
     * failure from this node that is composite or has zero impact throws instead of returning
     * false. Failures from other nodes give false.
     */
    static public boolean isPlantFail(IMesNode node, IFailure fail){
        if(fail.getNodeOrigin().equals(node)){
            if(fail instanceof IFailureUnit && fail.getImpactInt()>0)
                return true;

            String msg = "Falla de sistema debe ser unitaria";
            throw new RuntimeException(msg);
        }
        return false;
    }

    /**
     * Prints the rate failures the propagator holds for the subsystem, titled by its name and with
     * no clipping.
     */
    static public void printRateFails(ISsPropagator propagator, Subsystem ss){
        printPropagationData(propagator.getPropagationDataRate(ss), ss.getName());
    }

    static public void printMeanTimesFails(ISsPropagator propagator, Subsystem ss){
        printPropagationData(propagator.getPropagationDataMt(ss), ss.getName());
    }

    static public void printPropagationData(PropagationDataInterface pData, String title){
        List<IFailure> failList = pData.getFailures();
        printFails(failList, title);
    }

    static public void printPropagationData(PropagationDataInterface pData, String title, IInterval interval){
        List<IFailure> failList = pData.getFailures();
        printFails(failList, title, interval);
    }

    static public void printFails(List<IFailure> failList, String title){
        printFails(failList, title, null);
    }

    /**
     * Imprime las fallas.
     * Si el intervalo de corte no es nulo, las fallas serán cortadas de acuerdo
     * a este intervalo.
     * Si es nulo, las fallas se imprimirán con fechas absolutas.
     * @param failList
     * @param title
     * @param interval
     */
    static public void printFails(List<IFailure> failList, String title, IInterval interval){
        System.out.println("====================================================");
        System.out.println(title);
        System.out.println("====================================================");
        for(IFailure f:failList){
            int from = f.getFrom();
            int to = f.getTo();
            // A failure with no overlap with the interval is skipped entirely; an overlapping one
            // is printed in its cut form.
            if(interval!=null){
                IInterval cut = IntervalUtilities.cut(from, to, interval.getFrom(), interval.getTo());
                if(cut==null) continue;
                IInterval cutPintv = new Interval(cut);
                IFailure cutFail = f.cut(cutPintv);
                cutFail.print("");
            }else
                f.print("");
        }
        System.out.println("====================================================");
    }

    /**
     * Writes one HTML row per failure with formatted dates and raw second counts; each composite
     * is followed by one row per element with an empty style cell, so elements appear directly
     * under their parent.
     */
    static public void printHtmlTable(List<IFailure> failList){
        System.out.println("(Fechas en segundos respecto a 01/01/2000, 00:00:00)");
        System.out.println("<br><br>");
        System.out.println("<table border=1>");
        System.out.format("<tr><td>%s</td><td>%s</td><td>%s</td><td>%s</td><td>%s</td><td>%s</td><td>%s</td><td>%s</td><td>%s</td></tr>\n",
            "Estilo","Inicio","Inicio [s]","Fin","Fin [s]","Duracion","Duracion [s]","Tipo","Impacto");
        for(IFailure fail:failList){
            String style = fail.isComposite()? "Compuesta":"Unitaria";
            printHtmlFail(style, fail);
            if(fail.isComposite()){
                int n = fail.getElementCount();
                for(int i=0; i<n; i++){
                    IFailure element = fail.getElementAt(i);
                    printHtmlFail("", element);
                }
            }
        }
        System.out.println("</table>");
    }

    private static void printHtmlFail(String style, IFailure fail){
        // Duration is to minus from in seconds; the hours column converts that same difference
        // with 4 decimals, e.g. from 3600 to 10800 gives 7200 s.
        int durInSecs = fail.getTo() - fail.getFrom();

        String from = DateFormatRmes.getInstance().format(RmesDateManager.toDate(fail.getFrom()));
        String fromSecs = Integer.toString(fail.getFrom());
        String to = DateFormatRmes.getInstance().format(RmesDateManager.toDate(fail.getTo()));
        String toSecs = Integer.toString(fail.getTo());
        double durInHours = DurationUtil.getSecsToHours(fail.getTo() - fail.getFrom());
        String dur = RmesNumberFormat.format(4, durInHours);
        String durSecs = Integer.toString(durInSecs);
        String type = fail.getType().name();
        String impact = RmesNumberFormat.format(3, fail.getImpact());

        System.out.format("<tr><td>%s</td><td>%s</td><td>%s</td><td>%s</td><td>%s</td><td>%s</td><td>%s</td><td>%s</td><td>%s</td></tr>\n",
            style,from,fromSecs,to,toSecs,dur,durSecs,type,impact);
    }

    /**
     * Walks the subsystem tree in post-order with a visitor that gathers date limits, then returns
     * the interval it ends with.
     */
    static public IInterval findGlobalInterval(IMesNode ssRoot){
        DateLimitsFinderVisitor visitor = new DateLimitsFinderVisitor();
        ssRoot.postOrden(visitor);
        return visitor.getInterval();
    }

    /**
     * Transforma los Tuples a PropagationData.
     * @param tuples
     * @return
     */
    static public PropagationDataContainer transform(List<? extends IMesData> tuples){
        // Null or empty input returns a container whose rate and mean-time data are both still
        // null.
        HistoricFactory hf = HistoricFactory.getInstance();
        PropagationDataContainer pDataContainer = new PropagationDataContainer();
        if(tuples==null||tuples.isEmpty()) return pDataContainer;
      
        findGlobalInterval(tuples);
        PropagationData pDataRate = new PropagationData();
        PropagationData pDataMt = new PropagationData();
        List<IFailure> failsRate = pDataRate.getFailures();
        List<IFailure> failsMt = pDataMt.getFailures();
        for(IMesData iit:tuples){
            // Only tuples marked as system detention become failures; each unit takes its original
            // date and interval from the tuple without clipping.
            if(iit.getSystemDetention()){
                int dateOr = iit.getFrom();
                IInterval interval = new Interval(iit.getFrom(), iit.getTo());
                FailureType type = FailureType.get(iit.getMesTupleType());
                double impact = iit.getImpact();
                failsRate.add(hf.createUnit(dateOr, interval, type, impact));

                // The tolerance is read for each tuple; a unit enters the mean-time list only when
                // its duration in hours is strictly above it, so with a tolerance of 0.5 a
                // 20-minute stop counts for rate but not for mean time.
                double tolerance = Configuration.getInstance().getConfigurationPropagation().getDurationTolerance();
                if (interval.getDurInHours()>tolerance)
                    failsMt.add(hf.createUnit(dateOr, interval, type, impact));
            }
        }
        pDataContainer.setPropDataRate(pDataRate);
        pDataContainer.setPropDataMt(pDataMt);
        return pDataContainer;
    }

    /**
     * Prints the tuple list of each subsystem in pre-order, titled by its name.
     */
    static public void printTuples(Subsystem ss){
        ss.preOrden(new ISubsystemVisitor(){
            @Override
            public void visit(Subsystem node) {
                TupleListUtilities.printList(node.getTuples(), node.getName());
            }
        });
    }

    /**
     * Returns a new list holding, for each failure that overlaps the interval, either the failure
     * itself or the result of cutting it to the overlap; failures without overlap are dropped.
     */
    static public List<IFailure> cutFails(List<IFailure> fails, IInterval intv){
        List<IFailure> cfails = new ArrayList<IFailure>();
        for(IFailure f:fails){
            IInterval icut = IntervalUtilities.cut(intv, f.getFromAsDate(), f.getToAsDate());
            if(icut!=null){
                // The overlap lies inside the failure, so equal durations mean the failure sits
                // fully within the interval and the original object is kept.
                if(icut.getDurInSecs()==f.getDurInSecs())
                   cfails.add(f);
                else
                   cfails.add(f.cut(icut));
            }
        }
        return cfails;
    }
}
