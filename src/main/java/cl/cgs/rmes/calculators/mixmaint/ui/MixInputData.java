package cl.cgs.rmes.calculators.mixmaint.ui;

import cl.cgs.rmes.calculators.mixmaint.MixSelectedIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

/**
 * Datos de entrada para mixmaint.
 *
 */
public class MixInputData {

    /* Variables globales */
    //Valor por defecto de calcular MC
    private boolean mcSelected = true;
    //Valor por defecto de calcular MP
    private boolean mpSelected = true;
    //Valor por defecto de calcular MPO
    private boolean mpoSelected = false;
    //Valor por defecto de calcular MI
    private boolean miSelected = false;
    //Valor por defecto de calcular MPC
    private boolean mpcSelected = false;
    //Valor por defecto de calcular MO
    private boolean moSelected = false;
    //Valor por defecto de calcular MGP
    private boolean mgpSelected = false;
    //Valor por defecto de calcular MCA
    private boolean mcaSelected = false;
    /*  Datos */
    private Chain chain;
    /**
     * Interval, propagator and chain are stored as given; null is accepted.
     */
    private IInterval interval;
    private ISsPropagator propagator;
    private MixSelectedIndicators selectedIndicators;
    /**
     * Control para indicar si los gráficos serán mostrados como porcentaje.
     */
    private boolean usePercentual = true;

    /**
     *
     * @param chain
     * @param interval
     * @param propagator
     * @param selectedIndicators Indicadores que se desean calcular
     * @param usePercentual
     */
    public MixInputData(Chain chain, IInterval interval, ISsPropagator propagator, MixSelectedIndicators selectedIndicators, boolean usePercentual) {
        this.chain = chain;
        this.interval = interval;
        this.propagator = propagator;
        // usePercentual is stored before the flags, so it does not depend on selectedIndicators.
        this.usePercentual = usePercentual;
        //Si el objeto de indicadores seleccionados no es nulo
        if (selectedIndicators != null) {
            //Almacenar el estado de cada indicador seleccionado
            mcSelected = selectedIndicators.isMcSelected();
            // With a non-null selection every flag is overwritten; with null the defaults stay,
            // which means only MC and MP are on.
            mpSelected = selectedIndicators.isMpSelected();
            mpoSelected = selectedIndicators.isMpoSelected();
            miSelected = selectedIndicators.isMiSelected();
            mpcSelected = selectedIndicators.isMpcSelected();
            moSelected = selectedIndicators.isMoSelected();
            mgpSelected = selectedIndicators.isMgpSelected();
            mcaSelected = selectedIndicators.isMcaSelected();
        }
        //Crear un objeto de indicadores seleccionados
        this.selectedIndicators = new MixSelectedIndicators(mcSelected, mpSelected, mpoSelected, miSelected, mpcSelected, moSelected, mgpSelected, mcaSelected);
    }

    /**
     *
     * @param chain
     * @param interval
     * @param propagator
     * @param selectedIndicators Indicadores que se desean calcular
     */
    public MixInputData(Chain chain, IInterval interval, ISsPropagator propagator, MixSelectedIndicators selectedIndicators) {
        // This overload turns percentual charts off, while the field's own default is true.
        this(chain, interval, propagator, selectedIndicators, false);
    }

    /**
     * Indica si se usan gráficos como % o valor absoluto.
     */
    public boolean usePercentual() {
        // Controls whether charts are drawn as percentages or as absolute values.
        return usePercentual;
    }

    /**
     * Cambia respecto al uso de gráficos como %.
     *
     * @param usePercentual
     */
    public void setUsePercentual(boolean usePercentual) {
        // Only the chart mode changes here; the indicator flags stay fixed once built.
        this.usePercentual = usePercentual;
    }

    public Chain getChain() {
        return chain;
    }

    public IInterval getInterval() {
        return interval;
    }

    public ISsPropagator getPropagator() {
        return propagator;
    }

    /**
     * Indica si el indicador está seleccionado.
     *
     * @return
     */
    public boolean isMcSelected() {
        return mcSelected;
    }

    /**
     * Indica si el indicador está seleccionado.
     *
     * @return
     */
    public boolean isMpSelected() {
        return mpSelected;
    }

    /**
     * Indica si el indicador está seleccionado.
     *
     * @return
     */
    public boolean isMpoSelected() {
        return mpoSelected;
    }

    /**
     * Indica si el indicador está seleccionado.
     *
     * @return
     */
    public boolean isMiSelected() {
        return miSelected;
    }

    /**
     * Indica si el indicador está seleccionado.
     *
     * @return
     */
    public boolean isMpcSelected() {
        return mpcSelected;
    }

    /**
     * Indica si el indicador está seleccionado.
     *
     * @return
     */
    public boolean isMoSelected() {
        return moSelected;
    }

    /**
     * Indica si el indicador está seleccionado.
     *
     * @return
     */
    public boolean isMgpSelected() {
        return mgpSelected;
    }

    /**
     * Indica si el indicador está seleccionado.
     *
     * @return
     */
    public boolean isMcaSelected() {
        return mcaSelected;
    }

    /**
     * Obtiene los indicadores seleccionados.
     *
     * @return
     */
    public MixSelectedIndicators getSelectedIndicators() {
        // Never null, because the constructor always creates it.
        return selectedIndicators;
    }

}
