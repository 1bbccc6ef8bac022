package cl.cgs.rmes.calculators.interfaces;

import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.awt.Color;
import java.util.List;

/***
 * Interfaz para reunir los Objetos a utilizar en el cálculo y personalizar.
 *
 */
public interface IContainerIndicators {
    
    /**
     * Same indicators and order as getOrderIndicators, as an array; the array order is the order
     * in which calculations are called.
     */
    PluginIndicator[] getOrderIndicatorsArray();

    /**
     * List to maintain order and allows transactional operations
     * not available in Arrays.
     * @return List del orden de los indicadores
     */
    List<PluginIndicator> getOrderIndicators();

    /**
     * Obtiene la implementación de PluginIndicator a partir del indice dado.
     * @param i índice numérico del indicador
     */
    PluginIndicator getPluginIndicator(int i);

    /**
     * Obtiene el color correspondiente para el indicador, en caso de Goal se
     * espera un editor de colores o un objeto con una salida con el color elegido.
     * @param pi
     * @param goal
     * @return
     */
    Color getPlotColor(PluginIndicator pi,boolean goal);

    /**
     * Obtiene los símbolos relacionado al indicador, podría tendar un mecanismo
     * de configuración más fino.
     * @param pi
     * @return
     */
    String getPlotSymbol(PluginIndicator pi);

    /**
     * Obtiene el eje númerico apropiado para el indicador. para más datos
     * las implementaciones deberán ser cuidadosas con al acceso cruzado
     * entre datos y vistas.
     * @param indIndex
     */
    MesNumberAxis getAxis(int indIndex);

    /**
     * Retorna la lista de objetos MesNumberAxis para una clase manejadora de
     * visualización.
     * @return arreglo de ejes utilizado por la clase de visualización
     */
    MesNumberAxis[] getMesNumberAxis();

    /**
     * Nombre para un determinada numeración de eje.
     * @param axisIndex
     */
    String getMesAxisName(int axisIndex);

    
}
