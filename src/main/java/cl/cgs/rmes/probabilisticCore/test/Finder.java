/*
 * Loads a workspace, builds the probabilistic tree and searches it depth-first for the first
 * PFractionRf node whose name contains a fixed text. test then prints that node's stored (t, r)
 * points and samples its reliability next to its complete reliability over [0, tf]. find leaves
 * its result in the fields found and pssFound, so it must run before they are read.
 */
package cl.cgs.rmes.probabilisticCore.test;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.storage.StorageOdb;
import cl.cgs.rmes.probabilistic.PCalculator;
import cl.cgs.rmes.probabilistic.PFractionRf;
import cl.cgs.rmes.probabilistic.PMultipleMachine;
import cl.cgs.rmes.probabilistic.PSubsystem;
import cl.cgs.rmes.probabilistic.RPoint;

import java.io.File;
import java.util.List;

public class Finder {

	private String path = "C:\\Users\\user\\Desktop\\Planta Test Prob 01\\test01_v3.rmes";
	
	public void test() {
		try {
			File file = new File (path);
			Workspace ws = StorageOdb.getInstance().createWorkspace(file);
			Chain chain = ws.getChain();
			PCalculator pc = new PCalculator (chain);
			PSubsystem pssRoot = pc.getRoot();
			
			find(pssRoot);
			
			// The found node is also cast to PMultipleMachine; if nothing matched, pssFound is
			// null and the following call throws, which the catch prints.
			PMultipleMachine pmm = (PMultipleMachine)pssFound;
			List<RPoint> timeToR = pmm.getReliabilityFunction().getTimeToR();
			for( RPoint p : timeToR) {
				System.out.println(p.t + "  " + p.r);
			}
			
			// Because the loop includes i=steps, it takes 1001 samples from 0 to tf inclusive,
			// e.g. tf=500 gives a step of 0.5.
			int steps = 1000;
			double t0 = 0;
			double tf = pssFound.getTf();
			double rate = (tf - t0) / steps;
			for (int i = 0; i <= steps ; i++)	{
				double t = rate * i + t0;
				double r1 = pssFound.getReliability(t);
				double r2 = pssFound.getCompleteReliability(t);
				System.out.println(t + "  " + r1 + "  " + r2); 
			}
			
		}	catch(Exception ex)	{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Once found is set, later matching nodes are ignored, so only the first match in traversal
	 * order is kept.
	 */
	private boolean found = false;
	private PSubsystem pssFound = null;
	
	/**
	 * Recursion goes only into non-equipment nodes, and a matching node is not searched further.
	 */
	private void find(PSubsystem pss) {
		
		if(!found && pss instanceof PFractionRf && pss.getName().contains("1Y 2 TERCIARIO") ) {
			pssFound = pss;
			found = true;
		} else if(!pss.isEquipment()) {
			List<PSubsystem> children = pss.getChilds();
			for(PSubsystem child : children) {
			    
				find(child);
			}
		}
	}
	
	public static void main(String[] args)	{
		Finder test = new Finder();
		test.test();
	}
}
