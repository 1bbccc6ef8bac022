package cl.cgs.rmes.calculators.interfaces;

import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.awt.Color;
import java.util.List;

/**
 * Implementación de ContainerIndicator.
 */
public class ContainerIndicatorsImpl implements IContainerIndicators{

    private List<PluginIndicator> kpiList;

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list change the order
     * and content this container reports.
     */
    public ContainerIndicatorsImpl(List<PluginIndicator> kpiList){
        this.kpiList =kpiList;
    }
    /**
     * El orden del arreglo define el orden de llamado de los cálculos, controlado
     * por el historiador.
     *
     * @return arreglo de indicadores a calcular en el orden deseado
     */
    @Override
    public PluginIndicator[] getOrderIndicatorsArray() {
        // Sizing the array to the list lets toArray fill and return this same array; an empty list
        // gives an empty array.
        return kpiList.toArray(new PluginIndicator[kpiList.size()]);
    }

    @Override
    public List<PluginIndicator> getOrderIndicators() {
        // Returns the internal list itself, so edits made through it alter the calculation order
        // seen by every other method.
        return kpiList;
    }

    /**
     * obtiene una implementación de PluginIndicator a partir de un posición
     * @param i
     * @return
     */
    @Override
    public PluginIndicator getPluginIndicator(int i) {
        // Throws IndexOutOfBoundsException for an index outside zero to size minus one.
        return kpiList.get(i);
    }

    /**
     * Obtiene el color correspondiente para el indicador, en caso de Goal se
     * espera un editor de colores o un objeto con una salida con el color elegido.
     * @param pi
     * @param goal
     * @return
     */
    @Override
    public Color getPlotColor(PluginIndicator pi, boolean goal) {
        // Always returns null whether or not goal is set, so plotting code must supply its own
        // default color.
        return null;
    }

    /**
     * obtiene el símbolo para el indicador
     * @param pi
     * @return
     */
    @Override
    public String getPlotSymbol(PluginIndicator pi) {
        // Throws NullPointerException if pi or its indicator is null.
        return pi.getIndicator().getSymbol();
    }

    /**
     * Obtiene el eje númerico apropiado para el indicador. para más datos 
     * las implementaciones deberán ser cuidadosas con al acceso cruzado 
     * entre datos y vistas.
     * @param indIndex
     * @return
     */
    @Override
    public MesNumberAxis getAxis(int indIndex) {
        return null;
    }

    /**
     * Retorna la lista de objetos MesNumberAxis para una clase manejadora de
     * visualización.
     *
     * @return arreglo de ejes utilizado por la clase de visualización
     */
    @Override
    public MesNumberAxis[] getMesNumberAxis() {
        return null;
    }
    
    /**
     * Nombre par un determinada numeración de eje.
     * @param axisIndex
     * @return 
     */
    @Override
    public String getMesAxisName(int axisIndex) {
        // Returns an empty name for every axis index, never null.
        return "";
    }
}
