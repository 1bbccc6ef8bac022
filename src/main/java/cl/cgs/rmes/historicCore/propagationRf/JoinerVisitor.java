package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.PropagationContext;
import cl.cgs.rmes.historicCore.util.PropagationData;

import java.util.Iterator;
import java.util.List;

public class JoinerVisitor implements IMesNodeSafeVisitor{

	private PropagationContext context;
	
	private int option;
	
	public void setContext(PropagationContext context) {
		this.context = context;
	}

	public void setOption(int option) {
		this.option = option;
	}

	@Override
	public void visit(IMesNode node) throws VisitException {
		// Equipment nodes are skipped; only aggregating nodes have their failures joined.
		if(!node.getMesNodeType().isEquipment()){
			
			// option selects the cache slot, e.g. 0 off-line or 1 on-line as filled by
			// PropagationVisitor.
			PropagationData pd = context.getCache(node, option);
			
			List<IFailure> failList = pd.getFailures();
			process(failList);
		}
	}

	/**
	 * Une interrupciones consecutivas de un mismo equipo.
	 * Las interrupciones que se unen deben cumplir cuatro condiciones:
	 * 		1.- Ser del mismo tipo.
	 * 		2.- Tener la misma tasa de impacto.
	 * 		3.- Tener la misma fecha de origen, si ODC está activo.
	 * 		4.- Tener intervalos consecutivos.
	 * En caso de que las interrupciones unidas son compuestas, las mismas
	 * deben cumplir las siguientes condiciones:
	 * 		1.- Tener el mismo número de fallas unitarias.
	 * 		2.- Todas sus fallas unitarias deben cumplir las condiciones 
	 * anteriores.
	 * @param fails Lista de interrupciones de un equipo.
	 */
	public void process(List<IFailure> fails) {
		// The list must be in time order; before is extended in place and absorbs each joined
		// next, so chains of three or more merge into one.
		if(!fails.isEmpty()){
			Iterator<IFailure> iterator = fails.iterator();
			IFailure before = iterator.next();
			while(iterator.hasNext()){
				IFailure next = iterator.next();
				if(areJoinables(before, next)){
					// Removal goes through the iterator so the running traversal stays valid.
					iterator.remove();
					before.setTo(next.getTo());
				}
				else{
					before = next;
				}
			}
		}
	}
	
	/**
	 * Determina si dos interrupciones pueden ser unidas
	 * @param before Interrupción anterior.
	 * @param next Interrupción posterior.
	 * @return True si son unidas false en otro caso.
	 */
	private boolean areJoinables(IFailure before, IFailure next) {
		// Intervals must touch exactly: before's end equal to next's start, gaps or overlaps never
		// join.
		if(before.getTo() != next.getFrom()){
			return false;
		}
		// A composite and a unit are never joined.
		if(before.isComposite() && next.isComposite()){
			return areJoinablesComposite(before, next);
		}
		else if(!before.isComposite() && !next.isComposite()){
			return areJoinablesUnitary(before, next);
		}
		else{
			return false;
		}
	}
	/**
	 * Determina si dos interrupciones compuestas pueden ser unidas.
	 * Ver condiciones en el método {@link #process(List)}.
	 * @param before Interrupción anterior.
	 * @param next Interrupción posterior.
	 * @return True si son unidas false en otro caso.
	 */
	private boolean areJoinablesComposite(IFailure before, IFailure next){
		int n = before.getElementCount();
		int m = next.getElementCount();
		
		if(n != m){
			return false;
		}
		//verificamos el orDate de las compuestas.
		if(context.isOdcActive() && before.getOrDate() != next.getOrDate()){
			return false;
		}
		
		// Elements are compared position by position, so equal sets in a different order do not
		// join.
		for(int i=0;i<n;i++){
			IFailure f1 = before.getElementAt(i);
			IFailure f2 = next.getElementAt(i);
			if(!areJoinablesUnitary(f1, f2)){
				return false;
			}
		}
		return true;
	}
	/**
	 * Determina si dos interrupciones unitarias pueden ser unidas.
	 * Ver {@link #process(List)}.
	 * @param before Interrupción anterior.
	 * @param next Interrupción posterior.
	 * @return True si son unidas false en otro caso.
	 */
	private boolean areJoinablesUnitary(IFailure before, IFailure next) {
		if(before.getType() != next.getType()){
			return false;
		}
		if(before.getImpactInt() != next.getImpactInt()){
			return false;
		}
		// The original date only matters while ODC is active.
		if(context.isOdcActive()){
			return before.getOrDate() == next.getOrDate();
		}
		return true;
	}
}
