/*
 * Holds a restored workspace's chain summary and root node in public fields, with setters that
 * accept only a LinearNode as the root.
 */
package cl.cgs.rmes.converter.core;

public class WorkspaceRestore {
	public ChainData chainData;

	public ChainData getChainData() {
		return chainData;
	}

	public RmesNode getRootNode() {
		return rootNode;
	}
	public void setChainData(ChainData chainData) {
		this.chainData = chainData;
	}
	public void setRootNode(LinearNode linear) {
		this.rootNode = linear;
	}

	public RmesNode rootNode;

}
