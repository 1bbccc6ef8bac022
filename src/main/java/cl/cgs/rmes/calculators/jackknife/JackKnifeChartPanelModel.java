package cl.cgs.rmes.calculators.jackknife;

import cl.cgs.rmes.utilities.Keys;

/**
 * Modelo de un panel Jack Knife: los datos de dispersion y el titulo de sus elementos.
 */
public class JackKnifeChartPanelModel {

    private final JackKnifeDispData dispData;
    private String elementTitle = Keys.get("Elemento");

    public JackKnifeChartPanelModel(JackKnifeDispData dispData) {
        this.dispData = dispData;
    }

    public JackKnifeDispData getDispData() {
        return dispData;
    }

    public String getElementTitle() {
        return elementTitle;
    }

    public void setElementTitle(String elementTitle) {
        this.elementTitle = elementTitle;
    }
}
