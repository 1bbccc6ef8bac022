package cl.cgs.rmes.common;

import cl.cgs.math.tools.MathUtilities;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.List;

/**
 * Clase qie contiene toda la informaci&oacute;n correspondiente a una <br/>
 * maquina fraccional con subsistemas.
 */
public class FractionMachine extends MultipleMachine {

    /**
     * Variable usada para especificar el versionamiento para la serialización. <br/>
     * Si se realizan cambios a esta clase, si no se actualiza <br/>
     * serialVersionUID, los objetos futuros o deserializados previamente <br/>
     * con versiones diferentes no se podran cargar (Lanzando una excepion) <br/>
     */
    final static long serialVersionUID = 1L;

    /**
     * Tipo de modelado fraccional.
     */
    private static transient int SIMPLE_FRACTION_MODEL = 0;

    /**
     * Tipo de modelado fraccional c/redundancia.
     */
    private static transient int REDUNDANT_FRACTION_MODEL = 1;
    /**
     * Si los subsistemas son iguales o distintos.
     */
    protected boolean alikeSystems = false;

    /**
     * N&uacute;mero M&iacute;nimo de Sub-Sistemas que tienen que <br/>
     * estar trabajando o en ciclo para que el subsistema funcione.
     */
    protected int minToWork;


    /**
     * Crea un Sub-Sistema. <BR>
     */
    public FractionMachine() {
        super();
    }

    /**
     * Crea un Sub-Sistema. <BR>
     *
     */
    public FractionMachine(String name) {
        this(name, name);
    }

    public FractionMachine(String name, String nick) {
        super(name, nick);
    }

    /**
     * Recomputes child impacts after changes made elsewhere.
     */
    public void notifyChanges() {
        updateChildImpact();
    }

    /**
     * Obtiene el Total de Subsistemas del subsistema. <BR>
     *
     * @return un <b>int</b> con el n&uacute;mero Total de Subsistemas del subsistema. <BR>
     */
    public int getTotalSubsystems() {
        return subsystems.size();
    }

    /**
     * Especifica m&iacute;nimo de Sub-Sistemas <br/>
     * que tienen que estar trabajando o en ciclo. <br/>
     *
     * @param value n&uacute;mero m&iacute;nimo de Sub-Sistemas <br/>
     */
    public void setMinToWork(int value) {
        setMinToWork(value, true);
    }

    /**
     * Especifica m&iacute;nimo de Sub-Sistemas <br/>
     * que tienen que estar trabajando o en ciclo. <br/>
     *
     * @param value n&uacute;mero m&iacute;nimo de Sub-Sistemas <br/>
     * @param notifyChanges si se debe notificar cambios o no.
     */
    public void setMinToWork(int value, boolean notifyChanges) {
        // Stores the value only: notifyChanges is ignored and child impacts are not recomputed,
        // and there is no range check.
        minToWork = value;
    }

    /**
     * Obtiene el m&iacute;nimo de Sub-Sistemas desde que es construido.
     *
     * @return un <b>int</b> con el m&iacute;nimo de Sub-Sistemas desde que es construido. <BR>
     */
    @Override
    public int getMinToWork() {
        return minToWork;
    }

    /**
     * Obtiene la sumatoria de los impactos de cada sub hijo.
     *
     * @return un <b>double</b> con la sumatoria de los impactos de cada sub hijo. <BR>
     */
    public double getSubsystemImpactSum() {
        double impacts = 0;
        for (int i = 0; i < subsystems.size(); i++) {
            impacts += subsystems.get(i).getImpact();
        }
        return impacts;
    }

    /**
     * Obtiene la sumatoria del impactos desde cada sub hijo sin considerar el seleccionado.
     *
     * @param s un sin considerar la sumatoria desde cada sub hijo. <BR>
     */
    public double getImpactAdd(Subsystem s) {
        double impacts = 0;
        for (int i = 0; i < subsystems.size(); i++) {
            // Compares by identity, so an equal but different object is still added up.
            if (subsystems.get(i) != s) {
                impacts += subsystems.get(i).getImpact();
            }
        }
        return impacts;
    }

