/*
 * Builds three views of a Chain's subsystem tree from its root: a depth-first pre-order list, a
 * level number per subsystem (root is 0) from a breadth-first pass, and a dotted index such as
 * "1.2.3". getName joins the level indent and the index into a display label. With a null chain
 * the list and both tables stay empty. The level and index passes descend only through
 * MultipleMachine children, while the pre-order list uses getChilds.
 */
package cl.cgs.rmes.utilities;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.MultipleMachine;
import cl.cgs.rmes.common.Subsystem;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;

/**
 *	Provides useful information about a {@code {@link Chain}} hierarchy.
 * This information can be nivel and hierarchical index for the subsystems.
 * 
 *
 */
public class SystemTreeData {
	private Hashtable<Subsystem, Integer> table;
	private Hashtable<Subsystem, String> index;
	private List<Subsystem> subsystems;

	public SystemTreeData(Chain c) {
		this.subsystems = new ArrayList<>();
		this.table = new Hashtable<Subsystem, Integer>();
		if (c != null) {
			Subsystem root = c.getRootSubsystem();
			root.setName(root.getName());
			root.setNickname(root.getNickname());
			Stack<Subsystem> stack = new Stack<>();
			stack.push(root);
			while (!stack.empty()) {
				Subsystem top = stack.pop();
				this.subsystems.add(top);
				// Children are pushed last to first so that child 0 is popped first, which gives a
				// left-to-right pre-order.
				int n = top.getChilds().size();
				for (int i = n - 1; i >= 0; i--) {
					stack.push(top.getChildAt(i));
				}
			}
			ArrayList<Subsystem> ssListLevel = new ArrayList<Subsystem>();
			ssListLevel.add(root);
			int level = 0;
			// Each round stamps the current frontier with the level, then gathers the children of
			// its MultipleMachine members, so other subsystem types end their branch.
			while (!ssListLevel.isEmpty()) {
				for (int i = 0; i < ssListLevel.size(); i++) {
					table.put(ssListLevel.get(i), new Integer(level));
				}
				ArrayList<Subsystem> temp = new ArrayList<Subsystem>();
				for (int i = 0; i < ssListLevel.size(); i++) {
					Subsystem current = ssListLevel.get(i);
					if (current instanceof MultipleMachine) {
						MultipleMachine mm = (MultipleMachine) current;
						for (int k = 0; k < mm.getSubsystemsCount(); k++) {
							temp.add(mm.getChildAt(k));
						}
					}
				}
				ssListLevel = temp;
				level++;
			}
		}
		this.index = new Hashtable<Subsystem, String>();
		if (c != null) {
			index = new Hashtable<Subsystem, String>();
			this.addIndexToTable(index, c);
		}
	}

	private void addIndexToTable(Hashtable<Subsystem, String> table, Chain c) {
		Subsystem ssRoot = c.getRootSubsystem();
		// The root is "1" and child i gets "1.(i+1)", so the second child is "1.2". The loop bound
		// comes from c.getNumberOfSubsystems(), not from the root's own child count.
		table.put(c.getRootSubsystem(), "1");
		for (int i = 0; i < c.getNumberOfSubsystems(); i++) {
			table.put(ssRoot.getChildAt(i), "1." + (i + 1));
			addIndexToTable(table, ssRoot.getChildAt(i));
		}
	}

	private void addIndexToTable(Hashtable<Subsystem, String> table, Subsystem ss) {
		if (ss instanceof MultipleMachine) {
			MultipleMachine mm = (MultipleMachine) ss;
			for (int i = 0; i < mm.getSubsystemsCount(); i++) {
				// The parent's index is put before recursing, so its children can build on it. For
				// example, the third child of "1.2" becomes "1.2.3".
				table.put(mm.getChildAt(i), table.get(ss) + "." + (i + 1));
				addIndexToTable(table, mm.getChildAt(i));
			}
		}
	}

	public Hashtable<Subsystem, String> getIndex() {
		return index;
	}

	public Hashtable<Subsystem, Integer> getTable() {
		return table;
	}

	public List<Subsystem> getSubsystems() {
		return subsystems;
	}

	/**
	 * Returns the name of the subsystem, indented by its level and preceded by its index
	 * within the chain hierarchy.
	 * 
	 * @param ss subsystem for which name is required
	 * @return original subsystem name with its position on hierarchical index in chain.
	 */
	public String getName(Subsystem ss) {
		String heading = this.getHeading(ss);
		return heading + " " + this.index.get(ss) + " " + ss.getName();
	}

	private String getHeading(Subsystem current) {
		String heading = "";
		if(this.table != null && this.table.get(current) != null){
			// Each level adds six spaces (three spaces, twice), so a level-2 subsystem gets 12. A
			// subsystem missing from the table gets no indent.
			for (int i = 0; i < this.table.get(current) * 2; i++) {
				heading += "   ";
			}
		}
		return heading;
	}

}
