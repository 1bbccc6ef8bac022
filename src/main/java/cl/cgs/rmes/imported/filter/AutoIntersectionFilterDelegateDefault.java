/*
 * Resolves overlaps only after checking that at least two tuples actually overlap. IITBlockCreator
 * first groups tuples into blocks of intervals that reach each other. Each block with several
 * tuples is then cut at every boundary by IITBlockSplitter, reduced to one tuple per piece by
 * IITBlockHierarchy, and merged back by IITBlockJoiner. These steps run in that order because each
 * one reads the state the previous step left in the block.
 */
package cl.cgs.rmes.imported.filter;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.properties.Configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class AutoIntersectionFilterDelegateDefault implements AutoIntersectionFilterDelegate {

    private static Logger logger = Logger.getLogger(AutoIntersectionFilterDelegateDefault.class.getName());

    @Override
    public List<Tuple> applyFilter(List<Tuple> tuples, Subsystem ss) {
        return applyFilter(tuples, mustAppyFilter(ss));
    }

    @Override
    public List<Tuple> applyFilter(List<Tuple> tuples, boolean mustApplyFilter) {
        // Sorts the caller's list in place, so the list is reordered even when no filtering
        // follows and that same object is returned.
        Collections.sort(tuples, IITComparator.getInstance());
        // Filtering needs at least two tuples, a true flag and at least one overlapping pair;
        // otherwise the sorted input is returned as is.
        if (tuples.size() > 1 && mustApplyFilter && intersect(tuples)) {
            return censuratedFilter(tuples);
        }
        return tuples;
    }

    /**
     * Checks each unordered pair once (j > i) and stops at the first pair that
     * IITFilterUtilities.intersect accepts under the configured overlap tolerance; n tuples need
     * up to n(n-1)/2 checks, e.g. 6 for 4 tuples.
     */
    private boolean intersect(List<Tuple> tuples) {
        double overlap = Configuration.getInstance().getOverlapTolerance();
        for (int i = 0; i < tuples.size(); i++) {
            for (int j = 0; j < tuples.size(); j++) {
                if (j > i) {
                    Date iit1From = tuples.get(i).getFromAsDate();
                    Date iit1To = tuples.get(i).getToAsDate();
                    Date iit2From = tuples.get(j).getFromAsDate();
                    Date iit2To = tuples.get(j).getToAsDate();
                    if (IITFilterUtilities.intersect(iit1From, iit1To, iit2From, iit2To, overlap)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true for every subsystem, so the Subsystem overload behaves like passing true.
     */
    private boolean mustAppyFilter(Subsystem ss) {
        return true;
    }

    @Override
    public List<Tuple> censuratedFilter(List<Tuple> tuples) {
        List<Tuple> resultTuples = new ArrayList<Tuple>();
        List<IITBlock> blocks = IITBlockCreator.process(tuples, Configuration.getInstance().getOverlapTolerance());
        for (IITBlock block : blocks) {
            // Splitting fills the block's dates and date map, the hierarchy step reads them to
            // keep one tuple per date, and the joiner merges neighbours of that result, so the
            // order of these calls matters.
            if (block.getTuples().size() > 1) {
                IITBlockSplitter.process(block);
                IITBlockHierarchy.process(block);
                IITBlockJoiner.process(block);
                resultTuples.addAll(block.getTuples());
            } else {
                // A block with a single tuple has nothing to resolve, so its original tuple object
                // is passed through.
                resultTuples.add(block.getTuples().get(0));
            }
        }
        return resultTuples;

    }

}
