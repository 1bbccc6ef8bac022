package cl.sytenix.ishikawa.to;

import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage4;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

/**
 * Una caracteristica (espina) del diagrama de Ishikawa: el ambito (las M), la causa directa, la
 * causa raiz y el analisis de los 5 por que que lleva a ella.
 */
public class Caracteristicas implements ODBPersistent {

    /**
     * A new characteristic has empty texts, not null. The setters and the four-argument
     * constructor accept whatever they are given.
     */
    private String ambito = "";
    private String causaDirecta = "";
    private String causaRaiz = "";
    /**
     * May be null; rows added with addRow start without a 5-why table.
     */
    private AcrWizModelPage4 tableLosPorQue;

    public Caracteristicas() {
    }

    public Caracteristicas(String ambito, String causaDirecta, String causaRaiz, AcrWizModelPage4 tableLosPorQue) {
        this.ambito = ambito;
        this.causaDirecta = causaDirecta;
        this.causaRaiz = causaRaiz;
        this.tableLosPorQue = tableLosPorQue;
    }

    /**
     * Identificador de la caracteristica para el modo de falla: el codigo del modo de falla y la
     * ruta ambito / causa directa / causa raiz.
     */
    public String getId(String fmId) {
        // For example, getId("FM1") with ambito "Maquina", causa directa "Desgaste" and an empty
        // causa raiz gives "FM1 - Maquina - Desgaste - ".
        return fmId + " - " + ambito + " - " + causaDirecta + " - " + causaRaiz;
    }

    public String getAmbito() {
        return ambito;
    }

    public void setAmbito(String ambito) {
        this.ambito = ambito;
    }

    public String getCausaDirecta() {
        return causaDirecta;
    }

    public void setCausaDirecta(String causaDirecta) {
        this.causaDirecta = causaDirecta;
    }

    public String getCausaRaiz() {
        return causaRaiz;
    }

    public void setCausaRaiz(String causaRaiz) {
        this.causaRaiz = causaRaiz;
    }

    public AcrWizModelPage4 getTableLosPorQue() {
        return tableLosPorQue;
    }

    public void setTableLosPorQue(AcrWizModelPage4 tableLosPorQue) {
        this.tableLosPorQue = tableLosPorQue;
    }

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        // The attribute and reference names written here must match the ones restore reads.
        ODBElement e = ctx.createElement(getDescriptorName());
        e.setAttribute("ambito", ambito);
        e.setAttribute("causaDirecta", causaDirecta);
        e.setAttribute("causaRaiz", causaRaiz);
        e.setReference("tableLosPorQue", tableLosPorQue, ctx);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "Caracteristicas";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // A missing attribute restores as "" rather than null.
        ambito = e.getAttribute("ambito", "");
        causaDirecta = e.getAttribute("causaDirecta", "");
        causaRaiz = e.getAttribute("causaRaiz", "");
        tableLosPorQue = (AcrWizModelPage4) e.getReference("tableLosPorQue", ctx, true);
    }
}
