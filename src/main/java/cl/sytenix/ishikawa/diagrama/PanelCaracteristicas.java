/*
 * Shows one editable row per characteristic below a header, inside a scroll pane, with buttons to
 * add a row and to remove the checked rows. The characteristics list is shared with the diagram,
 * so adding or removing a row changes that list directly and then repaints the diagram so it
 * redraws from the same list.
 */
package cl.sytenix.ishikawa.diagrama;

import cl.cgs.critialfailuremode.gui.AcrContext.AcrGuiContext;
import cl.cgs.rmes.utilities.Keys;
import cl.sytenix.ishikawa.to.Caracteristicas;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Tabla de caracteristicas del diagrama de Ishikawa: una fila (FilaCaracteristica) por
 * caracteristica, con botones para agregar filas y quitar las seleccionadas. Las filas editan las
 * caracteristicas de la lista que dibuja el diagrama.
 */
public class PanelCaracteristicas extends JPanel {

    private static final int ANCHO = 900;
    private final DiagramaIshikawa diagrama;
    private final List<Caracteristicas> caracteristicas;
    private final AcrGuiContext context;
    /**
     * Holds only FilaCaracteristica components, because removeSelectedRows and the callers of
     * getPanelRows cast every child to that type.
     */
    private final JPanel panelRows = new JPanel();

    public PanelCaracteristicas(DiagramaIshikawa diagrama, List<Caracteristicas> caracteristicas, AcrGuiContext context) {
        this.diagrama = diagrama;
        this.caracteristicas = caracteristicas;
        this.context = context;
        initComponents();
        // Rows are created in list order, so the Nth row edits the Nth characteristic object.
        for (Caracteristicas c : caracteristicas) {
            panelRows.add(new FilaCaracteristica(ANCHO, c, diagrama, context));
        }
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        JPanel header = new JPanel(new GridLayout(1, 4));
        header.add(new JLabel(Keys.get("Ambito")));
        header.add(new JLabel(Keys.get("Causa_Directa")));
        header.add(new JLabel(Keys.get("Causa_Raiz")));
        header.add(new JLabel(Keys.Seleccionar));
        // A Y_AXIS BoxLayout stacks the rows top to bottom, one row per line.
        panelRows.setLayout(new BoxLayout(panelRows, BoxLayout.Y_AXIS));
        JPanel rowsHolder = new JPanel(new BorderLayout());
        rowsHolder.add(header, BorderLayout.NORTH);
        rowsHolder.add(panelRows, BorderLayout.CENTER);
        add(new JScrollPane(rowsHolder), BorderLayout.CENTER);

        JButton buttonAdd = new JButton(Keys.get("Agregar"));
        JButton buttonRemove = new JButton(Keys.get("Eliminar"));
        buttonAdd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addRow();
            }
        });
        buttonRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeSelectedRows();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(buttonAdd);
        buttons.add(buttonRemove);
        add(buttons, BorderLayout.SOUTH);
    }

    /**
     * Agrega una caracteristica vacia y su fila.
     */
    public void addRow() {
        Caracteristicas c = new Caracteristicas();
        // The new empty characteristic goes into the shared list before the repaint, so the
        // diagram already draws it.
        caracteristicas.add(c);
        panelRows.add(new FilaCaracteristica(ANCHO, c, diagrama, context));
        panelRows.revalidate();
        repaintDiagram();
    }

    /**
     * Quita las filas marcadas y sus caracteristicas.
     */
    public void removeSelectedRows() {
        // Gathers the checked rows first and then drops each one. For example, with three rows
        // where the first and third are checked, only the second row and its characteristic
        // remain.
        List<FilaCaracteristica> selected = new ArrayList<>();
        for (Component comp : panelRows.getComponents()) {
            FilaCaracteristica fila = (FilaCaracteristica) comp;
            if (fila.getSeleccionFila().isSelected()) {
                selected.add(fila);
            }
        }
        for (FilaCaracteristica fila : selected) {
            // Caracteristicas does not override equals, so this removes the exact object this row
            // edits, even when another row holds the same texts.
            caracteristicas.remove(fila.getCaracteristica());
            panelRows.remove(fila);
        }
        panelRows.revalidate();
        panelRows.repaint();
        repaintDiagram();
    }

    private void repaintDiagram() {
        // When the diagram sits in a container, the container is repainted so the area around the
        // diagram redraws too. A detached diagram repaints only itself.
        if (diagrama.getParent() != null) {
            diagrama.getParent().repaint();
        } else {
            diagrama.repaint();
        }
    }

    public JPanel getPanelRows() {
        return panelRows;
    }
}
