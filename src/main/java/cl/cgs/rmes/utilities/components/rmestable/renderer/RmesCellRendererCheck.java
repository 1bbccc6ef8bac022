package cl.cgs.rmes.utilities.components.rmestable.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * 
 * componente para renderizar una celda
 *
 */
public class RmesCellRendererCheck implements RmesCellRenderer {
    private static final Logger logger = Logger.getLogger(RmesCellRendererCheck.class);
    
    /**
     * One checkbox is reused for every cell this renderer paints, so render must reset every
     * visual property each call or the previous cell's state leaks through.
     */
    private JCheckBox check;
    
    private Integer align = null;
    private Color   bgColor = null;
    private Color   bgSelectColor = null;
    private Color   bgFocusColor = null;
    private String  text = "";
    private String  tooltip = null;
    
    public RmesCellRendererCheck() {
        check = new JCheckBox();
        // Opaque is required so the background chosen in render is actually painted.
        check.setOpaque(true);
    }
    
    
    /**
     * Ajustamos propiedades a músculo
     * Por la generalidad, utilizamos traductores string -&gt; objetos
     * 
     * @param property todo se ajustará por acá...
     * @param value el valor dependerá desde la property seleccionada
     * @return this
     */
    @Override
    public RmesCellRenderer set(String property, Object value) {
        // Property names are matched case-sensitively; an unknown name is only logged at debug
        // level and otherwise ignored.
        if(property.equals("align")) {
            if( value instanceof Integer ) {
                align = (Integer)value;
            } else if( value instanceof String ) {
                // An unrecognised string leaves the current alignment unchanged, while a
                // non-string, non-integer value (including null) resets it to LEFT.
                String strValue = ((String)value);
                if(strValue.equals("right")) {
                    align = SwingConstants.RIGHT;
                } else if(strValue.equals("center")) {
                    align = SwingConstants.CENTER;
                } else if(strValue.equals("left")) {
                    align = SwingConstants.LEFT;
                } else {
                    logger.debug(String.format("valor %s no soportado para propiedad %s", strValue, property));
                }
            } else {
                // en cualquier otro caso -> left
                align = SwingConstants.LEFT;
            }
        } else if(property.equals("bgColor")) {
            // Casts throw ClassCastException on a wrong type; null clears the override so render
            // falls back to the table's colours.
            bgColor = (Color)value;
        } else if(property.equals("bgSelectColor")) {
            bgSelectColor = (Color)value;
        } else if(property.equals("bgFocusColor")) {
            bgFocusColor = (Color)value;
        } else if(property.equals("text")) {
            text = (String)value; 
        } else if(property.equals("tooltip")) {
            tooltip = (String)value;
        } else {
            logger.debug(String.format("propiedad %s no soportada", property));
        }
        return this;
    }

    /**
     * Cuando se desea refrescar una celda, ocurre la magia aca
     * 
     * @param table    -&gt; tabla a la que se desea posicionar
     * @param value    -&gt; valor a ajustar
     * @param selected -&gt; cuando se selecciona
     * @param focus    -&gt; cuando se hace focus
     * @return this
     */
    @Override
    public RmesCellRendererCheck render(JTable table, Object value, boolean selected, boolean focus) {
        
        // Set cell color
        if (selected) {
            check.setBackground(bgSelectColor!=null ? bgSelectColor : table.getSelectionBackground());
            // Focus is checked only inside the selected branch, so a focused but unselected cell
            // gets the plain background.
            if (focus) {
                check.setBackground(bgFocusColor!=null ? bgFocusColor : FOCUS_COLOR );
            }
        } else {
            check.setBackground(bgColor!=null ? bgColor : table.getBackground());   
        }
        // Set cell alignament
        check.setHorizontalAlignment(align!=null ? align : SwingConstants.LEFT);
        
        // Value must be a Boolean; null unboxes to a NullPointerException and any other type
        // throws ClassCastException.
        check.setSelected((Boolean)value);
        check.setText(text);
        // A null tooltip removes the tooltip rather than keeping an earlier one.
        check.setToolTipText(tooltip);
        
        return this;
    }


    @Override
    public Component getComponent() {
        return check;
    }
}
