/*
 * Holds one row of a table: causaRaiz, ambito, causaDirecta, an action container, prioridad,
 * costo, responsable, avance, estado and a set of deadlines (plazo). The constructors that take
 * data build default deadlines anchored at today's configured workday time. setAvance and setPlazo
 * then re-derive estado by comparing today with the deadline interval that matches the avance
 * label. The row is saved and loaded as an ODB element, and restore also accepts an older layout
 * where the action was a plain string.
 */
package cl.cgs.critialfailuremode.gui.wizard.containers;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.values.WorkdayTime;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.cgs.rmes.utilities.date.DateUtilities;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.Date;

public class AcrWizRowModel5 implements ODBPersistent {

    
    
    private String causaRaiz;
    private AcrWizActionContainer accion;
    private String prioridad;
    private String costo;
    private String responsable;
    private String avance;
    private String estado;
    
    private String ambito;
    private String causaDirecta;
    
    /**
     * Null when built with the no-argument constructor; setState
     * dereferences it, so setAvance fails on such a row until setPlazo is called.
     */
    private AcrWizRow5Plazos plazo;
    
    /**
     * The four estado values that setState writes; setEstado itself accepts any string.
     */
    private static final String STATE_A_TIEMPO = "A tiempo";
    private static final String STATE_ADELANTADA = "Adelantada";
    private static final String STATE_ATRASADA = "Atrasada";
    private static final String STATE_CONCLUIDA = "Concluida";
    
    //For ODB compatibility.
    @Deprecated
    public AcrWizRowModel5(){
        this.accion = new AcrWizActionContainer();
    }

    /**
     * prioridad, costo and responsable stay null here, while avance starts as an empty string.
     */
    public AcrWizRowModel5(String causaRaiz, String ambito, String causaDirecta) {
        this.causaRaiz = causaRaiz;
        this.ambito = ambito;
        this.causaDirecta = causaDirecta;
        
        this.avance = "";
        this.accion = new AcrWizActionContainer();
        // Gives the row its default deadlines; estado stays null until avance or plazo
        // is set.
        initDates();
    }
    
    
    
    /**
     * Builds the default plazo from the configured workday hour, minute and second. With a workday
     * time of 08:00:00 the intervals are day0 08:00 to day1 08:00 (ai), day1 to day2 (ac), day2 to
     * day3 (av), day3 to day4 (ap), and the overall interval runs from day0 to day4.
     */
    private void initDates() {
        //Initial creation of dates: four consecutive 24-hour intervals.
        WorkdayTime wt = Configuration.getInstance().getConfigurationGeneral().getWorkdayTime();
        int hour = wt.getHour();
        int min = wt.getMin();
        int sec = wt.getSec();
        
        // today starts the overall interval, and d0 starts the first sub-interval at the same time
        // of day.
        Date today =  DateUtilities.setHourMinutesSeconds(new Date(), hour, min, sec);
        
        Date d0 = DateUtilities.setHourMinutesSeconds(new Date(), hour, min, sec);
        Date d1 = DateUtilities.addTimeToDate(d0, 24.0);
        IInterval ai = new Interval(d0, d1);
        
        // Each interval starts at the previous interval's end, so the four intervals touch with no
        // gap.
        Date d2 = d1;
        Date d3 = DateUtilities.addTimeToDate(d2, 24.0);
        IInterval ac = new Interval(d2, d3);
        
        Date d4 = d3;
        Date d5 = DateUtilities.addTimeToDate(d4, 24.0);
        IInterval av = new Interval(d4, d5);
        
        Date d6 = d5;
        Date d7 = DateUtilities.addTimeToDate(d6, 24.0);
        IInterval ap = new Interval(d6, d7);
        
        IInterval all = new Interval(today, d7);

        // Argument order is ai, ac, av, ap, then the overall interval, which is not the order the
        // intervals were built in time.
        this.plazo = new AcrWizRow5Plazos(ai, ac, av, ap, all);
    }
    
    
    
    /**
     * Leaves ambito and causaDirecta null and gives the row the default deadlines; calling
     * setPlazo(null) on this row throws because setState reads plazo.
     */
    public AcrWizRowModel5(String causa, String accion,
                            String prioridad, String costo, 
                            String responsable, String avance, String estado) {
        
        this.causaRaiz = causa;
        this.accion = new AcrWizActionContainer();
        // The plain action text is wrapped in a new container, matching how the other constructors
        // always give the row a non-null accion.
        this.accion.setAction(accion);
        this.prioridad = prioridad;
        this.costo = costo;
        this.responsable = responsable;
        this.avance = avance;
        this.estado = estado;
        initDates();
    }
    
    public String getAmbito(){
        return this.ambito;
    }
    
    public String getCausaDirecta(){
        return this.causaDirecta;
    }

    public String getCausaRaiz() {
        return causaRaiz;
    }
    
    public void setCausaRaiz(String causa){
        this.causaRaiz = causa;
    }

    public AcrWizActionContainer getAccion() {
        return accion;
    }

    public void setAccion(AcrWizActionContainer accion) {
        this.accion = accion;
    }

    public String getPrioridad() {
        return prioridad;
    }

    public void setPrioridad(String prioridad) {
        this.prioridad = prioridad;
    }

    public String getCosto() {
        return costo;
    }

    public void setCosto(String costo) {
        this.costo = costo;
    }

    public String getResponsable() {
        return responsable;
    }

    public void setResponsable(String responsable) {
        this.responsable = responsable;
    }

    public AcrWizRow5Plazos getPlazo() {
        return plazo;
    }

