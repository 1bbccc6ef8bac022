package cl.cgs.rmes.ide.imported.historic;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.SubsystemVisitorI;

import java.util.Date;
import java.util.Vector;

/**
 * Permite crear visualizar la disponibilidad 
 * de un conjunto de subsistemas.
 *
 */

public class HistoricAvailabilityGraphicVisitor implements SubsystemVisitorI {
    /**
     * Starts empty and only grows; each visit appends one panel, so a subsystem visited twice gets
     * two panels.
     */
    private Vector<SubsystemGraphicAvailabilityPanel> panels;
    private Date date;
    
    /**
     * Every panel this visitor creates shares this one date.
     */
    public HistoricAvailabilityGraphicVisitor(Date date){
        super();
        this.panels = new Vector<SubsystemGraphicAvailabilityPanel>(0);
        this.date = date;
    };
    
    /**
     * Visitor method. Adds a swing component that 
     * represents the subsystem availability for the date 
     */
    public void visit(Subsystem ss){
        panels.add(new SubsystemGraphicAvailabilityPanel(ss,date));
    };
    
    /**
     * Returns the live vector, not a copy, so later visits show up in a list already handed out.
     */
    public Vector<SubsystemGraphicAvailabilityPanel> getPanels(){
        return this.panels;
    };
};
