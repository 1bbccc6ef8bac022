/*
 * Maps subsystems to goals for one indicator, keyed by subsystem nickname, so two subsystems
 * sharing a nickname share one goal. The map is persisted and restored under the attribute name
 * "mapForSubsystems".
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RmesGoalContainerForSubsystem implements RmesGoalManagerPersistent
{
	private Map<String, Goal> ssToGoal = new HashMap<String, Goal>();

	public Goal getGoal(Subsystem ss)
	{
		return ssToGoal.get(ss.getNickname());
	}

	public void setGoal(Subsystem ss, Goal goal)
	{
		ssToGoal.put(ss.getNickname(), goal);
	}

	public void clearGoal(Subsystem ss)
	{
		ssToGoal.remove(ss.getNickname());
	}

	public Double getGoalValue(Subsystem ss, IInterval interval)
	{
		Goal goal = ssToGoal.get(ss.getNickname());
		if(goal != null)
			return goal.getGoalValue(interval);
		// A subsystem without a goal yields 0 rather than null.
		return 0.;
	}

	public ODBElement persist(ODBContext ctx) throws ODBException
	{
		ODBElement e = ctx.createElement(getDescriptorName());
		e.addRefValueMap("mapForSubsystems", ssToGoal, ctx);
		return e;
	}

	public String getDescriptorName()
	{
		return getClass().getSimpleName();
	}

	public void restore(ODBElement e, ODBContext ctx) throws ODBException
	{
		ssToGoal = new HashMap<String, Goal>();
		e.getRefValueMap("mapForSubsystems", ssToGoal, String.class, ctx);
	}

	public void clearDeleted(Subsystem ssRoot)
	{
		// keep only the entries of subsystems still present under ssRoot
		final HashMap<String, Goal> aux = new HashMap<String, Goal>();
		// Every visited subsystem gets a key, including those without a goal, whose value is then
		// null; lookups for them still give null and 0 as before.
		ssRoot.preOrden(new ISubsystemVisitor()
		{
			@Override
			public void visit(Subsystem ss)
			{
				aux.put(ss.getNickname(), ssToGoal.get(ss.getNickname()));
			}
		});
		ssToGoal = aux;
	}

	public void removeGoal(Goal goal)
	{
		// Keys are gathered first and removed afterwards, since removing while iterating over the
		// entry set would throw ConcurrentModificationException.
		List<String> toRemove = new ArrayList<String>();
		Set<Map.Entry<String, Goal>> entrySet = ssToGoal.entrySet();
		for(Map.Entry<String, Goal> e : entrySet)
		{
			// Matches by identity, so an equal but distinct Goal object is left in place.
			if(e.getValue() == goal) 
			{
				toRemove.add(e.getKey());
			}
		}
		for(String key : toRemove)
		{
			ssToGoal.remove(key);
		}
	}
}
