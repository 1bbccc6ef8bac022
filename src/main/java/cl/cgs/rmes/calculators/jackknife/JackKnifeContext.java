package cl.cgs.rmes.calculators.jackknife;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.Set;

/**
 * Estado del analisis Jack Knife de una cadena: el intervalo, los tipos de detencion elegidos y si
 * los elementos sin datos entran en los promedios.
 */
public class JackKnifeContext {

    private final Chain chain;
    /**
     * Null until set. The plugin sets it from the data interval right after construction, before
     * the first chart is drawn.
     */
    private IInterval interval;
    /**
     * Null until the options dialog is accepted once, so readers must handle a missing selection.
     */
    private Set<String> selectedTypes;
    /**
     * Defaults to false, so elements without data stay out until the options include them.
     */
    private boolean includeEmptyNodes;

    public JackKnifeContext(Chain chain) {
        this.chain = chain;
    }

    public Chain getChain() {
        return chain;
    }

    public IInterval getInterval() {
        return interval;
    }

    public void setInterval(IInterval interval) {
        this.interval = interval;
    }

    public Set<String> getSelectedTypes() {
        return selectedTypes;
    }

    public void setSelectedTypes(Set<String> selectedTypes) {
        this.selectedTypes = selectedTypes;
    }

    public boolean isIncludeEmptyNodes() {
        return includeEmptyNodes;
    }

    public void setIncludeEmptyNodes(boolean includeEmptyNodes) {
        this.includeEmptyNodes = includeEmptyNodes;
    }
}
