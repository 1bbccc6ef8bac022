/*
 * Pair of callbacks over node type A for notifying and reacting to changes.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

public interface IImportedDataObserver<A extends IMesNode>{	
	
	public void notifyObservers(A  node);
	
	public void updateOnChange(A  node);
	
	
}
