/*
 * Shared state for the stockpile screens: the chain, fixed at construction, plus the chosen
 * interval and the selected stockpile, both null until a calculation stores them.
 */
package cl.cgs.rmes.calculators.stockpile;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

public class StockPileContext {

	private Chain chain;
	private IInterval fullInterval;
	private StockpileMachine selectedSp;

	public StockPileContext(Chain chain) {
		this.chain = chain;
	}

	public Chain getChain() {
		return chain;
	}

	/**
	 * Stays null until set; while it is null StockPileChart draws an empty series.
	 */
	public IInterval getFullInterval() {
		return fullInterval;
	}

	public void setFullInterval(IInterval fullInterval) {
		this.fullInterval = fullInterval;
	}

	public StockpileMachine getSelectedSp() {
		return selectedSp;
	}

	public void setSelectedSp(StockpileMachine selectedSp) {
		this.selectedSp = selectedSp;
	}

}
