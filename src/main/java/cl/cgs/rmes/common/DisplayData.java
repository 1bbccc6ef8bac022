/*
 * Holds the on-screen placement of one cell in a product flow (location, size, background color
 * and title layout) and saves and loads it as an ODB element. Cells made with the no-argument
 * constructor go to a shared static insertion point, which callers move with updateInsertionPoint
 * and resetStartPoint. persist always writes version 1 with short keys from DisplayDataXmlKeys and
 * -1 for a missing location or size. restore dispatches on the stored version and turns -1 back
 * into null; version 0 elements use longer attribute names and get extra corrections. Copies come
 * from a shallow clone.
 */
package cl.cgs.rmes.common;

import cl.cgs.rmes.display.DisplayInterfaceData;
import cl.cgs.rmes.display.MachineDisplayTitle;
import cl.cgs.rmes.main.Copyable;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

/**
 * Almacena la informaci&oacute;n de una celda en el contexto de un productflow.
 */
public class DisplayData implements DisplayInterfaceData, Copyable, ODBPersistent, DisplayDataXmlKeys {

    /**
     * Serial ID.
     */
    final static long serialVersionUID = 1L;

    /**
     * Default X.
     */
    public final static int DEFAULT_X = 10;

    /**
     * Default Y.
     */
    public final static int DEFAULT_Y = 10;

    /**
     * Default Widht.
     */
    public final static int DEFAULT_WIDTH = 85;

    /**
     * Default Height.
     */
    public final static int DEFAULT_HEIGHT = 85;

    /**
     * Actual X.
     */
    public static int ACTUAL_X = 40;

    /**
     * Actual Y.
     */
    public static int ACTUAL_Y = 40;

    /**
     * Moves the shared insertion point 10 down and 10 right, so the next cell from the no-argument
     * constructor does not land on the previous one. From the initial 40,40, one call gives 50,50.
     * The constructor never calls this itself, so callers must.
     */
    public static void updateInsertionPoint() {
        ACTUAL_X += 10;
        ACTUAL_Y += 10;
    }

    /**
     * Puts the shared insertion point back to 10,10, which is not the initial 40,40; cells already
     * made keep their own location.
     */
    public static void resetStartPoint() {
        ACTUAL_X = 10;
        ACTUAL_Y = 10;
    }

    /**
     * Punto donde esta ubicada.
     */
    private Point location;

    /**
     * Color de fondo en el flujo productivo.
     */
    private Color backgroundColor;

    /**
     * Tama&ntilde;o de la celda (ojo acoplamiento).
     */
    private Dimension size;

    /**
     * Title layout. It stays ONE_ROW unless set or restored, and restore also falls back to
     * ONE_ROW when no name is stored.
     */
    private MachineDisplayTitle mdt = MachineDisplayTitle.ONE_ROW;

    /**
     * Crea una celda sin ubicar en posici&oacute;n especifica.
     */
    public DisplayData() {
        // Reads the static insertion point at construction time, so every cell made between two
        // updateInsertionPoint calls lands on the same spot.
        this.location = new Point(ACTUAL_X, ACTUAL_Y);
        this.size = new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        this.backgroundColor = Color.WHITE;
    }

    /**
     * Crea una celda en un punto especifico.
     *
     * @param point
     */
    public DisplayData(Point point) {
        // Keeps the caller's Point object itself, not a copy, so moving that Point later also
        // moves this cell. A null point leaves the cell with an empty location.
        this.location = point;
        this.size = new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        this.backgroundColor = Color.WHITE;
    }

    /**
     * Crea una celda en un punto especifico con un tama&ntilde;o especifico.
     *
     * @param x
     * @param y
     * @param w
     * @param h
     */
    public DisplayData(int x, int y, int w, int h) {
        this.location = new Point(x, y);
        this.size = new Dimension(w, h);
        this.backgroundColor = Color.WHITE;
    }

