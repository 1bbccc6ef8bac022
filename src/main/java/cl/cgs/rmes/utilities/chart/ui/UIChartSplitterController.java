/*
 * Mutable holder for a split pane's divider position, starting at 200, and the index of the
 * selected card, starting at 0; the setters accept any int without checks.
 */
package cl.cgs.rmes.utilities.chart.ui;

public class UIChartSplitterController {

    private int dividerLocation = 200;
    private int selectedCard = 0;

    public int getDividerLocation() {
        return dividerLocation;
    }

    public void setDividerLocation(int dividerLocation) {
        this.dividerLocation = dividerLocation;
    }

    public int getSelectedCard() {
        return selectedCard;
    }

    public void setSelectedCard(int selectedCard) {
        this.selectedCard = selectedCard;
    }
}
