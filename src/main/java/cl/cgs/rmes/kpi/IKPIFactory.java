/*
 * Creates the KPI analysis dialog for a subsystem, owned by a parent frame.
 */
package cl.cgs.rmes.kpi;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.kpi.AbstractKPIAnalisysDialog;

import java.awt.Frame;

public interface IKPIFactory {

	public AbstractKPIAnalisysDialog createAnalisysDialog(Frame parent,boolean modal, Subsystem ss);
	
}
