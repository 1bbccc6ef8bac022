package cl.cgs.rmes.calculators;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginData;

/**
 * Datos de plugin de las calculadoras historicas: no guardan nada en el subsistema (cada
 * calculadora trabaja sobre los datos historicos de la cadena).
 */
public class CalculatorPluginData implements PluginData {

    @Override
    public PluginData clone(Subsystem s) {
        // Each clone is a new empty instance; serialize gives an empty string and deserialize
        // ignores its input, so nothing round-trips.
        return new CalculatorPluginData();
    }

    @Override
    public String serialize() {
        return "";
    }

    @Override
    public void deserialize(String base64Serialization) {
    }
}
