/*
 * Computes the probability that at least mtw of n independent units work, given each unit's
 * working probability in r. calculate uses a closed form when mtw is 1 and otherwise walks a
 * pruned binary tree of unit states, adding into a Context shared by every recursive call. full
 * reaches the same kind of sum by scoring every event that BinaryPermutation returns, with no
 * pruning. main loads a workspace, finds a redundant node and prints its computed availability
 * next to the Rushdi result for its children's availabilities.
 */
package cl.cgs.rmes.probabilisticCore.core;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.ISearchCriteria;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.main.storage.StorageOdb;
import cl.cgs.rmes.probabilistic.PCalculator;
import cl.cgs.rmes.utilities.math.BinaryPermutation;

import java.io.File;
import java.util.List;

public final class RedundantReliabilityCalculator {
	
	/**
	 * With mtw 1 the system fails only when every unit fails, so the result is 1 minus the product
	 * of failure probabilities, e.g. r={0.9,0.8} gives 1-0.1*0.2=0.98.
	 */
	public static double calculate (double[] r , int mtw)    {
		
		if (mtw == 1){
			double p = 1;
			for (int i = 0; i < r.length ; i ++){
				p *= (1-r[i]);
			}
			return 1 - p;
		}
		
		// The two calls root the tree with the first unit working (bit 1) and failing (bit 0);
		// both write into the same ctx, so sumatory ends as the total over both halves. r must
		// have at least one entry, since index 0 is always read.
		Context ctx = new Context (r, mtw);
		binarySearch (ctx, 1 , 1 , 0 , 0);
		binarySearch (ctx, 1 , 0 , 0 , 0);	
		return ctx.sumatory;
	}
	
	/**
	 * Recorre recursivamente los estados (funcionando/falla) de cada equipo,
	 * acumulando la probabilidad de los estados con al menos mtw equipos
	 * funcionando. Se poda la rama cuando los equipos restantes no alcanzan
	 * el minimo requerido.
	 * 
	 * @param ctx
	 * @param productory
	 * @param bit
	 * @param workingCount
	 * @param index
	 */
	private static void binarySearch (
			Context ctx , double productory,
			int bit, int workingCount, 
			int index)	{
		
		// Each level multiplies in the chosen unit's factor, r for working or 1-r for failed, so a
		// leaf holds the probability of one full state.
		productory *= bit == 1?ctx.r[index]:(1-ctx.r[index]);
		workingCount += bit;
			
		if (index == ctx.r.length - 1){
			if (workingCount >= ctx.mtw)	{
				ctx.sumatory += productory;	
			}
		}	else if (ctx.r.length - (index + 1) >= ctx.mtw - workingCount)	{
			binarySearch (ctx,productory,1,workingCount,index+1);
			binarySearch (ctx,productory,0,workingCount,index+1);
		}	
	}
	
	/**
	 * Holds the inputs and the running sum shared by all recursive calls, so results need no
	 * return value.
	 */
	private static class Context	{
		private double[] r; 
		private int mtw;
		private double sumatory = 0;
		
		private Context (double[] r, int mtw)	{
			this.r = r;
			this.mtw = mtw;
		}
	}
	
	/**
	 * Each event is read as a flag per unit (1 working), and the state's probability is added when
	 * its working count reaches minToWork. The loop ends when next returns null.
	 */
	public static double full (double[] r,int minToWork){
		
	    double sum = 0;
		
		BinaryPermutation bp = new BinaryPermutation(r.length);
		byte[] event = null;
		
		while ((event = bp.next())!=null)  {
			
			double probability = 1;
			double working = 0;
			
			for (int i=0;i<r.length;i++) {
				if (event[i]==1) {
					probability *= r[i];
					working += 1;
				} else {
					probability *= 1-r[i];
				}
			}		
			
			sum += working >= minToWork?probability:0;
		}
		
		return sum;
	
	}
	
	/**
	 * The search result is cast to RedundantMachine, so the first node it returns must be of that
	 * type.
	 */
	public static void main (String[] args)	{
		
		try	{
			File file = new File ("/home/user/rmes-files/000/planta_chica_world_v4.rmes");
			Workspace ws = StorageOdb.getInstance().createWorkspace(file);
			Chain chain = ws.getChain();

			PCalculator pc = new PCalculator (chain);
			
			Subsystem ssRoot = chain.getRootSubsystem();
			RedundantMachine red = (RedundantMachine)ssRoot.search(new ISearchCriteria() {
				@Override
				public boolean isFound(Subsystem ss) {
					return ss.getMesNodeType() == MesNodeType.REDUNDANT;
				}
			});
			double availExp = pc.getAvailability(red);
			System.out.println("avail: " + availExp);
			int mtw = red.getMinToWork();
			System.out.println("mtw: " + mtw);
			
			List<Subsystem> childs = red.getChilds();
			double[] avails = new double[childs.size()];
			int i = 0;
			for(Subsystem child : childs) {
				avails[i++] = pc.getAvailability(child);
				System.out.println(pc.getAvailability(child));
			}
			
			double rushdi = Rushdi.rushdi(avails, mtw);
			System.out.println("rushdi: " + rushdi);
			
		}	catch(Exception ex)	{
			ex.printStackTrace();
		}
	}
}
