/*
 * Resolves failures on a redundant machine by priority and type group. After sorting by redundant
 * priority, the winner's group decides the path. Without a group, a runner-up of the same type
 * yields a node-level unit. When the top two share a group, the two most recent failures of that
 * group are compared by orDate and merged if they are close. Otherwise the winner, or the latest
 * failure, is returned.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.util.FailureComparatorPriorityRedundant;
import cl.cgs.rmes.historicCore.util.PropagationUtils;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.historic.TupleFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RmesPropagationHelperRedundantV2 implements RmesPropagationHelperRedundant {
	
	/**
	 * Largest orDate gap between a group's two latest failures that still merges them; for
	 * example, 100 and 150 differ by 50 and are merged.
	 */
	private static final int REDUNDANT_THRESHOLD = 90;

	@Override
	public RmesFailureComposite process(List<RmesFailureComposite> fails, IMesNode node, int failBreakCount) {
		if (fails.size() == 1) {
			return fails.get(0);
		}
		Collections.sort(fails, FailureComparatorPriorityRedundant.getInstance());
		Iterator<RmesFailureComposite> iterator = fails.iterator();
		RmesFailureComposite first = iterator.next();
		RmesFailureComposite second = iterator.next();
		RmesFailureComposite confFail;
		// Group -1 marks a type that belongs to no group.
		if (first.getType().getGroup() == -1) {
			// el ganador no tiene grupo
			// si son de diferente tipo no hay canniblizacion
			if (first.getType().sameType(second.getType())) {
				RmesFailureUnit firstUnit = first.getUnits().get(0);
				// Unlike the grouped path, the type is kept without MCG collapse, and the impact
				// comes from the first unit.
				RmesPropagationTuple fakeTuple = new RmesPropagationTuple(firstUnit.getOrDate(), first.getType());
				RmesFailureUnit fakeUnit = new RmesFailureUnit(node, fakeTuple, firstUnit.getImpact());
				confFail = new RmesFailureComposite(first.getFrom(), first.getTo());
				confFail.addUnit(fakeUnit);
			} else {
				confFail = first;
			}
		} else if (first.getType().getGroup() == second.getType().getGroup()) {
			// mismo grupo
			// revisar tiempo entre las dos mas recientes del grupo
			List<RmesFailureComposite> failsSameGroup = new ArrayList<>();
			// The first two entries are both in this group, so the list ends up with at least two
			// entries.
			for (RmesFailureComposite fail : fails) {
				if (fail.getType().getGroup() == first.getType().getGroup()) {
					failsSameGroup.add(fail);
				}
			}
			// Sorts by orDate descending, so index 0 is the most recent start.
			Collections.sort(failsSameGroup, new Comparator<RmesFailureComposite>() {
				@Override
				public int compare(RmesFailureComposite o1, RmesFailureComposite o2) {
					int orDate1 = o1.getUnits().get(0).getOrDate();
					int orDate2 = o2.getUnits().get(0).getOrDate();
					return -(orDate1 - orDate2);
				}
			});
			RmesFailureComposite last = failsSameGroup.get(0);
			RmesFailureComposite beforeLast = failsSameGroup.get(1);
			int diff = Math.abs(last.getUnits().get(0).getOrDate() - beforeLast.getUnits().get(0).getOrDate());
			// A gap above the threshold keeps the latest failure alone; for example, orDates 200
			// and 50 give 150 > 90. Otherwise a node-level unit is built from the latest failure's
			// orDate, impact and span, with any MC type shown as MCG.
			if (diff > REDUNDANT_THRESHOLD) {
				confFail = last;
			} else {
				// existe canniblizacion dentro del grupo
				RmesFailureUnit lastUnit = last.getUnits().get(0);
				FailureType fakeType = first.getType().isMc() ? FailureType.MCG : first.getType();
				RmesPropagationTuple fakeTuple = new RmesPropagationTuple(lastUnit.getOrDate(), fakeType);
				RmesFailureUnit fakeUnit = new RmesFailureUnit(node, fakeTuple, lastUnit.getImpact());
				confFail = new RmesFailureComposite(last.getFrom(), last.getTo());
				confFail.addUnit(fakeUnit);
			}
		} else {
			// grupos diferentes
			confFail = first;
		}
		// Top two in different groups: the winner is returned unchanged.
		return confFail;

	}

	/**
	 * Sample run with MCM and MCE failures on two pieces of equipment, both at full impact, over
	 * 100 to 200; the branch taken depends on their groups.
	 */
	public static void main(String[] args) {
		RedundantMachine redundant = new RedundantMachine("redundant");
		Equipment e1 = new Equipment("e11");
		Equipment e2 = new Equipment("e12");

		Tuple t1 = TupleFactory.create(0, 200, TupleType.MCM, "mf1");
		Tuple t2 = TupleFactory.create(50, 200, TupleType.MCE, "mf2");

		List<RmesFailureComposite> fails = new ArrayList<>();
		fails.add(new RmesFailureComposite(100, 200) {
			{
				addUnit(new RmesFailureUnit(e1, t1, 1.00));
			}
		});
		fails.add(new RmesFailureComposite(100, 200) {
			{
				addUnit(new RmesFailureUnit(e2, t2, 1.00));
			}
		});
		int failBreakCount = PropagationUtils.getRedundantFailBreakCountNoEx(redundant);
		RmesPropagationHelperRedundantV2 helper = new RmesPropagationHelperRedundantV2();
		RmesFailureComposite fail = helper.process(fails, redundant, failBreakCount);
		System.out.println(fail);

	}

}
