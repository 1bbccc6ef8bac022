/*
 * Static helpers on node capacity: child impact sums as doubles or scaled integers, the excess
 * above full capacity, the number of child failures that break a redundant, parallel or standby
 * node, and gathering failure boundary dates into a sorted set.
 */
package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.PropagationDataInterface;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public final class PropagationUtils {
    public static double getFractionOvercapacity(IMesNode node){
        // Only fraction nodes have overcapacity: the child impact sum minus 1.0, floored at zero
        // when minimum to work is 0. Children 0.6 and 0.7 give 0.3.
        if(node.getMesNodeType().isFraction()){
           double over = getImpactSum(node)-1.0;
           if(node.getMinToWork()==0)
               return over>0.0?over:0.0;
           else
               return over;
        }
        return 0.0;
    }

    public static int getFractionOvercapacityInt(IMesNode node){
        // Same rule in integer units, but applied to any node type without the fraction check.
        int overInt = getImpactSumInt(node)-IFailure.IMPACT_INT_LIMIT;
        if(node.getMinToWork()==0)
            return overInt>0?overInt:0;
        else
            return overInt;
    }

    public static double getImpactSum(IMesNode node){
        List<? extends IMesNode> childs = node.getChilds();
        double sum = 0.0;
        for(IMesNode child:childs){
            sum += child.getImpact();
        }
        return sum;
    }

    public static int getImpactSumInt(IMesNode node){
        List<? extends IMesNode> childs = node.getChilds();
        int sum = 0;
        for(IMesNode child:childs){
            sum += getImpactInt(child.getImpact());
        }
        return sum;
    }

    public static int getImpactInt(double impact){
        // Scales by IMPACT_INT_LIMIT and truncates toward zero, so a fraction below one unit
        // becomes 0.
        return (int)(impact*IFailure.IMPACT_INT_LIMIT);
    }

    public static int getRedundantFailBreakCount(IMesNode node){
        int fbCount = 0;
        MesNodeType type = node.getMesNodeType();
        // A redundant node breaks after children minus minimum-to-work plus one failures, e.g. 5
        // children needing 3 gives 3; parallel takes all children, standby 2; other types throw
        // here, while the NoEx variant returns 0.
        if(type.equals(MesNodeType.REDUNDANT))
            fbCount = node.getChildCount()-node.getMinToWork()+1;
        else if(type.equals(MesNodeType.PARALLEL))
            fbCount = node.getChildCount();
        else if(type.equals(MesNodeType.STANDBY))
            fbCount = 2;
        else
            throw new RuntimeException("Tipo de nodo no tiene sobrecapacidad: "+node+" --> "+type);
           
        return fbCount;
    }

    public static int getRedundantFailBreakCountNoEx(IMesNode node){
        int fbCount = 0;
        MesNodeType type = node.getMesNodeType();
        if(type.equals(MesNodeType.REDUNDANT))
            fbCount = node.getChildCount()-node.getMinToWork()+1;
        else if(type.equals(MesNodeType.PARALLEL))
            fbCount = node.getChildCount();
        else if(type.equals(MesNodeType.STANDBY))
            fbCount = 2;

        return fbCount;
    }

    public static void fillDates(TreeSet<Integer> dates, PropagationDataInterface data){
        Iterator<IFailure> itFails = data.getFailures().iterator();
        while(itFails.hasNext()){
            IFailure fail = itFails.next();
            dates.add(fail.getFrom());
            dates.add(fail.getTo());
        }
    }
}
