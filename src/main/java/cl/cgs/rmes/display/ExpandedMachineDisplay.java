package cl.cgs.rmes.display;

import cl.cgs.rmes.actions.CopyAction;
import cl.cgs.rmes.actions.DeleteAction;
import cl.cgs.rmes.actions.DisplayDataOptionsAction;
import cl.cgs.rmes.actions.PasteAction;
import cl.cgs.rmes.common.Subsystem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.border.LineBorder;

/**
 * Maquina que se representa como panel, permite agregar dentro de si otras
 * instancias de maquinas (pero no otros paneles), es decir, concentra en si
 * una maqunina multiple, e incluso (recursivamente), otras maquinas multiples
 * de tipo expandida, siempre y cuando, sean del mismo tipo.
 *
 * IMPLEMENTACION: se considera una variable local de integral
 * (iconPanel) a la cual agregamos los componentes (otros paneles), en vez
 * de a si mismo, de esta forma generamos el efecto de tener dentro de si un
 * panel virtual (iconPanel) con los componentes (subpaneles) agregados.
 */
public abstract class ExpandedMachineDisplay extends MachineDisplay {


    /**
     * Values returned by getDirection(); configureLayout() passes the child count as columns for
     * HORIZONTAL and as rows for VERTICAL.
     */
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    /** Panel padre en el cual se encuebtra este display */
    private final DisplayPanel displayPanel;

    /** Sub-sistema concentrado en el panel */
    protected Subsystem ss;

    /** Icon seleccionado para mostrar en el display, segun caso */
    protected Icon selectedIcon = null;

    /** Posicion previa del mouse (para la logica de arrastre) */
    private Point oldPoint;

    /** Nueva posicion del mouse (para la logica de arrastre) */
    private Point newPoint;

    /**
     * Indica si esta maquina forma parte de una seleccion multiple, se
     * establece llamando a "setMultipleSelection()"
     */
    private boolean multipleSelection;

    /** Para mover o guardar la nueva posicion */
    private boolean drag;

    /** indica si se esta modificando el tama?o */
    private boolean resizing;

    /** indica de que borde se esta estirando el componente (para la logica de "resizing") */
    private Direction resizeDirection;

    /** Borde cuando esta seleccionado */
    private static LineBorder SELECTED_BORDER =
            new LineBorder(SELECTED_COLOR, 3);

    /** Borde cuando no esta seleccionado */
    private static LineBorder DESELECTED_BORDER =
            new LineBorder(DESELECTED_COLOR);

    /** Subtitulo del conjunto de maquinas multiples */
    protected JLabel subTitleLabel;

    /** Panel del subtitulo */
    protected JPanel subTitlePanel;

    /** Clase JAction para acceder a las propiedades de la maquina */
    private Action propertiesAction;

    private JMenuItem pasteMenuItem;

    /**
     * Metodo abstracto que debe ser implementado (para dar indicaciones de
     * layout al panel que concentra al conjunto
     */
    public abstract void configureLayout(int rows,int columns);

    public abstract int getDirection();

    // ==========================================
    //    METODOS DE INICIALIZACION (CONSTRUCTOR)
    // ==========================================

    /**
     * Constructor de la clase, inicializa valores (swing y los sensibles del
     * subsistema, entre otros)
     *
     * @pre subsistema al cual nos referimos, no puede ser nulo
     */
    public ExpandedMachineDisplay(DisplayPanel displayPanel,Subsystem ss, DisplayInterfaceModel model) {
        // The superclass is built first, so subclass fields are still unset when initComponents()
        // runs below; subclasses must read only ss, which is assigned before that call.
        super(model);
        this.displayPanel = displayPanel;

        this.ss = ss;

        // flags asociados a accion del mouse
        this.multipleSelection = false;
        this.drag = false;
        this.resizing = false;
        // All mouse flags start cleared, so the first drag before any mouse move is a plain move,
        // not a resize.
        this.resizeDirection = Direction.NULL;

        // inicializa componentes y valores
        initComponents();
        // initValues() reads getModel(), so it must run after super(model) has stored the model.
        initValues();

        // dimensiones del panel
        setSize(100, 100);
        setLocation(100, 100);
        setBackground(Color.white);

        // DEBE invocarse al final, de otra forma, NO PONE COLOR la maquina
        setSelected(false);

        // llama al configure luego de construir (opcional)
        configure();

    }

    /**
     *
     * <pre>
     * POS:
     *   Construye componentes graficos basicos (titulo,subtitulo,icono de maquina)
     *
     * </pre>
     */
    protected void initComponents() {

        // ss must be non-null here, since its name becomes the title; a null subsystem fails at
        // this point.
        super.initComponents(this.ss.getName());

        // formatea de acuerdo al tipo
        this.subTitlePanel = new JPanel();
        subTitlePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        add(subTitlePanel, BorderLayout.SOUTH);
    }