    @Override
    public void setLocation(Point location) {
        this.location = location;
    }

    @Override
    public Point getLocation() {
        return location;
    }

    @Override
    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public Color getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public Dimension getSize() {
        return size;
    }

    @Override
    public void setSize(Dimension size) {
        this.size = size;
    }

    @Override
    public MachineDisplayTitle getMachineDisplayTitle() {
        return mdt;
    }

    @Override
    public void setMachineDisplayTitle( MachineDisplayTitle mdt ) {
        this.mdt = mdt;
    }

    @Override
    public boolean isEmptyLocation() {
        // Empty only when null, as after restoring an element whose x was stored as -1.
        return (location == null);
    }

    // **************************************************************************
    // Interface copiable
    // **************************************************************************

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the clone shares the same Point, Dimension and
        // Color objects. Mutating a shared Point or Dimension changes both cells, while the
        // setters replace the reference in one cell only.
        DisplayData cloned = (DisplayData) super.clone();
        return cloned;
    }

    // **************************************************************************
    // Interface odb persistencia
    // **************************************************************************

    public ODBElement persist(ODBContext ctx) throws ODBException {
        // Creates an element named by getDescriptorName and always fills it in the version 1
        // layout, whatever version the cell was restored from.
        ODBElement e = ctx.createElement(getDescriptorName());
        persistV1(e);
        return e;
    }

    private void persistV1(ODBElement e) throws ODBException {
        // configuro versión de atributos
        e.setAttribute(VERSION, 1);
        // configuro atributos
        if (this.location != null) {
            // A missing location is written as -1,-1, and restore reads x == -1 back as a null
            // location; size follows the same convention, keyed on width.
            e.setAttribute(DisplayDataXmlKeys.X, this.location.x);
            e.setAttribute(DisplayDataXmlKeys.Y, this.location.y);
        } else {
            e.setAttribute(DisplayDataXmlKeys.X, -1);
            e.setAttribute(DisplayDataXmlKeys.Y, -1);
        }
        if (this.size != null) {
            e.setAttribute(DisplayDataXmlKeys.WIDHT, this.size.width);
            e.setAttribute(DisplayDataXmlKeys.HEIGHT, this.size.height);
        } else {
            e.setAttribute(DisplayDataXmlKeys.WIDHT, -1);
            e.setAttribute(DisplayDataXmlKeys.HEIGHT, -1);
        }
        // A null background is replaced with white on the cell itself before writing, so
        // persisting also changes this object's color.
        this.backgroundColor = (this.backgroundColor == null) ? Color.WHITE : this.backgroundColor;
        if (this.backgroundColor != null) {
            e.setAttribute(DisplayDataXmlKeys.RED, this.backgroundColor.getRed());
            e.setAttribute(DisplayDataXmlKeys.GREEN, this.backgroundColor.getGreen());
            e.setAttribute(DisplayDataXmlKeys.BLUE, this.backgroundColor.getBlue());
        } else {
            e.setAttribute(DisplayDataXmlKeys.RED, -1);
            e.setAttribute(DisplayDataXmlKeys.GREEN, -1);
            e.setAttribute(DisplayDataXmlKeys.BLUE, -1);
        }
        // Stores the enum constant name, which restore turns back with valueOf, so mdt must be
        // non-null here.
        e.setAttribute(DisplayDataXmlKeys.MDT, this.mdt.name());
    }

    @Override
    public String getDescriptorName() {
        return "dd";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // obtengo versión del nodo a cargar
        int version = e.getAttributeAsInt(VERSION, 0);
        // An element without a version attribute counts as version 0, the older layout with long
        // attribute names. Any version other than 0 or 1 raises ODBException before any field
        // changes.
        if (version == 0) {
            restoreV0(e, ctx);
        } else
            if (version == 1) {
                restoreV1(e, ctx);
            } else {
                throw new ODBException("version desconocida: " + version);
            }
    }

    private void restoreV0(ODBElement e, ODBContext ctx) throws ODBException {
        // obtengo atributos
        int pointX = e.getAttributeAsInt("pointX", DEFAULT_X);
        int pointY = e.getAttributeAsInt("pointY", DEFAULT_Y);
        int width = e.getAttributeAsInt("width", DEFAULT_WIDTH);
        int height = e.getAttributeAsInt("height", DEFAULT_HEIGHT);
        // Non-positive sizes, including -1, become 100, so a version 0 cell always gets a size. A
        // size that is absent gets the 85 default instead.
        if (width <= 0) width = 100;
        if (height <= 0) height = 100;
        // Missing color components default to 0. A red of -1 means no color; otherwise each
        // component must lie in 0..255, or the Color constructor throws IllegalArgumentException.
        int red = e.getAttributeAsInt("red", 0);
        int green = e.getAttributeAsInt("green", 0);
        int blue = e.getAttributeAsInt("blue", 0);
        // obtengo instancias
        this.backgroundColor = (red != -1) ? new Color(red, green, blue) : null;
        // Black is replaced by white, so an element with no color attributes, read as 0,0,0, ends
        // up with a white background.
        this.backgroundColor = (Color.BLACK.equals(this.backgroundColor)) ? Color.WHITE : this.backgroundColor;
        this.location = (pointX != -1) ? new Point(pointX, pointY) : null;
        this.size = (width != -1) ? new Dimension(width, height) : null;
        String mdtName = e.getAttribute("mdt", "");
        // valueOf throws IllegalArgumentException for a name that is not a MachineDisplayTitle
        // constant.
        this.mdt = (mdtName == null || mdtName.isEmpty()) ? MachineDisplayTitle.ONE_ROW : MachineDisplayTitle.valueOf(mdtName);
    }

    private void restoreV1(ODBElement e, ODBContext ctx) throws ODBException {
        // obtengo atributos
        int pointX = e.getAttributeAsInt(DisplayDataXmlKeys.X, DEFAULT_X);
        int pointY = e.getAttributeAsInt(DisplayDataXmlKeys.Y, DEFAULT_Y);
        int width = e.getAttributeAsInt(DisplayDataXmlKeys.WIDHT, DEFAULT_WIDTH);
        int height = e.getAttributeAsInt(DisplayDataXmlKeys.HEIGHT, DEFAULT_HEIGHT);
        int red = e.getAttributeAsInt(DisplayDataXmlKeys.RED, 0);
        int green = e.getAttributeAsInt(DisplayDataXmlKeys.GREEN, 0);
        int blue = e.getAttributeAsInt(DisplayDataXmlKeys.BLUE, 0);
        // obtengo instancias
        this.backgroundColor = (red != -1) ? new Color(red, green, blue) : null;
        this.location = (pointX != -1) ? new Point(pointX, pointY) : null;
        this.size = (width != -1) ? new Dimension(width, height) : null;
        String mdtName = e.getAttribute(DisplayDataXmlKeys.MDT, "");
        this.mdt = (mdtName == null || mdtName.isEmpty()) ? MachineDisplayTitle.ONE_ROW : MachineDisplayTitle.valueOf(mdtName);
    }

    // *************************************************************
    // Interface object
    // *************************************************************

    @Override
    public String toString() {
        // For a first cell made with the no-argument constructor this gives P[40 40] D[85 85]
        // C[255 255 255]; each null part prints as [null].
        String locStr = (location != null) ? String.format("P[%s %s]", location.x, location.y) : "[null]";
        String sizeStr = (size != null) ? String.format("D[%s %s]", size.width, size.height) : "[null]";
        String bgStr = (backgroundColor != null) ? String.format("C[%s %s %s]", backgroundColor.getRed(), backgroundColor.getGreen(),
                backgroundColor.getBlue()) : "[null]";
        return locStr + " " + sizeStr + " " + bgStr;
    }
}
