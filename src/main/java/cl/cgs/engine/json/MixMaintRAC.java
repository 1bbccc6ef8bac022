/*
 * Wraps a list of MixMaintJson entries, kept by reference and null until set.
 */
package cl.cgs.engine.json;

import java.util.List;

public class MixMaintRAC {
	List<MixMaintJson> mixMaintList;

	public List<MixMaintJson> getMixMaintList() {
		return mixMaintList;
	}

	public void setMixMaintList(List<MixMaintJson> mixMaintList) {
		this.mixMaintList = mixMaintList;
	}

}
