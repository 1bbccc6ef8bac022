/*
 * Holds a large fixed-size canvas on which one expanded display is placed for each child of the
 * current node, and handles box selection, moving the selected displays by a step, and canvas
 * panning. loadModelToView rebuilds the canvas from a Subsystem and fills ssToExpDisplay.
 * saveDisplayData writes each display's state back to its Subsystem, so a save must come before
 * the next load clears the map. A mouse press starts either a selection drag or a canvas pan, and
 * drag events update selectedSubsystems and the selected flags of the displays. Drag start and
 * end, mouse position and subsystem choice are published as property change events under the
 * constants below.
 */
package cl.cgs.rmes.display;

import cl.cgs.rmes.common.DisplayData;
import cl.cgs.rmes.common.Subsystem;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Rectangle2D;
import java.awt.image.MemoryImageSource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * Panel de dibujo donde se renderizan todos los Objetos Display (MachineDisplay)
 */
public class DisplayPanel extends JPanel {
    /**
     * Property names used with firePropertyChange; every fire passes a null old value, so
     * listeners get each event even when the new value is null.
     */
    public static final String MOUSE_POSITION = "dp_mouse_position";
    public static final String START_DRAG = "dp_start_drag";
    public static final String END_DRAG = "dp_end_drag";
    public static final String SUBSYSTEM_SELECTED = "dp_subsystem_selected";
    private final DisplayInterfaceModel model;
    private boolean dragging; // will dragging selection box
    private boolean movingCanvas; // will move canvas, panel, depends on what u want to call it
    /**
     * Node whose children are drawn; when an equipment is loaded this is its parent, and it stays
     * null until the first load, which several methods check for.
     */
    private Subsystem drawPanelNode;
    /**
     * One expanded display per drawn child, rebuilt on each load; looking up a subsystem that is
     * not on the canvas gives null.
     */
    private Map<Subsystem, ExpandedMachineDisplay> ssToExpDisplay;
    private List<Subsystem> selectedSubsystems;
    /**
     * initDragPoint is the fixed corner and dragPoint the moving corner of the selection box; both
     * are null outside a drag.
     */
    private Point initDragPoint = null;
    private Point dragPoint = null;
    /**
     * Press point kept apart from the drag anchor so the release handler can tell a plain click
     * from a drag.
     */
    private Point startPoint = null;
    /**
     * Screen coordinates of the previous pan event, replaced after every pan step.
     */
    private Point movingCanvasStartPoint = null;
    private Point endPoint = null;
    /**
     * Last pointer position seen inside the panel, used by moveSelectedMachines to keep scrolling
     * with the moved displays once the pointer has left.
     */
    private Point last = null;
    private final ExpandedMachineDisplayFactory factoryExpanded = new ExpandedMachineDisplayFactory();
    private final CollapsedMachineDisplayFactory factoryCollapsed
            = new CollapsedMachineDisplayFactory();

    public DisplayPanel(final DisplayInterfaceModel model) {
        this.model = model;
        initComponents();
        initValues();
    }

