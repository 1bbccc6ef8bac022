package cl.cgs.rmes.ide.listReportSelector.models;

/**
 * Receives list picks: onSelection when a list is chosen, onAccept when the choice is confirmed.
 */
public interface ListSelectorObserver {
    public void onSelection(ListOfSubsystems list);

    public void onAccept(ListOfSubsystems list);
}
