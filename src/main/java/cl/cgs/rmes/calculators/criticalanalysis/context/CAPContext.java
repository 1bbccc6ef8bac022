package cl.cgs.rmes.calculators.criticalanalysis.context;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.converter.DoubleRmesConverter;
import cl.cgs.rmes.utilities.converter.IntegerConverter;

/**
 * Contexto del análisis de criticidad.
 *
 * Conjunto de datos que afectan el comportamiento de las opciones de
 * criticalcomponents.
 *
 * La clase principal maneja un contexto de consecuencia, un contexto de
 * criticidad y un contexto de riesgo. Este objeto mantiene el estado de la
 * canal, configuración y los valores que el usuario ha seleccionado.
 *
 *
 */
public class CAPContext {

    /**
     * Canal de trabajo actual
     */
    private final Chain chain;

    /**
     * Configuracion actual.
     */
    private final Configuration configuration;

    /**
     * Contexto interno para el grafico de consecuencia.
     */
    private final CAPContextConsecuence contextConsecuence;

    /**
     * Contexto interno para el grafico de criticalcomponents.
     */
    private final CAPContextCritical contextCritical;

    /**
     * Contexto interno para el análisis de riesgo.
     */
    private final CAPContextRisk contextRisk;

    /**
     * Intervalo de datos del subsistema raíz de la canal, o el intervalo por
     * defecto.
     */
    private final IInterval baseInterval;

    /**
     * Conversor por defecto para porcentaje usado en math.
     */
    private final DoubleRmesConverter basePerConverter;

    /**
     * Conversor por defecto para doubleRmes usado en math.
     */
    private final DoubleRmesConverter baseDblConverter;

    /**
     * Conversor Por defecto para enteros usado en la función.
     */
    private final IntegerConverter baseIntConverter;

    /**
     * Uses the global Configuration instance.
     */
    public CAPContext(Chain chain) {
        this(chain, Configuration.getInstance());
    }

    public CAPContext(Chain chain, Configuration configuration) {
        this.chain = chain;
        this.configuration = configuration;
        // The base interval is taken from the chain root subsystem, or a default when it has none.
        // Each subcontext copies it at construction, so later changes here would not reach them.
        this.baseInterval = Utilities.getDataIntervalOrDefault(chain.getRootSubsystem());
        // The percentage converter uses 2 digits; the true flag differs from the double converter.
        // Both are shared by every subcontext through getPer and getDbl.
        this.basePerConverter = new DoubleRmesConverter(2, true);
        this.baseDblConverter = new DoubleRmesConverter(4, false);
        this.baseIntConverter = new IntegerConverter();

        // Subcontexts are created last because their constructors read the chain, configuration,
        // base interval and converters from this object. Any of those set after these lines would
        // still be null when the subcontexts read them.
        this.contextConsecuence = new CAPContextConsecuence(this);
        this.contextCritical = new CAPContextCritical(this);
        this.contextRisk = new CAPContextRisk(this);
    }

    /**
     * Obtiene el intervalo de trabajo base.
     *
     * @return Intervalo para trabajar.
     */
    public IInterval getBaseInterval() {
        return baseInterval;
    }

    /**
     * Obtiene el conversor base para porcentaje.
     *
     * @return conversor por defecto.
     */
    public DoubleRmesConverter getBasePerConverter() {
        return basePerConverter;
    }

    /**
     * Obtiene el conversor base para DoubleRmes.
     *
     * @return conversor por defecto.
     */
    public DoubleRmesConverter getBaseDblConverter() {
        return baseDblConverter;
    }

    /**
     * Obtiene el conversor base para Integer. Este conversor no realiza
     * transformaciones.
     *
     * @return conversor Integer sin transformación.
     */
    public IntegerConverter getBaseIntConverter() {
        return baseIntConverter;
    }

    /**
     * Obtiene el contexto de canal actual.
     *
     * @return Canal actual.
     */
    public Chain getChain() {
        return chain;
    }

    /**
     * Obtiene la configuración actual.
     *
     * @return la configuración.
     */
    public Configuration getConfiguration() {
        return configuration;
    }

    /**
     * Obtiene el contexto que maneja el análisis de consecuencia.
     *
     * @return el contexto para consecuencia.
     */
    public CAPContextConsecuence getContextConsecuence() {
        return contextConsecuence;
    }

    /**
     * Obtiene el contexto que maneja el análisis de criticalcomponents.
     *
     * @return el contexto para criticalcomponents.
     */
    public CAPContextCritical getContextCritical() {
        return contextCritical;
    }

    /**
     * Obtiene el contexto que maneja el análisis de riesgo.
     *
     * @return el contexto para riesgos.
     */
    public CAPContextRisk getContextRisk() {
        return contextRisk;
    }

}
