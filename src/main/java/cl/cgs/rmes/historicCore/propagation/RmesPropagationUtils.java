/*
 * Static helpers for propagation: createChunks splits an interval into consecutive sub-intervals
 * either by a chunk count or by a chunk length in hours, check turns a true condition into an
 * IllegalArgumentException, checkRedundant rewraps redundancy errors, and propagateJoiner runs a
 * one-processor propagation.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessorDefault;
import cl.cgs.rmes.historicCore.util.RedundantCondition;
import cl.cgs.rmes.historicCore.util.RedundantConditionException;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class RmesPropagationUtils {

    public static IInterval[] createChunks(IInterval interval, RmesPropagationInput input) throws RmesPropagationException {
        int from = interval.getFrom();
        int to = interval.getTo();
        // Equal ends are accepted and give zero hours.
        check(from > to, "'from' debe ser anterior a 'to'");
        
        int chunkCount, chunkHours;
        double hours = DurationUtil.getSecsToHours(to-from);
        
        // Chunk type 1 splits by count; any other value splits by length.
        if (input.getChunkType() == 1) {
            
            chunkCount = input.getChunkCount();   
            // Only negative counts are rejected.
            check(chunkCount < 0, "'chunkCount' debe ser mayor que 0");
            
            // The chunk length is rounded up, so with 50 hours and 4 chunks each chunk is 13 hours and
            // the last one is clipped to the interval end.
            chunkHours = (int) Math.ceil(hours / chunkCount); 
        }
        else {
 
            chunkHours = input.getChunkHours();
            check(chunkHours < 0, "'chunkHours' debe ser mayor que 0");
            
            // Whole chunks plus one for any remainder: 50 hours with 24-hour chunks gives 2, then
            // 3 because 2 hours remain, and that third chunk is cut to 2 hours.
            chunkCount = (int)(hours / chunkHours);
            chunkCount = hours % chunkHours == 0 ? chunkCount : chunkCount + 1;
        } 
        
        Calendar c = Calendar.getInstance();
        c.setTime(interval.getFromAsDate());
        Date toAsDate = interval.getToAsDate();
        
        IInterval[] chunks = new IInterval[chunkCount];
        for (int i = 0; i < chunkCount; i++) {
            // Start times are clipped too, because the rounded-up length can overrun the end: 10
            // hours in 6 chunks gives 2-hour chunks, and the sixth starts and ends at the interval
            // end, so it is empty.
            Date begin = c.getTime().getTime() < toAsDate.getTime() ? c.getTime() : toAsDate;
            c.add(Calendar.HOUR, chunkHours);
            
            // the last chunk is clipped to the end of the interval
            Date cut = c.getTime().getTime() < toAsDate.getTime() ? c.getTime() : toAsDate;
            
            chunks[i] = IntervalFactory.create(begin, cut);
        }
        
        return chunks;
    }
    
    
    /**
     * Wraps a RedundantConditionException as the cause of a RmesPropagationException.
     */
    public static void checkRedundant(IMesNode node) throws RmesPropagationException {
        
        try {
            RedundantCondition.check(node);
        } catch (RedundantConditionException ex) {         
            throw new RmesPropagationException(ex);
        }
    }
    
    /**
     * A true condition is the failure case: it throws the unchecked IllegalArgumentException, not
     * the declared RmesPropagationException.
     */
    public static void check(boolean condition, String msg) throws RmesPropagationException {
        if (condition) {
            throw new IllegalArgumentException(msg);
        }
    }
    
    public static void print(RmesPropagationData data) {
        
        List<RmesFailureComposite> failures = data.getFailures();
        for (RmesFailureComposite fail : failures) {
            System.out.println(fail);
        }
    }

    /**
     * Prints the chunks of a sample interval cut by length into 24-hour pieces.
     */
    public static void main(String[] args) {
        try {
            Date from = DateUtilities.parse("01/01/2000, 00:00:00");
            Date to = DateUtilities.parse("03/01/2000, 00:00:01");
           
            IInterval intv = IntervalFactory.create(from, to);
            
            RmesPropagationInput input = new RmesPropagationInput();
            input.setChunkType(0);
            input.setChunkHours(24);
            
            IInterval[] createChunks = RmesPropagationUtils.createChunks(intv, input);
            System.out.println(Arrays.toString(createChunks));
        } catch (RmesPropagationException ex) {
            ex.printStackTrace();
        }
  
    }



    /**
     * Returns the same processor it registered, after propagate has run over the whole interval
     * from ssRoot.
     */
    public static RmesPropagationChunkProcessorDefault propagateJoiner(Subsystem ssRoot, IInterval interval) throws RmesPropagationException {
        RmesPropagationChunkProcessorDefault joiner = new RmesPropagationChunkProcessorDefault();
        
        RmesPropagation rp = new RmesPropagation();
        rp.getVisitor().addProcessors(joiner);
        
        rp.propagate(ssRoot, interval);
        
        return joiner;
    }
}
