/*
 * Combines several failure composites on a linear machine into one composite built from
 * per-section units. A SectionProcessor takes the list and a unit comparator bound to the machine,
 * splits the units into sections and exposes them as a grid indexed by composite and section. For
 * each section, the units of that section's type are filtered out. A lone unit passes through, and
 * several are merged into one unit on the machine with a combined type and failure mode.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.historic.TupleFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RmesPropagationHelperLinearV2 implements RmesPropagationHelperLinear {

	/**
	 * Reused across calls; process sets the machine on it before each use.
	 */
	private final RmesPropagationHelperLinearUnitComparator unitComparator = new RmesPropagationHelperLinearUnitComparator();

	public RmesPropagationHelperLinearV2() {
		this(Configuration.getInstance());
	}

	public RmesPropagationHelperLinearV2(Configuration conf) {//NOSONAR
	}

	@Override
	public RmesFailureComposite process(List<RmesFailureComposite> fails, IMesNode linear) {
		if (fails.size() == 1) {
			return fails.get(0);
		}
		unitComparator.setLinear(linear);
		SectionProcessor processor = new SectionProcessor(fails, unitComparator);
		processor.process();
		// The output span comes from the first entry, so the entries are expected to cover the
		// same from and to.
		int from = fails.get(0).getFrom();
		int to = fails.get(0).getTo();
		int n = fails.size();
		int m = processor.getSectionCount();
		RmesFailureComposite composite = new RmesFailureComposite(from, to);
		for (int j = 0; j < m; j++) {
			FailureType sectionType = processor.getSectionType(j);
			List<RmesFailureUnit> filterUnitsByType = new ArrayList<>(n);
			for (int i = 0; i < n; i++) {
				RmesFailureUnit unit = processor.getUnit(i, j);
				// A composite may have no unit in this section.
				if (unit != null) {
					// MC sections accept any MC subtype, so MCM and MCE units are grouped
					// together; other sections need an exact type match.
					if (sectionType.isMc()) {
						if (unit.getType().isMc()) {
							filterUnitsByType.add(unit);
						}
					} else {
						if (sectionType == unit.getType()) {
							filterUnitsByType.add(unit);
						}
					}
				}
			}
			// A lone matching unit keeps its own equipment, tuple and impact.
			if (filterUnitsByType.size() == 1) {
				composite.addUnit(filterUnitsByType.get(0));
				continue;
			}
			// The merged impact is that of the first matching unit, not a sum or a maximum.
			double impact = filterUnitsByType.get(0).getImpact();
			FailureType ftAux = sectionType;
			// Mixed MC subtypes collapse to MCG: MCM plus MCE gives MCG, while two MCM units stay
			// MCM.
			if (sectionType.isMc()) {
				for (RmesFailureUnit fut : filterUnitsByType) {
					FailureType ft2 = fut.getType();
					if (!ftAux.equals(ft2)) {
						ftAux = FailureType.MCG;
						break;
					}
				}
			}
			String fm = filterUnitsByType.get(0).getTuple().getFailureModeId();
			// Units without a failure mode are ignored. If two modes differ, the result becomes
			// "varios " plus the type name, with "MC" used for any MC type; for example, "mf1" and
			// "mf2" under MCG become "varios MC".
			if (fm != null) {
				for (RmesFailureUnit fut : filterUnitsByType) {
					String fm2 = fut.getTuple().getFailureModeId();
					if (fm2 == null) {
						continue;
					}
					if (!fm.equals(fm2)) {
						String typeStr = ftAux.isMc() ? "MC" : ftAux.name();
						fm = "varios " + typeStr;
						break;
					}
				}
			}
			// The merged tuple starts at the composite's from, and its unit is charged to the
			// machine rather than to any equipment.
			RmesPropagationTuple tuple = new RmesPropagationTuple(from, ftAux);
			tuple.setFailureModeId(fm);
			composite.addUnit(new RmesFailureUnit(linear, tuple, impact));
		}
		return composite;
	}

	/**
	 * Sample run with two composites over 0 to 60 whose units carry MC, MP, DO and DONP types; the
	 * result's units are reversed before printing.
	 */
	public static void main(String[] args) {
		int from = 0;
		int to = 60;
		LinearMachine linear = new LinearMachine("linear");

		Equipment e11 = new Equipment("e11");
		Equipment e12 = new Equipment("e12");
		Equipment e13 = new Equipment("e13");
		Equipment e14 = new Equipment("e14");

		Equipment e21 = new Equipment("e21");
		Equipment e22 = new Equipment("e22");
		Equipment e23 = new Equipment("e23");

		Tuple t11 = TupleFactory.create(from, to, TupleType.MCM, "mf1");
		Tuple t12 = TupleFactory.create(from, to, TupleType.MCE, "mf2");
		Tuple t13 = TupleFactory.create(from, to, TupleType.MP, "md1");
		Tuple t14 = TupleFactory.create(from, to, TupleType.DO, "md2");

		Tuple t21 = TupleFactory.create(from, to, TupleType.MCM, "mf1");
		Tuple t22 = TupleFactory.create(from, to, TupleType.MP, "md1");
		Tuple t23 = TupleFactory.create(from, to, TupleType.DONP, "md2");

		List<RmesFailureComposite> fails = new ArrayList<>();
		RmesFailureComposite c1 = new RmesFailureComposite(from, to);
		RmesFailureUnit unit11 = new RmesFailureUnit(e11, t11, 0.3);
		RmesFailureUnit unit12 = new RmesFailureUnit(e12, t12, 0.2);
		RmesFailureUnit unit13 = new RmesFailureUnit(e13, t13, 0.3);
		RmesFailureUnit unit14 = new RmesFailureUnit(e14, t14, 0.1);
		c1.addUnit(unit11);
		c1.addUnit(unit12);
		c1.addUnit(unit13);
		c1.addUnit(unit14);
		fails.add(c1);

		RmesFailureComposite c2 = new RmesFailureComposite(from, to);
		RmesFailureUnit unit21 = new RmesFailureUnit(e21, t21, 0.3);
		RmesFailureUnit unit22 = new RmesFailureUnit(e22, t22, 0.2);
		RmesFailureUnit unit23 = new RmesFailureUnit(e23, t23, 0.3);
		c2.addUnit(unit21);
		c2.addUnit(unit22);
		c2.addUnit(unit23);
		fails.add(c2);

		RmesPropagationHelperLinearV2 helper = new RmesPropagationHelperLinearV2();
		RmesFailureComposite fail = helper.process(fails, linear);
		Collections.reverse(fail.getUnits());
		System.out.println(fail);
	}

}