    private void initValues() {

        ssToExpDisplay = new HashMap<>();
        selectedSubsystems = new ArrayList<>(0);
        // Null layout replaces the BorderLayout set in initComponents, so each display keeps the
        // location given to it with setLocation.
        setLayout(null);
        // Fixed 10000 by 10000 canvas; checkDrawPanelBounds uses the panel's size as the limit for
        // moving displays.
        setBounds(0, 0, 10000, 10000);
        setPreferredSize(new Dimension(10000, 10000));
        setBackground(new Color(255, 255, 255));
        setAutoscrolls(true);


        this.addMouseListener( new MouseAdapter() {

            public void mousePressed(MouseEvent e) {
                DisplayPanel.this.requestFocus();
                int modEx = e.getModifiersEx();
                // The modifier mask is compared for exact equality with two values, so a press
                // with any other key or button held as well falls through to the left-button check
                // or is ignored.
                if (modEx == 2048 || modEx == 1152) {
                    startMovingCanvas(e);
                } else if (e.getButton() == MouseEvent.BUTTON1) {
                    startPoint = e.getPoint();
                    startDrag(e.getPoint());
                }
            }

            public void mouseReleased(MouseEvent e) {
                if (dragging) {

                    endPoint = e.getPoint();
                    // A release at the very press point counts as a click and clears the
                    // selection; the drag still ends below so the box and drag state are reset.
                    if (startPoint.distance(endPoint) == 0) {
                        deselectAllDisplays();
                    }

                    endDrag(e.getPoint());
                } else if (movingCanvas) {
                    endMovingCanvas();
                }

            }
        });
        this.addMouseMotionListener( new MouseMotionAdapter() {

            // Fixed pan step in pixels per drag event.
            private final int movingCanvasSpeed = 20;


            public void mouseDragged(MouseEvent e) {
                DisplayPanel.this.requestFocus();
                if (dragging) {
                    onDrag(e.getPoint());
                    // Scrolling a 1 by 1 rectangle at the pointer lets an enclosing scroll pane
                    // follow the pointer while the box is dragged past the visible edge.
                    Rectangle r = new Rectangle(e.getX(), e.getY(), 1, 1);
                    ((JPanel) e.getSource()).scrollRectToVisible(r);
                } else if (movingCanvas) {
                    // Deltas are measured in screen coordinates from the previous drag event, not
                    // from the press.
                    int deltaX = (int) (e.getXOnScreen() - movingCanvasStartPoint.getX());
                    int deltaY = (int) (e.getYOnScreen() - movingCanvasStartPoint.getY());

                    // Make sure the canvas does not stop scrolling when the delta < displacement speed 
                    deltaX = deltaX != 0 ? deltaX / Math.abs(deltaX) * movingCanvasSpeed : deltaX;
                    // Only the sign of each delta is kept, so a move of -7 pixels becomes -20 and
                    // one of 3 becomes 20; the pan speed does not depend on how far the mouse
                    // moved.
                    deltaY = deltaY != 0 ? deltaY / Math.abs(deltaY) * movingCanvasSpeed : deltaY;

                    // Shifting the visible rectangle and asking for it to be shown scrolls the
                    // view one step in each direction that moved.
                    Rectangle bounds = getVisibleRect();
                    // Change the future bounds
                    bounds.translate(deltaX, deltaY);

                    ((JPanel) e.getSource()).scrollRectToVisible(bounds);

                    // Re-anchoring here makes the next delta relative to this event.
                    movingCanvasStartPoint = e.getLocationOnScreen();
                }

            }

            public void mouseMoved(MouseEvent e) {
                firePropertyChangeMousePosition();
            }
        });

    }

    public void saveViewToModel(Subsystem ssSelected) {
        // Must run before the load, because loadModelToView clears the map and the displays whose
        // state is being saved.
        saveDisplayData();
        loadModelToView(ssSelected);
    }

    public void loadModelToView(Subsystem ssSelected) {
        // Child components, the display map and the selection are cleared first, so nothing from
        // the previous node survives the rebuild.
        removeAll();
        ssToExpDisplay.clear();
        selectedSubsystems.clear();
        drawPanelNode = ssSelected;
        // For an equipment the canvas shows it with its siblings under the parent, and afterwards
        // only its display's selected flag is set; selectedSubsystems stays empty.
        if (ssSelected.isEquipment()) {
            drawPanelNode = ssSelected.getParent();
        }
        List<Subsystem> ssList = drawPanelNode.getChilds();
        for (Subsystem child : ssList) {
            addSubsystem(child);
        }
        if (ssSelected.isEquipment()) {
            ExpandedMachineDisplay emdSelected = getExpandedMachineDisplay(ssSelected);
            emdSelected.setSelected(true);
        }
    }

    public void saveDisplayData() {
        // Nothing to save before the first load.
        if (drawPanelNode == null) {
            return;
        }
        List<Subsystem> subsystems = drawPanelNode.getChilds();
        for (Subsystem ss : subsystems) {
            ExpandedMachineDisplay emd = getExpandedMachineDisplay(ss);
            // Subsystems without a display on the canvas are skipped.
            if (emd != null) {
                // The display refreshes its data object first, so the subsystem receives its
                // current position and size.
                emd.updateDisplayData();
                DisplayInterfaceData dd = emd.getData();
                ss.setDisplayData(dd);
            }
        }
    }

