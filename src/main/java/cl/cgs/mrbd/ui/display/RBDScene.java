/*
 * Builds the reliability block diagram scene, with one widget per Subsystem node placed on a main
 * layer and a separate layer for the rubber-band selection rectangle. GraphScene calls
 * attachNodeWidget for each added node, which places the widget at its saved location or to the
 * right of the existing widgets. The scene-level actions handle rectangle selection and zoom, and
 * each widget carries select, edit and move actions. A double click either shows an equipment's
 * properties or selects a group on the tree, through the owning RBDDisplayPanel. The scene uses no
 * edges, so the edge hooks do nothing.
 */
package cl.cgs.mrbd.ui.display;

import cl.cgs.rmes.common.Subsystem;

import java.awt.Point;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.EditProvider;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.graph.GraphScene;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Widget;

/**
 * Escena del diagrama RBD: un nodo por cada hijo del subsistema que se muestra. Los nodos se
 * seleccionan (también por rectángulo) y se mueven; el doble clic abre un grupo en el árbol o las
 * propiedades de un equipo.
 */
public class RBDScene extends GraphScene<Subsystem, String> {

    /**
     * Separación entre los nodos sin posición guardada.
     */
    private static final int GAP = 20;

    private final Window window;
    private final RBDDisplayPanel panel;
    private final LayerWidget mainLayer = new LayerWidget(this);
    /**
     * Separate layer for the rectangular selection, so the drag rectangle is not mixed with the
     * node widgets.
     */
    private final LayerWidget interactionLayer = new LayerWidget(this);
    /**
     * One move action instance, shared by every node widget.
     */
    private final WidgetAction moveAction = ActionFactory.createMoveAction();
    /**
     * Built in the constructor because its provider needs this scene's panel and findObject.
     */
    private final WidgetAction editAction;

    public RBDScene(Window window, RBDDisplayPanel panel) {
        this.window = window;
        this.panel = panel;
        addChild(mainLayer);
        addChild(interactionLayer);
        getActions().addAction(ActionFactory.createRectangularSelectAction(this, interactionLayer));
        getActions().addAction(ActionFactory.createMouseCenteredZoomAction(1.1));
        editAction = ActionFactory.createEditAction(new EditProvider() {
            @Override
            public void edit(Widget widget) {
                // findObject gives null for a widget that is not mapped to a node, and the edit is
                // then ignored.
                Subsystem ss = (Subsystem) findObject(widget);
                if (ss == null) {
                    return;
                }
                if (ss.isEquipment()) {
                    RBDScene.this.panel.showProperties(ss);
                } else {
                    RBDScene.this.panel.setSelectedSubsystemOnTree(ss);
                    // After a group is selected on the tree, the panel rebuilds the scene.
                    RBDScene.this.panel.updateScene();
                }
            }
        });
    }

    public Window getWindow() {
        return window;
    }

    /**
     * Quita todos los nodos de la escena.
     */
    public void clear() {
        // Iterates over a copy, because removeNode changes the node collection that getNodes
        // returns.
        for (Subsystem ss : new ArrayList<>(getNodes())) {
            removeNode(ss);
        }
    }

    /**
     * Deja seleccionado sólo el subsistema dado.
     */
    public void select(Subsystem ss) {
        // Replacing the selection with a one-element set clears any earlier multiple selection,
        // and focus moves to the same node.
        setSelectedObjects(Collections.singleton(ss));
        setFocusedObject(ss);
    }

    @Override
    protected Widget attachNodeWidget(Subsystem ss) {
        RBDWidget widget = new RBDWidget(this, ss);
        // Uses the saved location unless DisplayData reports it empty, and then falls back to
        // automatic placement.
        Point location = ss.getDisplayData().isEmptyLocation() ? nextFreeLocation()
                : ss.getDisplayData().getLocation();
        widget.setPreferredLocation(location);
        widget.getActions().addAction(createSelectAction());
        widget.getActions().addAction(editAction);
        widget.getActions().addAction(moveAction);
        // The widget is added to mainLayer only after its location is chosen, so nextFreeLocation
        // does not count the widget being attached.
        mainLayer.addChild(widget);
        return widget;
    }

    /**
     * A la derecha del último nodo agregado.
     */
    private Point nextFreeLocation() {
        // Takes the rightmost right edge among the placed widgets plus GAP, with y fixed at GAP.
        // For example, a widget at x 20 with width 80 gives 20 + 80 + 20 = 120, and an empty layer
        // gives 20.
        int x = GAP;
        for (Widget w : mainLayer.getChildren()) {
            Point p = w.getPreferredLocation();
            // Widgets without a preferred location are skipped.
            if (p != null) {
                x = Math.max(x, p.x + w.getPreferredBounds().width + GAP);
            }
        }
        return new Point(x, GAP);
    }

    @Override
    protected Widget attachEdgeWidget(String edge) {
        // No edge ever gets a widget, because the diagram shows only nodes.
        return null;
    }

    @Override
    protected void attachEdgeSourceAnchor(String edge, Subsystem oldSource, Subsystem source) {
    }

    @Override
    protected void attachEdgeTargetAnchor(String edge, Subsystem oldTarget, Subsystem target) {
    }
}
