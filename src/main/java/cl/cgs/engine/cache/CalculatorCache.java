package cl.cgs.engine.cache;

import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import java.util.HashMap;

/**
 * Mantiene en memoria caches de subsystems e indicatorsType.
 * @see FcRmesEngineJpaControllerLocal, para querys.
 */
public class CalculatorCache {

    private static CalculatorCache instance = null; // Es un singleton
    private FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal; // Variable injectada por setter
    private HashMap<String, Subsystems> subsystemsByNickAndChain = new HashMap<>(); // Mapeo de subsystemas por
    // cadena y nickName
    private HashMap<String, IndicatorsType> indicatorsTypeByName = new HashMap<>(); // mapeo de indicatorsType
    private HashMap<Integer, IndicatorsType> indicatorsTypeByIndex = null; // indicatorsType por id (el índice del indicador)

    private Chains chains; // Cadena de un cache propio, para buscar sus subsistemas por nickName

    private static final transient ILogger LOG = new LoggerWrapper(CalculatorCache.class);

    public CalculatorCache() {
    }

    /**
     * Cache propio de una cadena (no el singleton), para buscar sus subsistemas por nickName.
     */
    public CalculatorCache(Chains chains, FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal) {
        this.chains = chains;
        this.fcRmesEngineJpaControllerLocal = fcRmesEngineJpaControllerLocal;
    }

    /**
     * Creates the single instance on first call, and every caller then shares the same maps.
     */
    public static CalculatorCache getInstance() {
        if (instance == null) { //Es lo que hace un singleton
            instance = new CalculatorCache();
        }
        return instance;
    }

    public Subsystems subsystemsFindByNickAndChain(Chains chains, String nickName) {
        long startTime = System.currentTimeMillis(); // para ver tiempo de caches
        Subsystems subsystems = null;

        // The key joins chain id and nickName with a dash, e.g. chain 7 and "abc" give "7-abc".
        // Using containsKey means a null found by the query is cached too and not queried again.
        if (subsystemsByNickAndChain.containsKey(chains.getIdChain() + "-" + nickName)) {
            subsystems = subsystemsByNickAndChain.get(chains.getIdChain() + "-" + nickName);
        } else {
            // The controller must be set through the setter before the first uncached lookup.
            subsystems = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, nickName);
            subsystemsByNickAndChain.put(chains.getIdChain() + "-" + nickName, subsystems);
        }

        long endTime = System.currentTimeMillis();
        // Duration is whole seconds from integer division, so the log below only fires when a
        // lookup took at least one full second.
        long duration = (endTime - startTime) / 1000;
        if (duration > 0.1) {
            LOG.info("TIEMPO: " + duration + "SUBSYSTEM " + "nickName: " + nickName);
        }
        return subsystems;
    }

    public Subsystems getSubsystemByNick(String nickName) {
        return subsystemsFindByNickAndChain(chains, nickName);
    }

    public IndicatorsType indicatorsTypeFindByName(String name) {
        long startTime = System.currentTimeMillis();
        IndicatorsType indicatorsType = null;
        // A null result is also stored, so a missing name is looked up in the database only once.
        if (indicatorsTypeByName.containsKey(name)) {
            indicatorsType = indicatorsTypeByName.get(name);

        } else {
            indicatorsType = fcRmesEngineJpaControllerLocal.indicatorsTypeFindByName(name);
            indicatorsTypeByName.put(name, indicatorsType);
        }
        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime) / 1000;
        if (duration > 0.1) {
            LOG.info("TIEMPO: " + duration + "INDICATOR " + "name: " + name);
        }
        return indicatorsType;
    }

    /**
     * El tipo de indicador cuyo id es el índice del indicador (IIndicator.getIndex), o null si no hay.
     * Los tipos se leen todos una vez.
     */
    public IndicatorsType getIndicatorsTypeByIndex(int index) {
        if (indicatorsTypeByIndex == null) {
            indicatorsTypeByIndex = new HashMap<>();
            for (IndicatorsType indicatorsType : fcRmesEngineJpaControllerLocal.getAllIndicatorsTyoe()) {
                indicatorsTypeByIndex.put(indicatorsType.getIdIndicatorType(), indicatorsType);
            }
        }
        return indicatorsTypeByIndex.get(index);
    }

    public FcRmesEngineJpaControllerLocal getFcRmesEngineJpaControllerLocal() {
        return fcRmesEngineJpaControllerLocal;
    }

    /**
     * Cached entries stay in place when the controller is replaced.
     */
    public void setFcRmesEngineJpaControllerLocal(FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal) {
        this.fcRmesEngineJpaControllerLocal = fcRmesEngineJpaControllerLocal;
    }

}