    public void setPlazo(AcrWizRow5Plazos plazo) {
        // Replacing the deadlines immediately re-derives estado from the current avance, so avance
        // must be non-null here as well.
        this.plazo = plazo;
        setState();//Set state.
    }

    /**
     * According the state of the compromise, the state is set.
     */
    public void setState() {
        // today takes the current date at the configured workday time of day, so comparisons are
        // made at that fixed time and not at the real time of the call.
        WorkdayTime wt = Configuration.getInstance().getConfigurationGeneral().getWorkdayTime();
        int hour = wt.getHour();
        int min = wt.getMin();
        int sec = wt.getSec();
        Date today =  DateUtilities.setHourMinutesSeconds(new Date(), hour, min, sec);
        
        // A null avance makes this switch throw NullPointerException. For the AP, AI and AC labels
        // the boundaries are inclusive. For example, with AP running from day3 08:00 to day4
        // 08:00, a today of day3 08:00 gives A tiempo, day0 gives Adelantada and day5 gives
        // Atrasada.
        switch(getAvance()){
            case "Acción Planificada (AP)":
                //Adelantada
                if (today.before(this.plazo.getIntervalAP().getFromAsDate())){
                    setEstado(STATE_ADELANTADA);
                }//A tiempo - (between from & to).
                else if (!today.before(this.plazo.getIntervalAP().getFromAsDate()) && 
                        !today.after(this.plazo.getIntervalAP().getToAsDate())){
                    setEstado(STATE_A_TIEMPO);
                }// (today > to)
                else{
                    setEstado(STATE_ATRASADA);
                }
                break;
            case "Acción Iniciada (AI)":
                //Adelantada
                if (today.before(this.plazo.getIntervalAI().getFromAsDate())){
                    setEstado(STATE_ADELANTADA);
                }//A tiempo - (between from & to).
                else if (!today.before(this.plazo.getIntervalAI().getFromAsDate()) && 
                        !today.after(this.plazo.getIntervalAI().getToAsDate())){
                    setEstado(STATE_A_TIEMPO);
                }// (today > to)
                else{
                    setEstado(STATE_ATRASADA);
                }
                break;
            case "Acción Concluida (AC)":
                //Adelantada
                if (today.before(this.plazo.getIntervalAC().getFromAsDate())){
                    setEstado(STATE_ADELANTADA);
                }//A tiempo - (between from & to).
                else if (!today.before(this.plazo.getIntervalAC().getFromAsDate()) && 
                        !today.after(this.plazo.getIntervalAC().getToAsDate())){
                    setEstado(STATE_A_TIEMPO);
                }// (today > to)
                else{
                    setEstado(STATE_ATRASADA);
                }
                break;
            case "Acción Verificada (AV)":
                // A verified action is concluded regardless of any date.
                this.setEstado(STATE_CONCLUIDA);
                break;
            // Any other label, including the empty avance set by a constructor, is compared
            // against AP's start and AV's end. Between those two bounds estado keeps whatever
            // value it had before.
            default:
                System.out.println("Avance en ninguna categoria");
                if (today.before(this.plazo.getIntervalAP().getFromAsDate())){
                    setEstado(STATE_A_TIEMPO);
                }
                else if (today.after(this.plazo.getIntervalAV().getToAsDate())){
                    setEstado(STATE_ATRASADA);
                }
                break;
        }
    }
    
    public String getPlazoAsString(){
        // Formats the overall interval held by plazo, so this throws while plazo is null.
        return IntervalUtilities.toString(this.plazo.getPlazo());
    }

    public String getAvance() {
        return avance;
    }

    public void setAvance(String avance) {
        // Every change of avance rewrites estado, overwriting any estado set directly.
        this.avance = avance;
        setState();//Set state, depending on avance!
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    //------------------ ODB Persistence--------------------------------------
    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        // The attribute and reference keys written here must match the ones restore reads. The
        // action container goes under the key "AcrWizActionContainer" and not under "accion".
        ODBElement e = ctx.createElement(this.getDescriptorName());
        e.setAttribute("causaRaiz", this.causaRaiz);
        e.setReference("AcrWizActionContainer", this.accion, ctx);
        e.setAttribute("prioridad", this.prioridad);
        e.setAttribute("costo", this.costo);
        e.setAttribute("responsable", this.responsable);
        e.setAttribute("avance", this.avance);
        e.setAttribute("estado", this.estado);
        e.setAttribute("ambito", this.ambito);
        e.setAttribute("causaDirecta", this.causaDirecta);
        
        e.setReference("plazo", this.plazo, ctx);
        
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "AcrWizRowModel5";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // Missing string attributes come back as empty strings. estado is taken as stored and is
        // not recomputed here.
        this.causaRaiz = e.getAttribute("causaRaiz", "");
        this.accion = (AcrWizActionContainer) e.getReference("AcrWizActionContainer", ctx, true);
        
        //Older data stored the action as a plain "accion" attribute.
        if (this.accion == null){
            // The fallback always leaves the row with a container, holding an empty action when
            // neither key is present.
            this.accion = new AcrWizActionContainer();
            String actionOld = e.getAttribute("accion", "");
            this.accion.setAction(actionOld);
        }
        
        this.prioridad = e.getAttribute("prioridad", "");
        this.costo = e.getAttribute("costo", "");
        this.responsable = e.getAttribute("responsable", "");
        this.avance = e.getAttribute("avance", "");
        this.estado = e.getAttribute("estado", "");
        this.ambito = e.getAttribute("ambito", "");
        this.causaDirecta = e.getAttribute("causaDirecta", "");
        this.plazo = (AcrWizRow5Plazos) e.getReference("plazo", ctx, true);
    }
}
