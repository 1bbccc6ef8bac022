/*
 * Picks the equipment nodes with the highest failure cost and wraps each in a RiskBlock that
 * carries its failure cost and percentual incidence. Values are read from the tree-table columns
 * by index, in the layout the critical-analysis visitor fills (1 is incidence percentual, 3 is
 * failure cost), so those columns must already be populated. calculate walks the tree under
 * ssRoot, while calculateBySubsystemList takes a given list; one of them must run before
 * getRiskList returns anything but null.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.riskblock.RiskBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;

public class CriticalAnalysisRiskBlocksCalculator implements CAConstansts {
	
	@SuppressWarnings("unused")
	private static transient PluginLogger logger=PluginServices.getLogger(CriticalAnalysisRiskBlocksCalculator.class.getName());
	private Subsystem ssRoot;
	private TTSsColumn[] columns;
	/**
	 * Upper bound on the blocks kept. Zero yields an empty list, and a negative value makes the
	 * ArrayList constructor throw IllegalArgumentException.
	 */
	private int N_MAX_RISKBLOCKS;
	private Date from;
	private Date to;
	private Workspace ws;
	private Exception ex;
	private List<RiskBlock> riskList;
	private JDialog parentDialog;
	
	public CriticalAnalysisRiskBlocksCalculator(Subsystem ssRoot, TTSsColumn[] columns, int nMaxRiskBlocks, Date from, Date to) {
		this.ssRoot = ssRoot;
		this.columns = columns;
		this.N_MAX_RISKBLOCKS = nMaxRiskBlocks;
		this.from = from;
		this.to = to;
	}
	
	public void calculate() {
		final List<RiskBlock> eqList = new ArrayList<RiskBlock>();
		
		// Pre-order traversal visits ssRoot and its descendants, casting every node to Subsystem
		// and collecting only those typed as equipment.
		ssRoot.preOrden(new IMesNodeVisitor() {
			public void visit(IMesNode node) {
				Subsystem ss = (Subsystem)node;
				if(ss.getMesNodeType().isEquipment()) {
					RiskBlock rb = new RiskBlock();
					rb.subsystem = ss;
					rb.failCost = (Double)columns[3].getValueAt(ss);
					rb.incidencePercentual = (Double)columns[1].getValueAt(ss);
					eqList.add(rb);
				}
			}
		});
		
		// Arguments are swapped so the sort is descending by failure cost: costs 5, 12, 8 become
		// 12, 8, 5, and with a limit of 2 the kept blocks are 12 and 8.
		Collections.sort(eqList, new Comparator<RiskBlock>() {
			public int compare(RiskBlock o1, RiskBlock o2) {
				return Double.compare(o2.failCost, o1.failCost);
			}
		});
		riskList = new ArrayList<RiskBlock>(N_MAX_RISKBLOCKS);
		// If there are fewer equipments than the limit, all of them are kept.
		for(int i = 0; i < Math.min(N_MAX_RISKBLOCKS, eqList.size()); i++) {
			riskList.add(eqList.get(i));
		}
		ex = null;
	}
	
	public void calculateBySubsystemList(List<Subsystem> equipments) {
		final List<RiskBlock> eqList = new ArrayList<RiskBlock>();
		
		// Non-equipment entries in the given list are skipped; apart from that, selection and
		// ordering match calculate.
		for(Subsystem ss: equipments) {
				if(ss.getMesNodeType().isEquipment()) {
					RiskBlock rb = new RiskBlock();
					rb.subsystem = ss;
					rb.failCost = (Double)columns[3].getValueAt(ss);
					rb.incidencePercentual = (Double)columns[1].getValueAt(ss);
					eqList.add(rb);
				}
				
		}
		
		Collections.sort(eqList, new Comparator<RiskBlock>() {
			public int compare(RiskBlock o1, RiskBlock o2) {
				return Double.compare(o2.failCost, o1.failCost);
			}
		});
		riskList = new ArrayList<RiskBlock>(N_MAX_RISKBLOCKS);
		for(int i = 0; i < Math.min(N_MAX_RISKBLOCKS, eqList.size()); i++) {
			riskList.add(eqList.get(i));
		}
		ex = null;
	}

	public Exception getEx() {
		return ex;
	}

	public List<RiskBlock> getRiskList() {
		return riskList;
	}

	
	
	
}