    public Map<Subsystem, ExpandedMachineDisplay> getSsToExpDisplay() {
        return ssToExpDisplay;
    }

    private void addSubsystem(final Subsystem ss) {
        ExpandedMachineDisplay expandedMachineDisp = factoryExpanded.create(this, ss, model);
        // A non-equipment node gets a collapsed display for every one of its children inside its
        // expanded display, then lays them out; equipment displays get no inner displays.
        if (!ss.isEquipment()) {
            List<Subsystem> childList = ss.getChilds();
            for (Subsystem child : childList) {
                CollapsedMachineDisplay cmd = factoryCollapsed.create(child, model);
                expandedMachineDisp.addDisplay(cmd);
            }
            expandedMachineDisp.configureLayout();
        }
        this.ssToExpDisplay.put(ss, expandedMachineDisp);
        
        DisplayInterfaceData dd = ss.getDisplayData();        
        // Each drawn subsystem must already carry display data; missing data stops the whole load
        // with a RuntimeException.
        if (dd == null) {            
            throw new RuntimeException("dd nulo, existe un error de programador: " 
                    + ss.getName() + " " + ss.getNickname());
        }
        // Data with no stored location takes the next cascade point from getEmptyLocation and the
        // display's current size.
        if (dd.isEmptyLocation()) {            
            Point p = getEmptyLocation();
            expandedMachineDisp.setLocation(p);            
            dd.setLocation(p);
            dd.setSize(expandedMachineDisp.getSize());
        }
        // A zero width or height, including one just copied from a display of zero size, becomes
        // 100 by 100 with a white background.
        if (dd.getSize().getWidth() == 0
                || dd.getSize().getHeight() == 0) {
            dd.getSize().setSize(100, 100);
            dd.setBackgroundColor(Color.WHITE);            
        }
        // The data is applied after the location and size corrections, and the title is then built
        // from it.
        expandedMachineDisp.setData(dd);   
        expandedMachineDisp.configureMachineTitle();
        
        this.add(expandedMachineDisp);
    }

    /**
     * Shifts the static counters in DisplayData by 10 on both axes and returns the new point, so
     * successive new displays cascade diagonally; counters at 30,30 give (40,40), then (50,50),
     * and the sequence carries on across loads.
     */
    public Point getEmptyLocation() {

        //Find em an empty spot.        
        DisplayData.ACTUAL_X += 10;
        DisplayData.ACTUAL_Y += 10;
        
        return new Point(DisplayData.ACTUAL_X, DisplayData.ACTUAL_Y);
    }

    public List<Subsystem> getSubsystems() {
        return drawPanelNode.getChilds();
    }

    public ExpandedMachineDisplay getExpandedMachineDisplay(Subsystem ss) {
        return ssToExpDisplay.get(ss);
    }

    @Override
    public void paintComponent(Graphics g) {
        // Background first, then the box; Swing paints the child displays afterwards, so they
        // cover the box where they overlap.
        super.paintComponent(g);
        this.drawSelectionBox(g);
    }

