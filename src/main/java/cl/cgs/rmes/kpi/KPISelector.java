/*
 * Loads a KPI factory class by name through reflection and asks it for a subsystem's analysis
 * dialog. The class name is held in a static field that starts at a fixed default.
 */
package cl.cgs.rmes.kpi;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.kpi.AbstractKPIAnalisysDialog;

import java.awt.Frame;

import org.apache.log4j.Logger;

public abstract class KPISelector{
	
	private char type = 'C';
	private static final transient String CODELCO_FACTORY = "cl.cgeconsultores.mes.kpi.codelco.CodelcoKPIFactory";
	private static final transient String ESCONDIDA_FACTORY = "cl.cgeconsultores.mes.kpi.escondida.EscondidaKPIFactory";
	
	private static transient String factoryClass = CODELCO_FACTORY;
	
	private static transient Logger logger = Logger.getLogger(KPISelector.class.getName());
	
	
	@SuppressWarnings("unchecked")
	public static AbstractKPIAnalisysDialog getAnalisysDialog(Frame parent,boolean modal, Subsystem ss){
		
		Class clazz;
		logger.info("subsystem AbstractKPIAnalisysDialog........." + ss);
		try {
			// The class is looked up and instantiated on every call through its public no-argument
			// constructor. A class that does not implement IKPIFactory throws ClassCastException
			// out of this method.
			clazz = Class.forName(factoryClass);
		
			IKPIFactory factory = (IKPIFactory) clazz.newInstance();
			return factory.createAnalisysDialog(parent, modal, ss);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Reached only after a reflective failure has been printed, so callers must expect null.
		return null;
	}

}
