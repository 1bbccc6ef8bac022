/*
 * Holds the OEE settings of one subsystem: one failure-mode catalog per OeeTupleType, the quality
 * and performance factors, an instant capacity, fourteen on/off parameter flags and a result
 * holder. The catalog list is sized from the enum, and getCatalog reaches a slot through
 * OeeTupleType.getIndex, so list positions follow that index and not declaration order. persist
 * writes the catalogs and the three numbers under fixed names, and restore reads them back under
 * the same names. The flags, the subsystem and the result data are not written by persist.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.common.Subsystem;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.ArrayList;
import java.util.List;

public class OeeSubsystemSettingsImpl implements OeeSubsystemSettings {

	private double quality;
	private double performance;
	private double instantCapacity;
	private final List<OeeFailureModeCatalog> catalogList;
	private final boolean use[];
	private final OeeResultData resultData = new OeeResultData();
	private Subsystem ssSelected;

	public OeeSubsystemSettingsImpl(Subsystem ss) {
		this.ssSelected = ss;
		OeeTupleType[] values = OeeTupleType.values();
		int n = values.length;
		// One empty catalog per constant, 11 in all, so every index 0..10 from getIndex has a slot
		// before any get call.
		catalogList = new ArrayList<OeeFailureModeCatalog>(n);
		for (int i = 0; i < n; i++) {
			catalogList.add(new OeeFailureModeCatalog());
		}

		// isUse and setUse index this array directly, so a param outside 0..13 throws
		// ArrayIndexOutOfBoundsException.
		use = new boolean[14];
		for (int param = 0; param < use.length; param++) {
			// por defecto solo se usan los parametros 0, 2, 3, 4, 5 y 6
			use[param] = !(param == 1 || param == 8 || param == 11 || param == 7
					|| param == 9 || param == 10
					|| param == 13 || param == 12);
		}

		quality = 1;
		performance = 1;
		instantCapacity = 0;
	}

	@Override
	public OeeFailureModeCatalog getCatalog(String ttName) {
		// Throws IllegalArgumentException for a name that is not a constant name. For example,
		// "MC" gives index 4, the fifth catalog.
		OeeTupleType tt = OeeTupleType.valueOf(ttName);
		return catalogList.get(tt.getIndex());
	}

	@Override
	public double getQuality() {
		return quality;
	}

	@Override
	public void setQuality(double quality) {
		this.quality = quality;
	}

	@Override
	public double getPerformance() {
		return performance;
	}

	@Override
	public void setPerformance(double performance) {
		this.performance = performance;
	}

	@Override
	public double getInstantCapacity() {
		return instantCapacity;
	}

	public void setInstantCapacity(double instantCapacity) {
		this.instantCapacity = instantCapacity;
	}

	public ODBElement persist(ODBContext ctx) throws ODBException {
		ODBElement e = ctx.createElement(getDescriptorName());
		e.addReferencesGroup("catalogList", "catalog", catalogList, ctx);
		e.setAttribute("quality", quality);
		e.setAttribute("performance", performance);
		e.setAttribute("instantCapacity", instantCapacity);
		return e;
	}

	@Override
	public String getDescriptorName() {
		return "OeeFailureModeModel";
	}

	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		// Reads back into the list built in the constructor, using the group name "catalogList"
		// that persist writes.
		e.getReferencesGroup("catalogList", catalogList, ctx);
		// These defaults of 1, 1 and 0 match the constructor, so an element with no such attribute
		// restores to a fresh object's values.
		quality = e.getAttributeAsDouble("quality", 1);
		performance = e.getAttributeAsDouble("performance", 1);
		instantCapacity = e.getAttributeAsDouble("instantCapacity", 0);
	}

	public OeeSubsystemSettings duplicate() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public Subsystem getSubsystem() {
		return ssSelected;
	}

	@Override
	public boolean isUse(int param) {
		return use[param];
	}

	@Override
	public void setUse(int param, boolean value) {
		use[param] = value;
	}

	@Override
	public OeeResultData getResultData() {
		return resultData;
	}

}
