/*
 * Lazily created holder of five AUUE plugin indicators, each carrying its key, display name,
 * historic indicator, plot symbol and colour. Plot lookups cast the given indicator to
 * AUUEPluginIndicator and read that data from it, so another PluginIndicator subtype causes a
 * ClassCastException. The axis methods return null.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.CoefienteDeMarcha;
import cl.cgs.rmes.historicCore.indicator.EffectiveUsage;
import cl.cgs.rmes.historicCore.indicator.Nic;
import cl.cgs.rmes.historicCore.indicator.Usage;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class AUUEHistCentinelaMuelleIndicators implements IContainerIndicators {

    /**
     * Public and not final, so outside code can read or replace it; getInstance builds a new
     * holder only while it is null.
     */
    public static AUUEHistCentinelaMuelleIndicators instance;

    public static AUUEHistCentinelaMuelleIndicators getInstance() {
        if (instance == null) {
            instance = new AUUEHistCentinelaMuelleIndicators();
        }
        return instance;
    }
    private AUUEPluginIndicator[] piArray;

    private AUUEHistCentinelaMuelleIndicators() {

        // Each key is this prefix plus a suffix, for example "mes.auuehist.avail".
        String key = "mes.auuehist";

        // Array order fixes the indexes used by getPluginIndicator: 0 availability through 4 NIC.
        piArray = new AUUEPluginIndicator[]{new AUUEPluginIndicator(key + ".avail", Keys.Disponibilidad,
                    Avail.getInstance(), "(A)", Color.red),
            new AUUEPluginIndicator(key + ".usage", Keys.Utilizacion,
            Usage.getInstance(), "(CME)", Color.green),
            new AUUEPluginIndicator(key + ".effusage", Keys.Utilizacion_Efectiva,
            EffectiveUsage.getInstance(), "(UE)", Color.blue),
            new AUUEPluginIndicator(key + ".cdm", Keys.get("Coefiente_de_Marcha"),
            CoefienteDeMarcha.getInstance(), "(CM)", Color.CYAN),
            new AUUEPluginIndicator(key + ".nic", Keys.get("NIC"),
            Nic.getInstance(), "(U)", Color.MAGENTA)};
    }

    public List<PluginIndicator> getOrderIndicators() {
        List<PluginIndicator> list = new ArrayList<PluginIndicator>();
        for (PluginIndicator pi : piArray) {
            list.add(pi);
        }
        return list;
    }

    public PluginIndicator[] getOrderIndicatorsArray() {
        return piArray;
    }

    public String getPlotSymbol(PluginIndicator pi) {
        AUUEPluginIndicator api = (AUUEPluginIndicator) pi;
        return api.getPlotSymbol();
    }

    public Color getPlotColor(PluginIndicator pi, boolean isGoal) {
        AUUEPluginIndicator api = (AUUEPluginIndicator) pi;
        // Goal series use a darker shade of the indicator's colour, so a red actual series pairs
        // with a darker red goal.
        return isGoal ? api.getColor().darker() : api.getColor();
    }

    public PluginIndicator getPluginIndicator(int i) {
        // No range check: valid indexes are 0 to 4, and others throw
        // ArrayIndexOutOfBoundsException.
        return piArray[i];
    }

    /**
     * Returns null for every index, as do the two axis methods below.
     */
    public MesNumberAxis getAxis(int indIndex) {
         return null ;
    }

    public MesNumberAxis[] getMesNumberAxis() {
         return null;
    }

    public String getMesAxisName(int axisIndex) {
        return null ;
    }
}