    /**
     * Si se es posible borrar de acuerdo al modelo de Maquina Fraccional. <br/>
     * Revisa el total de subsistemas.
     *
     * @param count cuantos se pretende eliminar.
     */
    @Override
    public boolean canDelete(int count) {
        // Allows deleting only if at least two subsystems remain; for example with 4 children,
        // count 2 is allowed and count 3 is not.
        return getSubsystemsCount() >= (count + 2);
    }

    /**
     * Borra hijos del subsistema a la lista del Subsistema <br/>
     * actualiza el impacto de los hijos.
     *
     * @param s Subsistema a borrar de la Lista de Subsistemas <br/>
     */
    @Override
    public void deleteSubsystem(Subsystem s) {
        super.deleteSubsystem(s);
        updateChildImpact();
    }

    /**
     * Agrega un sub sistema.
     *
     * @param s subsistema a agregar.
     */
    @Override
    public void addSubsystem(Subsystem s) {
        super.addSubsystem(s);
        updateChildImpact();
    }

    /**
     * Actualiza el impacto de cada uno de los hijos.
     */
    private void updateChildImpact() {
        // Leaves impacts unchanged when minToWork is 0, which avoids dividing by zero. Otherwise
        // each child gets 1/minToWork; for example 3 gives about 0.333.
        if (getMinToWork() == 0) return;
        for (int i = 0; i < subsystems.size(); i++) {
            Subsystem ss = subsystems.get(i);
            ss.setImpact((1d) / getMinToWork());
        }
    }

    @Override
    public MesNodeType getMesNodeType() {
        return MesNodeType.FRACTION;
    }

    /**
     * Establece el impacto de los subsistemas.
     */
    public void setDefaultImpacts() {
        // A simple model (minToWork 0) gives each child 1/size. A redundant model first caps
        // minToWork at the child count, so it can change that field, then uses 1/minToWork; for
        // example 4 children with minToWork 2 gives 0.5 each. The result is rounded to 5 places.
        List<Subsystem> ssColl = getChilds();
        int size = ssColl.size();
        if (size > 0) {
            double imp = 0d;
            if (getModelType() == SIMPLE_FRACTION_MODEL) {
                imp = (1d) / size;
            } else { // REDUNDANT_FRACTION_MODEL
                if (this.minToWork > size) this.minToWork = size;
                imp = (1d) / this.minToWork;
            }
            imp = MathUtilities.format(5, imp);
            for (Object o : ssColl) {
                Subsystem ssChild = (Subsystem) o;
                ssChild.setImpact(imp);
            }
        }
    }

    /**
     * Obtiene el tipo que corresponde al modelo fraccional.
     *
     * @return un <b>int</b> con el tipo correspondiente al modelo fraccional. <br/>
     */
    public int getModelType() {
        // Any non-zero minToWork, including a negative one, counts as the redundant model.
        if (minToWork == 0) {
            return SIMPLE_FRACTION_MODEL;
        } else {
            return REDUNDANT_FRACTION_MODEL;
        }
    }

    // **************************************************************************
    // Interfaces Persistencia
    // **************************************************************************
    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        // use superclass
        ODBElement element = super.persist(ctx);
        // configuro atributos
        element.setAttribute("minToWork", minToWork);
        return element;
    }

    @Override
    public String getDescriptorName() {
        return "FractionMachine";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // use superclass
        super.restore(e, ctx);
        // obtengo atributos
        this.minToWork = e.getAttributeAsInt("minToWork", 0);
    }

    // **************************************************************************
    // Clone Support
    // **************************************************************************

    @Override
    public Object clone() throws CloneNotSupportedException {
        FractionMachine cloned = (FractionMachine) super.clone();
        return cloned;
    }

}
