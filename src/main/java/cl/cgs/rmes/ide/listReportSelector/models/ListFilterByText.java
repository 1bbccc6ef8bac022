/*
 * Filter for ListModelFiltered that accepts an element when Utilities.stringContainsText, given
 * the element's toString text, the filter text and the case flag, says it matches.
 */
package cl.cgs.rmes.ide.listReportSelector.models;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.lists.ListModelFiltered;

import org.apache.log4j.Logger;

public class ListFilterByText implements ListModelFiltered.ListFilterI {
    private final static Logger log = Logger.getLogger(ListFilterByText.class);

    private final String text;
    private final boolean useCaseSensitive;

    public ListFilterByText(String text, boolean useCaseSensitive) {
        this.text = text;
        this.useCaseSensitive = useCaseSensitive;
    }

    @Override
    public boolean accept(Object element) {
        // A null element or null text returns false after a warning, so a filter built with null
        // text hides every element instead of throwing.
        if(element != null) {
            if (text != null) {
                // Matching uses toString, which for ListOfSubsystems is the list name.
                String name = element.toString();
                return Utilities.stringContainsText(name, text, useCaseSensitive);
            } else {
                log.warn("text nulo");
                return false;
            }
        } else {
            log.warn("Elemento nulo");
            return false;
        }
    }
}
