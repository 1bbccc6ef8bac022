/*
 * Extends PluginIndicator with the wrapped IIndicator, the symbol shown in plots and a colour.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.awt.Color;

public class AUUEPluginIndicator extends PluginIndicator {

    private IIndicator indicator;
    private String plotSymbol;
    private Color color;

    /**
     * Uses an empty key, the indicator's full name and the indicator's full symbol as the plot
     * symbol.
     */
    AUUEPluginIndicator(IIndicator indicator, Color color) {
        this("", indicator.getFullName(), indicator, indicator.getFullSymbol(), color);
    }

    AUUEPluginIndicator(String key, String name, IIndicator indicator, String plotSymbol, Color color) {
        this.setKey(key);
        this.setName(name);
        this.indicator = indicator;
        this.plotSymbol = plotSymbol;
        this.color = color;
    }

    @Override
    public IIndicator getIndicator() {
        return indicator;
    }

    @Override
    public void setIndicator(IIndicator indicator) {
        this.indicator = indicator;
    }

    public String getPlotSymbol() {
        return plotSymbol;
    }

    public void setPlotSymbol(String plotSymbol) {
        this.plotSymbol = plotSymbol;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
