package cl.sytenix.ishikawa.to;

import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage4;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;

/**
 * Nodo del arbol de un diagrama de Ishikawa. La raiz es el efecto (el modo de falla); sus hijos son
 * los ambitos, los hijos de estos las causas directas y los de estas las causas raices, que guardan
 * su analisis de los 5 por que.
 */
public class IshikawaNodo implements ODBPersistent {

    private String nombre = "";
    private AcrWizModelPage4 tablaPorQue;
    /**
     * Never null after construction or restore.
     */
    private List<IshikawaNodo> listaDeNodosHijos = new ArrayList<>();

    public IshikawaNodo() {
    }

    public IshikawaNodo(String nombre) {
        this.nombre = nombre;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public AcrWizModelPage4 getTablaPorQue() {
        return tablaPorQue;
    }

    public void setTablaPorQue(AcrWizModelPage4 tablaPorQue) {
        this.tablaPorQue = tablaPorQue;
    }

    /**
     * Returns the live list; callers such as the converter add children to it directly.
     */
    public List<IshikawaNodo> getListaDeNodosHijos() {
        return listaDeNodosHijos;
    }

    /**
     * Hijo con el nombre dado; lo agrega si no existe.
     */
    public IshikawaNodo getOrAddHijo(String nombreHijo) {
        // Names are compared with equals, so case and spaces count: "Maquina" and "maquina " are
        // different children. The first match wins.
        for (IshikawaNodo hijo : listaDeNodosHijos) {
            if (hijo.getNombre().equals(nombreHijo)) {
                return hijo;
            }
        }
        IshikawaNodo hijo = new IshikawaNodo(nombreHijo);
        listaDeNodosHijos.add(hijo);
        return hijo;
    }

    @Override
    public String toString() {
        return nombre;
    }

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        e.setAttribute("nombre", nombre);
        e.setReference("tablaPorQue", tablaPorQue, ctx);
        // The names written here must match the ones restore reads.
        e.addReferencesGroup("listaDeNodosHijos", "IshikawaNodo", listaDeNodosHijos, ctx);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "IshikawaNodo";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        nombre = e.getAttribute("nombre", "");
        tablaPorQue = (AcrWizModelPage4) e.getReference("tablaPorQue", ctx, true);
        // The list is replaced before reading, so restoring into a used node does not keep its old
        // children.
        listaDeNodosHijos = new ArrayList<>();
        e.getReferencesGroup("listaDeNodosHijos", listaDeNodosHijos, ctx);
    }
}