    private void drawSelectionBox(Graphics g) {
        if (this.dragging) {
            Graphics2D g2 = (Graphics2D) g;

            // Dash pattern of 5-pixel strokes and 5-pixel gaps.
            float dash[] = {5.0f};
            // Save this graphics state
            Color color = g2.getColor();
            Stroke stroke = g2.getStroke();
            // Draw the dashed box
            g2.setColor(Color.gray);
            g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL, 1.0f, dash, 0.0f));
            g2.draw(getSelectionBox());
            // Restore the previous state of the graphics object
            g2.setColor(color);
            g2.setStroke(stroke);
        }
    }

    /**
     * Orders the two drag corners so width and height are never negative whatever the drag
     * direction; dragging from (100,80) to (40,120) gives x 40, y 80, width 60, height 40. Both
     * points must be set, so this only works during a drag.
     */
    private Rectangle2D getSelectionBox() {
        int upperX = Math.min(initDragPoint.x, dragPoint.x);
        int lowerX = Math.max(initDragPoint.x, dragPoint.x);
        int lefterY = Math.min(initDragPoint.y, dragPoint.y);
        int righterY = Math.max(initDragPoint.y, dragPoint.y);
        return new Rectangle(upperX, lefterY, lowerX - upperX, righterY - lefterY);
    }

    /**
     * Each drag step recomputes the whole selection from the current box, then refreshes the
     * panel.
     */
    private void onDrag(Point p) {
        this.dragPoint = p;
        this.selectMultipleDisplay(getSelectionBox());
        updateUI();
    }

    /**
     * The selection is rebuilt from scratch: a display is selected as soon as its bounds touch the
     * box, not only when fully inside it, and every other display is deselected.
     */
    private void selectMultipleDisplay(Rectangle2D selectedArea) {
        if (drawPanelNode == null) {
            return;
        }
        this.selectedSubsystems.clear();
        List<Subsystem> subsystems = drawPanelNode.getChilds();
        for (Subsystem ss : subsystems) {
            ExpandedMachineDisplay emd = getExpandedMachineDisplay(ss);
            Rectangle2D displayBounds = emd.getBounds();
            if (selectedArea.intersects(displayBounds)) {
                emd.setSelected(true);
                emd.setMultipleSelection(true);
                selectedSubsystems.add(ss);
            } else {
                emd.setSelected(false);
                emd.setMultipleSelection(false);
            }
        }
    }

    /**
     * Both corners start at the press point, giving a zero-size box until the first drag event.
     */
    private void startDrag(Point p) {
        this.dragging = true;
        this.initDragPoint = p;
        this.dragPoint = p;
        firePropertyChange(START_DRAG, null, p);
    }

    /**
     * Clearing both points stops the box from being drawn; the selection made during the drag is
     * kept.
     */
    private void endDrag(Point p) {
        this.dragging = false;
        this.initDragPoint = null;
        this.dragPoint = null;
        firePropertyChange(END_DRAG, null, p);
        updateUI();
    }

    /**
     * Pan mode hides the pointer until endMovingCanvas restores the default cursor.
     */
    private void startMovingCanvas(MouseEvent evt) {
        // Hide the cursor by setting a fully transparent custom cursor
        int[] pixels = new int[16 * 16];
        Image image = Toolkit.getDefaultToolkit().createImage(
                new MemoryImageSource(16, 16, pixels, 0, 16));
        Cursor transparentCursor
                = Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(0, 0), "dummyCursor");
        setCursor(transparentCursor);

        // Screen coordinates keep the deltas independent of the panel scrolling under the pointer.
        this.movingCanvasStartPoint = evt.getLocationOnScreen();
        movingCanvas = true;
    }

    private void endMovingCanvas() {
        setCursor(Cursor.getDefaultCursor());
        movingCanvas = false;
        updateUI();

    }

    /**
     * Keeps the panel's location but sizes the result to the furthest right and bottom edges of
     * the child components plus a 5-pixel margin; children ending at x 300 and 450 give width 455,
     * and no children give 5 by 5.
     */
    public Rectangle getPaintableBounds() {
        Rectangle bounds = getBounds();
        Point location = bounds.getLocation();

        int height = 0;
        int width = 0;
        int n = getComponentCount();
        for (int i = 0; i < n; i++) {
            Rectangle cbounds = getComponent(i).getBounds();
            width = width > cbounds.getMaxX() ? width : (int) cbounds.getMaxX();
            height = height > cbounds.getMaxY() ? height : (int) cbounds.getMaxY();
        }
        bounds.setBounds((int) location.getX(), (int) location.getY(), width + 5, height + 5);
        return bounds;
    }

    /**
     * Returns the panel's own list, so callers see later selection changes and changes they make
     * affect the panel.
     */
    public List<Subsystem> getSelectedDisplays() {
        return this.selectedSubsystems;
    }

    /**
     * Only empties the list; the displays keep their selected flags, unlike in
     * deselectAllDisplays.
     */
    public void clearSelectedDisplays() {
        this.selectedSubsystems.clear();
    }

    /**
     * Every child joins the selection even without a display; a node must already be loaded.
     */
    public void selectAllDisplays() {
        this.selectedSubsystems.clear();
        List<Subsystem> subsystems = drawPanelNode.getChilds();
        for (Subsystem ss : subsystems) {
            ExpandedMachineDisplay emd = getExpandedMachineDisplay(ss);
            if (emd != null) {
                emd.setSelected(true);
                emd.setMultipleSelection(true);
            }
            selectedSubsystems.add(ss);
        }
    }

    public void deselectAllDisplays() {
        // The list is cleared before the null check, so this also works before the first load.
        this.selectedSubsystems.clear();
        if (drawPanelNode == null) {
            return;
        }
        List<Subsystem> subsystems = drawPanelNode.getChilds();
        for (Subsystem ss : subsystems) {
            ExpandedMachineDisplay emd = getExpandedMachineDisplay(ss);
            if (emd != null) {
                emd.setSelected(false);
                emd.setMultipleSelection(false);
            }
        }
    }

    /**
     * Displays are compared by identity; the one for ss ends up selected alone, with multiple
     * selection off for all.
     */
    public void selectSingleDisplay(Subsystem ss) {
        selectedSubsystems.clear();

        ExpandedMachineDisplay display = getExpandedMachineDisplay(ss);

        List<Subsystem> subsystems = drawPanelNode.getChilds();

        for (Subsystem ssInDisplay : subsystems) {
            ExpandedMachineDisplay emd = getExpandedMachineDisplay(ssInDisplay);
            if (display == emd) {
                emd.setSelected(true);
                emd.setMultipleSelection(false);
                selectedSubsystems.add(ssInDisplay);
            } else {
                emd.setSelected(false);
                emd.setMultipleSelection(false);
            }
        }
    }

    /**
     * All-or-nothing move: the first pass stops at the first selected display whose target fails
     * the bounds check, and only if none fails does the second pass shift every selected display
     * by the same delta; with delta (-1, 0) and a selected display at x 0 the target is -1, so
     * nothing moves.
     */
    public void moveSelectedMachines(int deltax, int deltay) {
        //Delta: incremento o decremento de (+-x, +-y) del 
        //paso para desplazar el display, 0 no lo mueve, -1 o 1 si

        //flag que indica si todos los display seleccionados se pueden desplazar
        boolean canmove = true;

        for (Subsystem ss : selectedSubsystems) {
            ExpandedMachineDisplay emd = getExpandedMachineDisplay(ss);
            Point location = emd.getLocation();
            int moveX = (int) location.getX() + deltax;
            int moveY = (int) location.getY() + deltay;

            // canMove gets this display's target position and tests every selected display placed
            // at that same point.
            if (!canMove(moveX, moveY)) {
                canmove = false;
                break;
            }
            canmove = true;
        }
        if (canmove) {
            for (Subsystem ss : selectedSubsystems) {
                ExpandedMachineDisplay emd = getExpandedMachineDisplay(ss);
                Point location = emd.getLocation();
                int moveX = (int) location.getX() + deltax;
                int moveY = (int) location.getY() + deltay;
                emd.setLocation(moveX, moveY);
            }
            // The pointer position is published again because the displays under it have moved.
            firePropertyChangeMousePosition();
            Point pp = getMousePosition();
            // null cuando el mouse esta fuera del panel
            if (pp != null) {
                // While the pointer is inside, its position is remembered; once it is outside,
                // that point is shifted with the displays and a 10 by 10 area around it is
                // scrolled into view, so the view follows the moved selection.
                last = pp; 
            } else if (last != null) {
                last.translate(deltax, deltay);
                Rectangle r = new Rectangle(last.x, last.y, 10, 10);
                scrollRectToVisible(r);
            }
        }
    }

    /**
     * Checks that every selected display fits inside the panel at the given position.
     *
     * @param x
     * @param y
     * @return true if all selected displays stay within the panel bounds.
     */
    private boolean canMove(int x, int y) {
        for (Subsystem ss : selectedSubsystems) {
            ExpandedMachineDisplay emd = getExpandedMachineDisplay(ss);
            if (!checkDrawPanelBounds(emd, x, y)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks whether the display placed at (x, y) stays inside this panel.
     *
     * @param display
     * @param x
     * @param y
     * @return true if the display fits within the panel bounds.
     */
    private boolean checkDrawPanelBounds(Display display, int x, int y) {
        // Limits are the panel's current size; any edge past them fails, so a display 100 wide at
        // x 9950 on a 10000-wide panel fails because 10050 exceeds 10000.
        int maxChainX = getWidth();
        int maxChainY = getHeight();
        if (x < 0) {
            x = 0;
            return false;
        }
        if (x + display.getWidth() > maxChainX) {
            return false;
        }
        if (y < 0) {
            y = 0;
            return false;
        }
        if (y + display.getHeight() > maxChainY) {
            return false;
        }
        return true;
    }

    /**
     * Reapplies the inner layout of every selected display.
     */
    public void expandSelecedDisplay() {
        List<Subsystem> ssList = getSelectedDisplays();
        for (Subsystem ss : ssList) {
            ExpandedMachineDisplay emd = getExpandedMachineDisplay(ss);
            emd.configureLayout();
        }
    }

    public Subsystem getDrawPanelNode() {
        return drawPanelNode;
    }

    /**
     * Repaints only the selection box area; it reads both drag points, so it needs a drag in
     * progress.
     */
    void updateDisplayForDraw() {
        Rectangle2D selectionBox = this.getSelectionBox();
        repaint(selectionBox.getBounds());
    }

    void firePropertyChangeMousePosition() {
        // getMousePosition gives null when the pointer is outside the panel, and that null is
        // published as the new value.
        firePropertyChange(MOUSE_POSITION, null, getMousePosition());
    }

    void firePropertyChangeSubsystemSelected(Subsystem ss) {
        firePropertyChange(SUBSYSTEM_SELECTED, null, ss);
    }

    /**
     * Listeners are held by the factory that builds the expanded displays, not by the panel.
     */
    public void addExpandedMachineDisplayListener(ExpandedMachineDisplayListener l) {
        this.factoryExpanded.getListeners().add(l);
    }

    /**
     * Places every drawn display in one row at y 60 or one column at x 60, starting at 20 with
     * 20-pixel gaps; widths 100 and 70 in a row give x positions 20 and 140. Each subsystem's
     * display data is set again from its display.
     */
    public void realocateMenuClick(boolean horizontal) {
        List<Subsystem> subsystems = drawPanelNode.getChilds();
        if (subsystems == null || subsystems.size() <= 0) {
            return;
        }

        if (horizontal) {
            int xSpacer = 20;
            int actualY = 60;
            int actualX = xSpacer;
            for (Subsystem ss : subsystems) {
                ExpandedMachineDisplay emd = getExpandedMachineDisplay(ss);
                Dimension size = emd.getSize();
                emd.setLocation(actualX, actualY);
                DisplayInterfaceData dd = emd.getData();
                ss.setDisplayData(dd);
                actualX += size.width + xSpacer;
            }
        } else {
            int ySpacer = 20;
            int actualX = 60;
            int actualY = ySpacer;
            for (Subsystem ss : subsystems) {
                ExpandedMachineDisplay emd = getExpandedMachineDisplay(ss);
                Dimension size = emd.getSize();
                emd.setLocation(actualX, actualY);
                DisplayInterfaceData dd = emd.getData();
                ss.setDisplayData(dd);
                actualY += size.height + ySpacer;
            }
        }
    }

    /**
     * Only selected displays get the new title, each rebuilt from its changed data.
     */
    public void updateMachineDisplayTitles(MachineDisplayTitle mdt) {
        for (Subsystem ss : selectedSubsystems) {
            ExpandedMachineDisplay emd = getExpandedMachineDisplay(ss);
            DisplayInterfaceData dd = emd.getData();
            dd.setMachineDisplayTitle(mdt);
            emd.configureMachineTitle();
        }
    }

    public void updateDisplay() {
        updateUI();
    }
    JMenuItem copyMenuItem;
    JMenuItem deleteMenuItem;
    JMenuItem pasteMenuItem;
    JMenuItem realocateMenuItem;


    private void initComponents() {
        // Replaced by the null layout set in initValues, which the constructor calls right after
        // this.
        setLayout(new BorderLayout());
    }
}
