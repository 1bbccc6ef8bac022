/*
 * Loads and restores a workspace, prints the counts of configuration nodes and equipment nodes and
 * the tree depth, then prints the largest gap between complete and estimated reliability. The gap
 * is found by a post-order visit of every probabilistic node, each sampled over its own time
 * range. Each count comes from a fresh visitor run in pre-order over the subsystem tree, so counts
 * start at zero on every call.
 */
package cl.cgs.rmes.probabilisticCore.test;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.propagationRf.IMesNodeVisitor;
import cl.cgs.rmes.main.storage.StorageOdb;
import cl.cgs.rmes.probabilistic.PCalculator;
import cl.cgs.rmes.probabilistic.PSubsystem;

import java.io.File;

public class RealibilityErrorTest {

	private String path = "D:\\Acme\\Mes_Folder\\testing\\probabilisticos\\Interpolacion\\ProbTest01\\test.rmes";
	
	public void test() {
		try	{
			File file = new File (path);
			Workspace ws = StorageOdb.getInstance().createWorkspace(file);
			ws.restore();
			Chain chain = ws.getChain();
			Subsystem ssRoot = chain.getRootSubsystem();
			int confs = getConfigurationCount(ssRoot);
			int blocks = getBlockCount(ssRoot);
			int levels = getLevels(ssRoot);
			System.out.println(confs + "  " + blocks + "  " + levels);
			PCalculator pc = new PCalculator (chain);
			PSubsystem pssRoot = pc.getRoot();
			ErrorVisitor errorVisitor = new ErrorVisitor();
			pssRoot.postOrden(errorVisitor);
			double error = errorVisitor.getError();
			System.out.println(error);
		}	catch(Exception ex)	{
			ex.printStackTrace();
		}
	}
	
	private class ErrorVisitor implements IMesNodeVisitor<PSubsystem>	{
		
		/**
		 * The starting value is the smallest positive double, not zero or a negative number, so if
		 * every gap is exactly zero the reported value stays at that tiny positive number.
		 */
		private double error = Double.MIN_VALUE;
		
		@Override
		public void visit(PSubsystem pss) {
			double pssError = getReliabilityCurvesError (pss);
			if(pssError > error) {
				error = pssError;
			}
		}
		
		public double getError() {
			return error;
		}
	}
	
	/**
	 * Takes 1000 samples from 0 up to but not including tf, e.g. tf=2000 gives delta 2, and
	 * returns the largest absolute difference between getCompleteReliability and getReliability.
	 */
	public double getReliabilityCurvesError(PSubsystem pss) {
		
		double max = Double.MIN_VALUE;
		
		int steps = 1000;
		double t_limit = pss.getTf();
		double delta = t_limit / steps;
		
		for(int i = 0 ;i < steps ; i++ ) {
			double x= delta*i;
			double y_real = pss.getCompleteReliability(x);
			double y_est = pss.getReliability(x);
			double error = Math.abs(y_real - y_est);
			if(error > max) {
				max = error;
			}
		}
		return max;
	}
	
	private int getConfigurationCount(Subsystem ssRoot) {
		ConfigurationCountVisitor visitor = new ConfigurationCountVisitor();
		ssRoot.preOrden(visitor);
		return visitor.count;
	}
	
	/**
	 * Counts nodes that are not equipment, i.e. configurations; the count field is read after the
	 * traversal ends.
	 */
	private class ConfigurationCountVisitor implements IMesNodeVisitor<Subsystem>	{
		
		public int count = 0;
		
		@Override
		public void visit(Subsystem node) {
			if(!node.isEquipment())	{
				count++;
			}
		}
	}
	
	private int getBlockCount(Subsystem ssRoot) {
		BlockCountVisitor visitor = new BlockCountVisitor();
		ssRoot.preOrden(visitor);
		return visitor.count;
	}
	
	/**
	 * Counts equipment nodes, the leaves of the tree that the other visitors descend through.
	 */
	private class BlockCountVisitor implements IMesNodeVisitor<Subsystem>	{
		
		public int count = 0;
		
		@Override
		public void visit(Subsystem node) {
			if(node.isEquipment())	{
				count++;
			}
		}
	}
	
	private int getLevels(Subsystem ssRoot) {
		LevelsVisitor visitor = new LevelsVisitor ();
		ssRoot.preOrden(visitor);
		return visitor.levels;
	}
	
	/**
	 * Each node's depth is its number of ancestors, found by walking getParent until null, so the
	 * root is 0 and root, configuration, equipment gives 2; the largest depth seen is kept.
	 */
	private class LevelsVisitor implements IMesNodeVisitor<Subsystem> {
		
		public int levels = 0;
		
		@Override
		public void visit(Subsystem node) {
			Subsystem parent = node.getParent();
			int ssLevel = 0;
			while(parent != null) {
				ssLevel++;
				parent = parent.getParent();
			}
			if(ssLevel > levels) {
				levels = ssLevel;
			}
		}
	}
	
	
	
	public static void main(String[] args) {
		RealibilityErrorTest test = new RealibilityErrorTest();
		test.test();
	}
}
