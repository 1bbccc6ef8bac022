/*
 * Holds the title, time interval and selected subsystem used as header data for an export.
 */
package cl.cgs.production.ui;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

public class ProducctionInputExporterHeaderInfo {
	private String title;
	private IInterval interval;
	private Subsystem ssSelected;
	
	/**
	 * Leaves title, interval and ssSelected null until they are set through the other constructor.
	 */
	public ProducctionInputExporterHeaderInfo(){
		
	}

	public ProducctionInputExporterHeaderInfo(String titulo, IInterval dataInterval, Subsystem ssSelected) {
		this.title = titulo;
		this.interval = dataInterval;
		this.ssSelected = ssSelected;
	}

	public String getTitle() {
		return title;
	}

	public IInterval getInterval() {
		return interval;
	}
	
	public Subsystem getSsSelected(){
		return this.ssSelected;
	}
}
