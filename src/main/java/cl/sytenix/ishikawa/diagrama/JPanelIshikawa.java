package cl.sytenix.ishikawa.diagrama;

import cl.cgs.critialfailuremode.gui.AcrContext.AcrGuiContext;
import cl.sytenix.ishikawa.to.Caracteristicas;
import cl.sytenix.ishikawa.to.IshikawaNodo;
import cl.sytenix.ishikawa.util.IshikawaConverter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Editor de un diagrama de Ishikawa: arriba el diagrama, abajo la tabla de sus caracteristicas.
 */
public class JPanelIshikawa extends JPanel {

    private final String efecto;
    private final List<Caracteristicas> caracteristicas;
    private final DiagramaIshikawa diagramaIshikawa;
    private final PanelCaracteristicas panelCaracteristicas;
    private final JPanel diagramHolder = new JPanel(new BorderLayout());

    /**
     * @param efecto el efecto del diagrama (el modo de falla).
     * @param nodo el diagrama guardado, o null para uno nuevo.
     */
    public JPanelIshikawa(String efecto, IshikawaNodo nodo, AcrGuiContext context) {
        this.efecto = efecto;
        // The same list goes to the diagram and to the table panel, so rows added or removed
        // through the panel change what the diagram was given.
        this.caracteristicas = IshikawaConverter.nodoToCaracteristicas(nodo);
        this.diagramaIshikawa = new DiagramaIshikawa(efecto, caracteristicas);
        this.panelCaracteristicas = new PanelCaracteristicas(diagramaIshikawa, caracteristicas, context);
        setLayout(new BorderLayout());
        diagramHolder.add(diagramaIshikawa, BorderLayout.CENTER);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, diagramHolder, panelCaracteristicas);
        // The diagram on top gets 60% of any extra height when the split is resized.
        split.setResizeWeight(0.6);
        add(split, BorderLayout.CENTER);
    }

    /**
     * Vuelve a poner el diagrama en este editor si otra vista lo tomo para mostrarlo.
     */
    public void restoreDiagram() {
        // A Swing component has only one parent, so showing the diagram elsewhere takes it out of
        // diagramHolder; it has to be added back here, and the holder revalidated and repainted
        // because its children changed.
        if (diagramaIshikawa.getParent() != diagramHolder) {
            diagramHolder.add(diagramaIshikawa, BorderLayout.CENTER);
            diagramHolder.revalidate();
            diagramHolder.repaint();
        }
    }

    public DiagramaIshikawa getDiagramaIshikawa() {
        return diagramaIshikawa;
    }

    public PanelCaracteristicas getPanelCaracteristicas() {
        return panelCaracteristicas;
    }

    /**
     * Arbol del diagrama tal como esta editado; cada causa raiz lleva el analisis de 5 por que de
     * su fila.
     */
    public IshikawaNodo getIshikawaNodo() {
        // Every child of the rows panel must be a FilaCaracteristica, or the cast throws
        // ClassCastException. Row values are copied into the characteristics first because the
        // converter reads only the list.
        for (Component comp : panelCaracteristicas.getPanelRows().getComponents()) {
            FilaCaracteristica fila = (FilaCaracteristica) comp;
            fila.getCaracteristica().setCausaRaiz(fila.getCausaRaiz());
            // A row without a 5-why table leaves the characteristic's earlier table in place.
            if (fila.getTableModel5PorQues() != null) {
                fila.getCaracteristica().setTableLosPorQue(fila.getTableModel5PorQues());
            }
        }
        return IshikawaConverter.caracteristicasToNodo(efecto, caracteristicas);
    }
}
