/*
 * Holds a named set of goals in two levels: a map from an indicator's index to a per-indicator
 * container, which in turn maps subsystems to goals. Lookups return null when the indicator has no
 * container, while setGoal and clearGoal create one on demand. persist writes the name and the map
 * under the attribute names "name" and "map", and restore reads them by the same names, so these
 * must stay in step.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RmesGoalContainer implements RmesGoalManagerPersistent

{
	private String name;
	private Map<Integer, RmesGoalContainerForSubsystem> map;

	/**
	 * Leaves name and map null; restore must run before any method that reads the map.
	 */
	@SuppressWarnings("unused")
	public RmesGoalContainer()
	{
		// a restore ODB
	}

	public RmesGoalContainer(String name)
	{
		this.name = name;
		this.map = new HashMap<Integer, RmesGoalContainerForSubsystem>();
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}

	public Double getGoalValue(Subsystem ss, IIndicator kpi, IInterval interval)
	{
		// Returns null when the indicator has no container, but the per-subsystem lookup returns 0
		// when only the subsystem lacks a goal.
		RmesGoalContainerForSubsystem mapForKpi = map.get(kpi.getIndex());
		if(mapForKpi != null)
			return mapForKpi.getGoalValue(ss, interval);
		return null;
	}

	public Goal getGoal(IIndicator kpi, Subsystem ss)
	{
		RmesGoalContainerForSubsystem mapForKpi = map.get(kpi.getIndex());
		if(mapForKpi != null)
			return mapForKpi.getGoal(ss);
		return null;
	}

	public void setGoal(IIndicator kpi, Subsystem ss, Goal goal)
	{
		RmesGoalContainerForSubsystem mapForKpi = map.get(kpi.getIndex());
		if(mapForKpi == null)
		{
			mapForKpi = new RmesGoalContainerForSubsystem();
			this.map.put(kpi.getIndex(), mapForKpi);
		}
		mapForKpi.setGoal(ss, goal);
	}

	public void clearGoal(IIndicator kpi, Subsystem ss)
	{
		RmesGoalContainerForSubsystem mapForKpi = map.get(kpi.getIndex());
		if(mapForKpi == null)
		{
			// Clearing still creates an empty container for an unseen indicator, and that
			// container is then persisted.
			mapForKpi = new RmesGoalContainerForSubsystem();
			this.map.put(kpi.getIndex(), mapForKpi);
		}
		mapForKpi.clearGoal(ss);
	}

	public ODBElement persist(ODBContext ctx) throws ODBException
	{
		ODBElement e = ctx.createElement(getDescriptorName());
		e.setAttribute("name", name);
		e.addRefValueMap("map", this.map, ctx);
		return e;
	}

	public String getDescriptorName()
	{
		return getClass().getSimpleName();
	}

	public void restore(ODBElement e, ODBContext ctx) throws ODBException
	{
		name = e.getAttribute("name", "");
		map = new HashMap<Integer, RmesGoalContainerForSubsystem>();
		e.getRefValueMap("map", map, Integer.class, ctx);
	}

	public void clearDeleted(Subsystem ssRoot)
	{
		Set<Map.Entry<Integer, RmesGoalContainerForSubsystem>> entrySet = map.entrySet();
		for(Map.Entry<Integer, RmesGoalContainerForSubsystem> entry : entrySet)
		{
			entry.getValue().clearDeleted(ssRoot);
		}
	}

	public void removeGoal(Goal goal)
	{
		for(RmesGoalContainerForSubsystem e : map.values())
		{
			e.removeGoal(goal);
		}
	}
}
