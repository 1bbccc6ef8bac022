/*
 * Holds a plain snapshot of a subsystem: name, nickname, node type, impact and minimum-to-work
 * count. Child snapshots are added by callers through addChild. toSubsystem rebuilds a new
 * subsystem of the matching concrete class from the stored values. It does not rebuild the
 * children, so a caller that needs the tree walks getChilds and links the results itself.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.common.ParallelMachine;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.StandbyMachine;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

import java.util.ArrayList;
import java.util.List;

public class SubsystemStructure {

    private String name;
    private String nick;
    private MesNodeType type;
    private double impact;
    private int minToWork;
    /**
     * Returned directly by getChilds, so changes made through that list and through addChild
     * affect the same list.
     */
    private List<SubsystemStructure> childs;
    
    public SubsystemStructure(Subsystem ss) {
        this.name = ss.getName();
        this.nick = ss.getNickname();
        this.type = ss.getMesNodeType();
        this.impact = ss.getImpact();
        this.minToWork = ss.getMinToWork();
        // Starts empty; the source subsystem's children are not copied.
        this.childs = new ArrayList<SubsystemStructure>();
    }
    
    public void addChild(SubsystemStructure sss) {
        this.childs.add(sss);
    }
    
    public List<SubsystemStructure> getChilds() {
        return this.childs;
    }
    
    public Subsystem toSubsystem() {
        Subsystem ss;
        // Each listed node type maps to one concrete class built from the name and nickname; any
        // other value throws a RuntimeException naming the type, and a null type fails at the
        // switch.
        switch (this.type) {
            case EQUIPMENT: ss = new Equipment(this.name, this.nick); break;
            case FRACTION: ss = new FractionMachine(this.name, this.nick); break;
            case LINEAR: ss = new LinearMachine(this.name, this.nick); break;
            case PARALLEL: ss = new ParallelMachine(this.name, this.nick); break;
            case REDUNDANT: ss = new RedundantMachine(this.name, this.nick); break;
            case STANDBY: ss = new StandbyMachine(this.name, this.nick); break;
            case STOCKPILE: ss = new StockpileMachine(this.name, this.nick); break;
            default: throw new RuntimeException("Tipo no soportado: " + this.type);
        }
        ss.setImpact(this.impact);
        // Only fraction and redundant machines receive the stored minimum-to-work value; for the
        // other types it is ignored.
        if(ss instanceof FractionMachine) {
            FractionMachine fm = (FractionMachine) ss;
            fm.setMinToWork(this.minToWork);
        } else if(ss instanceof RedundantMachine) {
            RedundantMachine rm = (RedundantMachine) ss;
            rm.setMinToWork(this.minToWork);
        }
        return ss;
    }
}
