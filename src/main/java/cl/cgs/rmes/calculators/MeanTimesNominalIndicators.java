/*
 * Holds a single shared container with two nominal mean-time indicators, MTBF and MTBS, and serves
 * them to calculators and plots. The constructor pairs each PluginIndicator with its IIndicator
 * singleton by array position. The index constants tie those positions to plot symbol, color and
 * lookup by index. Plot lookups compare references, so they only recognize the exact instances
 * created here.
 */
package cl.cgs.rmes.calculators;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.MtbfNominal;
import cl.cgs.rmes.historicCore.indicator.MtbsNominal;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class MeanTimesNominalIndicators implements IContainerIndicators {

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static MeanTimesNominalIndicators instance;
    private static final int MTBF_NOMINAL_INDEX = 0;
    private static final int MTBS_NOMINAL_INDEX = 1;
    private PluginIndicator[] piArray;

    public static MeanTimesNominalIndicators getInstance() {
        if (instance == null) {
            instance = new MeanTimesNominalIndicators();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the container.
     */
    private MeanTimesNominalIndicators() {
        // El orden es el orden en que se muestran los indicadores
        PluginIndicator mtbf_nominal = new PluginIndicator();
        mtbf_nominal.setKey("mes.nominalmeantimeshist.mtbf");
        mtbf_nominal.setName(Keys.MTBF_Nominal);

        PluginIndicator mtbs_nominal = new PluginIndicator();
        mtbs_nominal.setKey("mes.nominalmeantimeshist.mtbs");
        mtbs_nominal.setName(Keys.MTBS_Nominal);

        // This order sets display order and has to agree with MTBF_NOMINAL_INDEX and
        // MTBS_NOMINAL_INDEX.
        piArray = new PluginIndicator[] {mtbf_nominal, mtbs_nominal};

        // Seteo los indicadores asociados a los PluginIndicator
        IIndicator[] iArray = new IIndicator[]{
            MtbfNominal.getInstance(),
            MtbsNominal.getInstance()
        };

        // Pairs by position, so iArray needs the same length and order as piArray.
        for (int i = 0; i < piArray.length; i++) {
            PluginIndicator pi = piArray[i];
            pi.setIndicator(iArray[i]);
        }
    }

    @Override
    public List<PluginIndicator> getOrderIndicators() {
        // Builds a new list on each call; the PluginIndicator objects in it are the same shared
        // instances.
        List<PluginIndicator> list = new ArrayList<>();
        for (PluginIndicator pi : piArray) {
            list.add(pi);
        }
        return list;
    }

    @Override
    public MesNumberAxis getAxis(int indIndex) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MesNumberAxis[] getMesNumberAxis() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getPlotSymbol(PluginIndicator pi) {
        // Identity comparison: an equal-looking PluginIndicator built elsewhere falls through to
        // the exception.
        if (pi == piArray[MTBF_NOMINAL_INDEX]) {
            return Utilities.getString("(MTBFN)");
        } else {
            if (pi == piArray[MTBS_NOMINAL_INDEX]) {
                return Utilities.getString("(MTBSN)");
            } else {
                // Any indicator that is not one of the two instances is rejected.
                throw new RuntimeException("Indicador desconocido: " + pi);
            }
        }
    }

    @Override
    public String getMesAxisName(int axisIndex) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Color getPlotColor(PluginIndicator pi, boolean isGoal) {
        // Same identity matching as getPlotSymbol: red for MTBF nominal, blue for MTBS nominal.
        if (pi == piArray[MTBF_NOMINAL_INDEX]) {
            return Color.red;
        } else {
            if (pi == piArray[MTBS_NOMINAL_INDEX]) {
                return Color.blue;
            } else {
                throw new RuntimeException("Indicador desconocido: " + pi);
            }
        }
    }

    @Override
    public PluginIndicator getPluginIndicator(int i) {
        switch (i) {
            case MTBF_NOMINAL_INDEX:
                return piArray[MTBF_NOMINAL_INDEX];
            case MTBS_NOMINAL_INDEX:
                return piArray[MTBS_NOMINAL_INDEX];
            default:
                // Indexes other than 0 and 1 yield null rather than an exception.
                return null;
        }
    }

    @Override
    public PluginIndicator[] getOrderIndicatorsArray() {
        // Returns the internal array itself, so changes made by a caller alter this container.
        return piArray;
    }
}