    /**
     *
     * <pre>
     * POS:
     *   Inicializa valores de la clase
     *   Genera menu de opciones (al ser llamado por menu contextual).
     *
     * </pre>
     */
    private void initValues() {
 
        // Kept so that a double click opens the same properties action as the popup menu entry.
        this.propertiesAction = getModel().getPropertiesAction();
        // =========================================================
        //    inicializacion de variables (eventos del cursor)
        // =========================================================

        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                ExpandedMachineDisplay.this.onPress(evt.getPoint());
            }

            public void mouseReleased(MouseEvent evt) {
                ExpandedMachineDisplay.this.onRelease();
            }

            /** Doble click, abre ventana de configuracion */
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    // A null event is passed, so the properties action must not depend on the
                    // event.
                    ExpandedMachineDisplay.this.propertiesAction.
                            actionPerformed(null);

                }
            }

        });

        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                ExpandedMachineDisplay.this.onMove(evt.getPoint());
                // Reported on every move, so the parent panel can track the cursor position.
                ExpandedMachineDisplay.this.displayPanel.firePropertyChangeMousePosition();

            }

            public void mouseDragged(MouseEvent evt) {
                ExpandedMachineDisplay.this.onDrag(evt.getPoint());

            }

        });

        // ==============================================================
        //    Menu contextual
        // ==============================================================

        // inicializa menu copy paste
        this.pasteMenuItem = new JMenuItem(new PasteAction(getModel().getConnector()));

        // setComponentPopupMenu shows this menu directly; PopupListener is never registered here,
        // so the paste item's enabled state is not refreshed before the menu opens.
        JPopupMenu popUpMenu = new JPopupMenu();

        popUpMenu.add(new CopyAction(getModel().getConnector()));
        popUpMenu.add(this.pasteMenuItem);
        popUpMenu.add(new DeleteAction(getModel().getConnector()));

        popUpMenu.add(new JSeparator());

        // agrega submenu de titulo solo aqui (y para maquinas de varias lineas en nivel recursivo )
        JMenu titleMenu = createTitleMenu();
        popUpMenu.add(titleMenu);

        // Plugin actions are inserted after the title submenu and before the data options entry,
        // so their position in the menu depends on this call order.
        getModel().configurePluginActions(popUpMenu, this.ss);


        DisplayDataOptionsAction optionsAction = new DisplayDataOptionsAction(getModel().getConnector());
        popUpMenu.add(optionsAction);

        popUpMenu.add(new JSeparator());

        // acciones sobre editor
        popUpMenu.add(this.propertiesAction);

        // agregar el menu
        setComponentPopupMenu(popUpMenu);

    }

    /**
     * Crea el submenu para elegir la cantidad de filas del titulo
     *
     * @return submenu de titulo
     */
    private JMenu createTitleMenu() {
        JMenu menu = new JMenu(getModel().i18n("Filas_en_Titulo"));
        menu.add(new JMenuItem(new TitleAction(MachineDisplayTitle.ONE_ROW)));
        menu.add(new JMenuItem(new TitleAction(MachineDisplayTitle.TWO_ROW)));
        menu.add(new JMenuItem(new TitleAction(MachineDisplayTitle.THREE_ROW)));
        return menu;
    }

    /**
     * Quita todas las maquinas contenidas en el panel
     */
    public void reset() {
        // Only the children of iconPanel are removed; the size and layout set by configureLayout
        // stay until it is called again.
        this.iconPanel.removeAll();
    }

    /**
     * Agrega una maquina al panel
     *
     * @param machineDisplay maquina a agregar
     */
    public void addDisplay(MachineDisplay machineDisplay) {
        this.iconPanel.add(machineDisplay);
    }

    /**
     * Quita una maquina del panel
     *
     * @param machineDisplay maquina a quitar
     */
    public void removeDisplay(MachineDisplay machineDisplay) {
        this.iconPanel.remove(machineDisplay);
    }


    /**
     *
     * <pre>
     * POS:
     *   Actualiza el menu de copiar y pegar, de acuerdo al estado del portapapeles
     *
     * </pre>
     */
    private void updateCopyPasteMenus() {
        this.pasteMenuItem.setEnabled(getModel().canPaste());
    }

    /**
     * Retorna la instancia de sub-sistema actual
     *
     * @return sub-sistema representado en el panel
     */
    public Subsystem getMachine() {
        return this.ss;
    }


    /**
     *
     * <pre>
     * POS:
     *   Actualiza la representacion de la maquina del panel, usando como
     *   titulo el nombre del subsistema
     *
     * </pre>
     */
    public void configure() {


        // configurar titulo de acuerdo al nombre del subsistema
        setMachineTitle(this.ss.getName());
    }

    public void configureLayout() {

        // A GridLayout dimension of 0 means "as many as needed", so only the count for the chosen
        // axis is fixed. For example, 3 children in a VERTICAL display give configureLayout(3, 0).
        if(getDirection()==HORIZONTAL)
            configureLayout(0,iconPanel.getComponentCount());
        else
            configureLayout(iconPanel.getComponentCount(),0);

    }

    /**
     *
     * <pre>
     * POS:
     *   Establece un borde en base al parametro recibido
     * </pre>
     *
     * @param b boolean indicando si se debe producir el borde
     */
    private void setMachineBorder(boolean b) {
        if (b)
            setBorder(SELECTED_BORDER);
        else
            setBorder(DESELECTED_BORDER);
    }

    /**
     * When the mouse is pressed, selects this display (unless there is a
     * multiple selection) and stores its current location
     *
     * @param pos
     */
    private void onPress(Point pos) {

        // When this display is part of a multiple selection, pressing the mouse keeps the current
        // selection, so the whole group can be dragged together.
        if (!this.multipleSelection) {
            this.displayPanel.selectSingleDisplay(this.ss);
            this.displayPanel.firePropertyChangeSubsystemSelected(ss);
            this.displayPanel.updateDisplay();
        }
        this.drag = true;
        // The press point is in this component's coordinates and is the anchor for every later
        // drag delta.
        this.oldPoint = pos;
    }

    /**
     * Release mouse
     */
    private void onRelease() {
        this.drag = false;
        this.resizing = false;
        this.resizeDirection = Direction.NULL;
    }

    /**
     * Consider the mouse location to determine if it is over the resizing
     * margin and then set the proper cursor, else set the default one
     *
     * @param pos
     */
    private void onMove(Point pos) {
        // The resize grip is a 3-pixel band along each edge. On a 100x100 display, x < 3 or x > 97
        // counts as a side edge.
        int gripSpace = 3;
        int maxx = this.getWidth() - gripSpace;
        int maxy = this.getHeight() - gripSpace;
        int x = pos.x;
        int y = pos.y;

        // This is set on every move, so whether a drag resizes depends only on where the cursor
        // was last before the press.
        this.resizing = true;
        if (y < gripSpace) { // top border
            if (x < gripSpace) { // left
                this.resizeDirection = Direction.NW;
            } else if (x > maxx) { // right
                this.resizeDirection = Direction.NE;
            } else { // middle
                this.resizeDirection = Direction.N;
            }
        } else if (y > maxy) { // bottom border
            if (x < gripSpace) { // left
                resizeDirection = Direction.SW;
            } else if (x > maxx) { // right
                resizeDirection = Direction.SE;
            } else { // middle
                resizeDirection = Direction.S;
            }
        } else { // middle
            if (x < gripSpace) { // left
                resizeDirection = Direction.W;
            } else if (x > maxx) { // right
                resizeDirection = Direction.E;
            } else { // middle
                resizing = false;
                resizeDirection = Direction.NULL;
            }
        }
        setCursor(resizeDirection.getCursor());
    }

    /**
     * On mouse dragged, consider the action to be a drag (move a component) or
     * resizing (drag from its border) and react appropriately.
     *
     * @param pos
     */
    private void onDrag(Point pos) {
        if (drag) {
            this.newPoint = pos;
            Point loc = getLocation();
            // This is the new location if the top-left corner follows the mouse: loc minus the
            // press offset plus the current offset.
            int x = loc.x - this.oldPoint.x + this.newPoint.x;
            int y = loc.y - this.oldPoint.y + this.newPoint.y;

            if (!resizing) {
                int deltax = this.newPoint.x - this.oldPoint.x;
                int deltay = this.newPoint.y - this.oldPoint.y;
                // A plain drag moves every selected machine by the same delta, including this one,
                // through the parent panel. oldPoint is not updated because the component moves
                // along with the mouse.
                this.displayPanel.moveSelectedMachines(deltax, deltay);
            } else {
                int w = getWidth();
                int h = getHeight();

                switch (resizeDirection) {
                    case S:
                        // For the south, east and southeast edges the new size is the mouse
                        // position itself, because the top-left corner stays fixed.
                        h = this.newPoint.y;
                        break;
                    case N:
                        // For north-type edges the top moves to the mouse, so height grows by as
                        // much as y falls. Example: height 100, press at y=1, drag to y=-9 gives
                        // height 110 with the top moved up 10.
                        h = getHeight() + this.oldPoint.y - this.newPoint.y;
                        x = loc.x;
                        setLocation(x, y);
                        break;
                    case W:
                        w = getWidth() +
                                (int) Math.round(this.oldPoint.getX() -
                                this.newPoint.getX());
                        y = (int) Math.round(loc.getY());
                        setLocation(x, y);
                        break;
                    case E:
                        w = (int) Math.round(this.newPoint.getX());
                        break;
                    case NW:
                        h = getHeight() +
                                (int) Math.round(this.oldPoint.getY() -
                                this.newPoint.getY());
                        w = getWidth() +
                                (int) Math.round(this.oldPoint.getX() -
                                this.newPoint.getX());
                        setLocation(x, y);
                        break;
                    case NE:
                        h = getHeight() +
                                (int) Math.round(this.oldPoint.getY() -
                                this.newPoint.getY());
                        w = (int) Math.round(this.newPoint.getX());
                        x = (int) Math.round(loc.getX());
                        setLocation(x, y);
                        break;
                    case SW:
                        h = (int) Math.round(this.newPoint.getY());
                        w = getWidth() +
                                (int) Math.round(this.oldPoint.getX() -
                                this.newPoint.getX());
                        y = (int) Math.round(loc.getY());
                        setLocation(x, y);
                        break;
                    case SE:
                        h = (int) Math.round(this.newPoint.getY());
                        w = (int) Math.round(this.newPoint.getX());
                        break;
                    default:
                        break;
                }
                // Neither side may shrink below 40 pixels. Once either side is clamped, the
                // location is reset so the opposite edge does not slide away.
                final int minSize = 40;
                boolean noMoreResize = false;
                if (w < minSize) {
                    w = minSize;
                    noMoreResize = true;
                }
                if (h < minSize) {
                    h = minSize;
                    noMoreResize = true;
                }
                if (noMoreResize) {
                    x = (int) loc.getX();
                    y = (int) loc.getY();
                    setLocation(x, y);
                }

                setSize(new Dimension(w, h));
            }
            // guardar la nueva localizacion y tama?o
            this.ss.getDisplayData().setLocation(this.getLocation());
            this.ss.getDisplayData().setSize(this.getSize());

            this.displayPanel.updateDisplay();
        }
    }

    /**
     * This shows the popup and refreshes the paste item's enabled state from the clipboard. Both
     * pressed and released are checked because platforms differ on which event is the popup
     * trigger.
     */
    class PopupListener extends MouseAdapter {

        JPopupMenu popup;

        public PopupListener(JPopupMenu pup) {
            this.popup = pup;
        }

        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {

            if (e.isPopupTrigger()) {

                updateCopyPasteMenus();
                this.popup.show(e.getComponent(), e.getX(), e.getY());

            }
        }
    }

    /**
     * Establece un color de fondo para el panel
     *
     * @param color a establecer
     */
    public void setBackground(Color color) {
        super.setBackground(color);

    }

    /**
     *
     * <pre>
     * POS:
     *   Establece un borde destacado en base al parametro, para
     *   representar si esta maquina es o no la seleccionada.
     * </pre>
     *
     * @param b,boolean indicando si esta o no seleccionada la maquina
     */
    public void setSelected(boolean b) {

        setMachineBorder(b);
        repaint();
    }

    /**
     * Establece el indicador de seleccion multiple
     *
     * @param b
     */
    public void setMultipleSelection(boolean b) {
        // This only stores the flag; the border is still controlled separately by setSelected().
        this.multipleSelection = b;
        repaint();
    }

    /**
     * Devuelve el estado del indicador de seleccion multiple
     *
     * @return el estado del indicador de seleccion multiple
     */
    public boolean getMultipleSelection() {
        return this.multipleSelection;
    }


    /**
     * Accion que establece la cantidad de filas del titulo de las maquinas.
     */
    private class TitleAction extends AbstractAction {

        private final MachineDisplayTitle mdt;

        public TitleAction(MachineDisplayTitle mdt) {
              this.mdt = mdt;
        }

        public void actionPerformed(ActionEvent ae) {
              // The choice applies to the titles of every display in the parent panel, not only
              // this one.
              ExpandedMachineDisplay.this.displayPanel.updateMachineDisplayTitles(this.mdt);
        }

        public Object getValue(String key) {
            // The name is translated each time it is read, so the label follows the model's
            // current language.
            if (key.compareTo(Action.NAME) == 0) {
                return getModel().i18n(this.mdt.getName());
            } else {
                return super.getValue(key);
            }

        }
    }
}
