/*
 * For each subsystem of a chain, reads availability plus the time and count of the MC, MP and MPO
 * kinds from a propagation reckoning over one interval. Kinds that are not selected are set to
 * zero. It then stores the raw values, their totals and each kind's share of the hours total and
 * of the count total. The first calculate computes the reckoning and hands it to the second, which
 * also accepts a reckoning already calculated. Results go into a PluginCalculatorSimpleData keyed
 * by subsystem and by the MixMainIndicators list, whose order decides the slot of each value.
 */
package cl.cgs.rmes.calculators;

import cl.cgs.rmes.calculators.mixmaint.MixMainIndicators;
import cl.cgs.rmes.calculators.mixmaint.MixSelectedIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.McCount;
import cl.cgs.rmes.historicCore.indicator.McTime;
import cl.cgs.rmes.historicCore.indicator.MpCount;
import cl.cgs.rmes.historicCore.indicator.MpTime;
import cl.cgs.rmes.historicCore.indicator.MpoCount;
import cl.cgs.rmes.historicCore.indicator.MpoTime;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationReckoning;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;

import java.util.List;

/**
 * Represents the Metric Mix Maintenance Calculator for the available and
 * downTime rate
 * 
 */
public class RmesCalculatorMixMaint {

	//Methods
    public PluginCalculatorSimpleData calculate(Chain c, IInterval interval, MixSelectedIndicators currentsIndicators) 
            throws RmesPropagationException 
    {
        // The reckoning is calculated over the chain and interval before delegating, because the
        // overload below only reads metrics from it.
        RmesPropagationReckoning reckoning = new RmesPropagationReckoning();
        reckoning.calculate(c, interval);

        return calculate(c, reckoning, currentsIndicators);
    }

	
	public PluginCalculatorSimpleData calculate(Chain c, RmesPropagationReckoning reckoning,
            MixSelectedIndicators currentsIndicators) throws RmesPropagationException 
    {
		// The interval comes from the reckoning, not from the caller, so every metric and the
		// result data use the reckoning's own full interval.
		IInterval interval = reckoning.getFullInterval();
        // When no selection is given, MC and MP are included and MPO is excluded.
        boolean mcSelected = currentsIndicators != null ? currentsIndicators
                .isMcSelected() : true;
        boolean mpSelected = currentsIndicators != null ? currentsIndicators
                .isMpSelected() : true;
        boolean mpoSelected = currentsIndicators != null ? currentsIndicators
                .isMpoSelected() : false;
		
		List<PluginIndicator> kpis = MixMainIndicators.getOrderIndicators();
		PluginCalculatorSimpleData pluginData = new PluginCalculatorSimpleData(kpis, interval);
		
		List<Subsystem> ssList = Utilities.getSubsystemList(c);
		
		for (Subsystem ss : ssList) 
        {
			IMetric metric = reckoning.getMetric(ss, interval);
			
			// Availability is read here and is never changed by the selection flags below.
			double avail = metric.get(Avail.getInstance());
			double hours_mc = metric.get(McTime.getInstance());
			double hours_mp = metric.get(MpTime.getInstance());
			double hours_mpo = metric.get(MpoTime.getInstance());
			double count_mc = metric.get(McCount.getInstance());
			double count_mp = metric.get(MpCount.getInstance());
			double count_mpo = metric.get(MpoCount.getInstance());
            
            //si el indicador no esta seleccionado, por default,
            //se asume 0.0.
            if (!mcSelected) 
            {
                hours_mc = 0d;
                count_mc = 0d;
            }
            if (!mpSelected) 
            {
                hours_mp = 0d;
                count_mp = 0d;
            }
            if (!mpoSelected) 
            {
                hours_mpo = 0d;
                count_mpo = 0d;
            }
            
            // Totals and shares use the values after zeroing. For example, MC 6 h and MP 2 h with
            // MPO unselected give a total of 8 h, MC share 0.75, MP share 0.25 and MPO share 0.
            double total_hours = hours_mc + hours_mp + hours_mpo;
            double total_count = count_mc + count_mp + count_mpo;

			// A zero total gives every share 0 instead of NaN, for example when a subsystem has no
			// maintenance events or no kind is selected.
			double per_mc_hours = total_hours == 0d ? 0d : hours_mc / total_hours;
			double per_mp_hours = total_hours == 0d ? 0d : hours_mp / total_hours;
			double per_mpo_hours = total_hours == 0d ? 0d : hours_mpo / total_hours;
			double per_mc_count = total_count == 0d ? 0d : count_mc / total_count;
			double per_mp_count = total_count == 0d ? 0d : count_mp / total_count;
			double per_mpo_count = total_count == 0d ? 0d : count_mpo / total_count;
			
			// Indexes 0 to 14 are tied to the order of MixMainIndicators. The list needs at least
			// 15 entries, and reordering it would send values to the wrong indicators.
			pluginData.put(ss, kpis.get(0), avail);
			pluginData.put(ss, kpis.get(1), hours_mc);
			pluginData.put(ss, kpis.get(2), hours_mp);
			pluginData.put(ss, kpis.get(3), hours_mpo);
			pluginData.put(ss, kpis.get(4), count_mc);
			pluginData.put(ss, kpis.get(5), count_mp);
			pluginData.put(ss, kpis.get(6), count_mpo);
			pluginData.put(ss, kpis.get(7), total_hours);
			pluginData.put(ss, kpis.get(8), total_count);
			pluginData.put(ss, kpis.get(9), per_mc_hours);
			pluginData.put(ss, kpis.get(10), per_mp_hours);
			pluginData.put(ss, kpis.get(11), per_mpo_hours);
			pluginData.put(ss, kpis.get(12), per_mc_count);
			pluginData.put(ss, kpis.get(13), per_mp_count);
			pluginData.put(ss, kpis.get(14), per_mpo_count);
		}
		return pluginData;
	}

}
