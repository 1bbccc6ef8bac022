/*
 * Groups tuples into blocks so that every tuple lands in the same block as any tuple it reaches
 * within the tolerance that is passed on to IITFilterUtilities.intersect. Each tuple is tested
 * against the current span of every existing block. Blocks are returned in creation order.
 */
package cl.cgs.rmes.imported.filter;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class IITBlockCreator {

    private transient static Logger logger = Logger.getLogger(IITBlockCreator.class.getName());

    public static List<IITBlock> process(List<Tuple> tuples, double tolerance) {
        List<IITBlock> blocks = new ArrayList<IITBlock>();
        if (tuples != null && !tuples.isEmpty()) {
            for (Tuple iit : tuples) {
                Date iitFrom = iit.getFromAsDate();
                Date iitTo = iit.getToAsDate();
                List<IITBlock> ibList = getIntersectionBlockList(iitFrom, iitTo, blocks, tolerance);
                // When no block is reached, the tuple starts a new block.
                if (ibList.isEmpty()) {
                    IITBlock fb = new IITBlock(iit);
                    blocks.add(fb);
                } else {
                    IITBlock firstBlock = ibList.get(0);
                    firstBlock.merge(iit);
                    // The tuple bridges all the blocks it reached, so they fold into the first one
                    // and are removed. Example: with no tolerance, blocks [0,2] and [5,7] and a
                    // tuple [1,6] become one block [0,7] holding all their tuples.
                    for (int i = 1; i < ibList.size(); i++) {
                        firstBlock.merge(ibList.get(i));
                        blocks.remove(ibList.get(i));
                    }
                }
            }
        }
        return blocks;
    }

    /**
     * Tests each block's overall limits, not its individual tuples, so a tuple can reach a block
     * through a gap between that block's tuples.
     */
    private static List<IITBlock> getIntersectionBlockList(Date from, Date to, List<IITBlock> blocks, double toleranceInHours) {
        List<IITBlock> intersectionList = new ArrayList<IITBlock>();
        for (IITBlock block : blocks) {
            IInterval bi = block.getLimits();
            if (IITFilterUtilities.intersect(from, to, bi.getFromAsDate(),
                    bi.getToAsDate(), toleranceInHours)) {
                intersectionList.add(block);
            }
        }
        return intersectionList;
    }
}
