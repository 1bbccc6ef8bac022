package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.util.PropagationLinearHelper;

import java.util.List;

/**
 * Reduces the failures of each relation date of a linear node to a single one.
 *
 */
public class LinearProcessor {

    private PropagationLinearHelper linearHelper;

    public LinearProcessor() {
        super();
    }

    public void setLinearHelper(PropagationLinearHelper linearHelper) {
        this.linearHelper = linearHelper;
    }

    /**
     * Each inner list is replaced in place by the single failure the helper selects, so callers
     * see a list of length one.
     */
    public void process(final IMesNode node, final List<List<IFailure>> failsInReldate) {
        for (List<IFailure> failList : failsInReldate) {
            IFailure fSel = this.processList(node, failList);

            // clean and add the selected one
            failList.clear();
            // Whatever the helper returns is stored, including null.
            failList.add(fSel);
        }
    }

    public IFailure processList(final IMesNode node, final List<IFailure> fails) {
        return this.linearHelper.process(fails);
    }

}
