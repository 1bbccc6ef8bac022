package cl.sytenix.ishikawa.util;

import cl.sytenix.ishikawa.to.Caracteristicas;
import cl.sytenix.ishikawa.to.IshikawaNodo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pasa un diagrama de Ishikawa entre su arbol (efecto / ambito / causa directa / causa raiz) y la
 * lista de sus caracteristicas (una por causa raiz).
 */
public final class IshikawaConverter {

    private IshikawaConverter() {
    }

    /**
     * Una caracteristica por cada rama del arbol; una rama que se corta antes de la causa raiz da
     * las causas que faltan vacias. Un nodo nulo da una lista vacia.
     */
    public static List<Caracteristicas> nodoToCaracteristicas(IshikawaNodo nodo) {
        List<Caracteristicas> list = new ArrayList<>();
        if (nodo == null) {
            return list;
        }
        // Only three levels under the root are read: ambito, causa directa, causa raiz. Deeper
        // nodes are ignored.
        for (IshikawaNodo ambito : nodo.getListaDeNodosHijos()) {
            if (ambito.getListaDeNodosHijos().isEmpty()) {
                // A branch that ends early keeps the 5-why table of its last node.
                list.add(new Caracteristicas(ambito.getNombre(), "", "", ambito.getTablaPorQue()));
                continue;
            }
            for (IshikawaNodo directa : ambito.getListaDeNodosHijos()) {
                if (directa.getListaDeNodosHijos().isEmpty()) {
                    list.add(new Caracteristicas(ambito.getNombre(), directa.getNombre(), "", directa.getTablaPorQue()));
                    continue;
                }
                for (IshikawaNodo raiz : directa.getListaDeNodosHijos()) {
                    list.add(new Caracteristicas(ambito.getNombre(), directa.getNombre(), raiz.getNombre(),
                            raiz.getTablaPorQue()));
                }
            }
        }
        return list;
    }

    /**
     * Arbol del diagrama con el efecto como raiz y las caracteristicas como ramas.
     */
    public static IshikawaNodo caracteristicasToNodo(String efecto, List<Caracteristicas> list) {
        IshikawaNodo root = new IshikawaNodo(efecto);
        for (Caracteristicas c : list) {
            IshikawaNodo raiz = new IshikawaNodo(c.getCausaRaiz());
            raiz.setTablaPorQue(c.getTableLosPorQue());
            // Characteristics with the same ambito and causa directa share those two nodes. Each
            // still adds its own leaf, even with a repeated name. For example, ("M","D","R1") and
            // ("M","D","R2") give one M, one D and two leaves.
            root.getOrAddHijo(c.getAmbito()).getOrAddHijo(c.getCausaDirecta()).getListaDeNodosHijos().add(raiz);
        }
        return root;
    }
}
