package cl.cgs.rmes.utilities.chart.ui;

/**
 * Remembers split-pane state that several split panels share: the divider position and the
 * selected card.
 */
public class UIChartSplitterData {

    /**
     * Initial divider position in pixels. A UISplitPanel given this object moves its divider here.
     */
    private int dividerLocation = 200;
    /** Selected card index **/
    private int selectedCard = 0;

    /**
     * @return the dividerLocation
     */
    public int getDividerLocation() {
        return dividerLocation;
    }

    /**
     * @param dividerLocation the dividerLocation to set
     */
    public void setDividerLocation(int dividerLocation) {
        this.dividerLocation = dividerLocation;
    }

    /**
     * @return the selectedCard
     */
    public int getSelectedCard() {
        return selectedCard;
    }

    /**
     * @param selectedCard the selectedCard to set
     */
    public void setSelectedCard(int selectedCard) {
        this.selectedCard = selectedCard;
    }

}
