/*
 * Asks the "mes.criticalanalysis" plugin service for a consequence list for one subsystem of a
 * chain. The request is made once, inside the constructor. The raw rows are then available through
 * getListObjs, and getListSubsystems gives the subsystems from the first N rows. If the plugin is
 * not installed, the error is only logged, so the getters return null or an empty list rather than
 * throwing.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.service.PluginServicesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CAPConsecuenceListGenerator  {
    
    private static final PluginLogger LOG = PluginServices.getLogger(CAPConsecuenceListGenerator.class);
    /**
     * Stays null when the plugin service is missing; otherwise it holds whatever map the service
     * returns.
     */
    private Map<String,Object> result;

    public CAPConsecuenceListGenerator(Chain chain, Subsystem ss, 
            Set<String> possibleTypes, Set<String> operativeTypes, int consecuenceOption) {
        // Packs the type sets and consequence option into CriticalOptions and sends the request
        // with no interval.
        this(chain, ss, new CriticalOptions(possibleTypes, operativeTypes, consecuenceOption), null);
    }
    
    public CAPConsecuenceListGenerator(Chain chain, Subsystem ss, CriticalOptions options) {
        this(chain, ss, options, null);
    }
    
    public CAPConsecuenceListGenerator(Chain chain, Subsystem ss, 
            CriticalOptions options, IInterval interval) {
        // Chain and subsystem are checked before any service call; either being null throws a
        // RuntimeException.
        if (chain == null) {
            throw new RuntimeException("Chain null!");
        }
        if (ss == null) {
            throw new RuntimeException("Equipo seleccionado null!");
        }
        callService(chain, ss, options, interval);
    }

    public List<Object[]> getListObjs() {
        if (result == null) {
            return null;
        }
        // Returns the raw rows the service stored under "list"; element 0 of each row must be a
        // Subsystem for getListSubsystems.
        return (List<Object[]>)result.get("list");
    }

    public List<Subsystem> getListSubsystems(int topN) {
        List<Subsystem> listReturn = new ArrayList<Subsystem>();
        List<Object[]> listConsecuence = getListObjs();
        if (listConsecuence == null) {
            return listReturn;
        }
        // Takes the smaller of topN and the row count: 10 rows with topN 3 gives 3 rows, and 2
        // rows with topN 5 gives 2. A topN of zero or less gives an empty list.
        int maxIterations = listConsecuence.size() > topN ? topN : listConsecuence.size();
        for (int i = 0; i < maxIterations; i++) {
            Object[] obj = listConsecuence.get(i);
            listReturn.add((Subsystem)obj[0]);
        }
        return listReturn;
    }

    private void callService(Chain chain, Subsystem ss, 
            CriticalOptions options, IInterval interval) {
        // Looks up the service without throwing, so a missing plugin gives null and goes to the
        // else branch.
        IPluginService ps = PluginServicesUtils.getPluginServiceNoEx("mes.criticalanalysis");
        if (ps != null) {
            Map<String, Object> params = new HashMap<String,Object>();
            params.put("chain", chain);
            params.put("ss", ss);
            params.put("interval", interval);
            // Options are read only here, so they must be non-null whenever the plugin is present;
            // a null interval is passed on as a null value.
            params.put("consecuenceOption", options.getConsecuenceOption());
            params.put("types", options.getSelectedTypes());
            result = ps.serve("consecuence.list", params);
        } else {
            LOG.error("Plugin Criticidad no encontrado");
        }
    }

}
