package cl.cgs.rmes.utilities.components.rmestable.renderer;

import cl.cgs.rmes.utilities.converter.IConverter;
import cl.cgs.rmes.utilities.converter.ObjectConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * 
 * componente para renderizar una celda
 *
 */
public class RmesCellRendererLabel implements RmesCellRenderer {
    private static final Logger logger = Logger.getLogger(RmesCellRendererLabel.class);
    
    /**
     * Single label reused for all cells; every property it shows is reapplied in render.
     */
    private JLabel        label;
    private IConverter    converter;
    
    private Integer align = null;
    private Color   bgColor = null;
    private Color   bgSelectColor = null;
    private Color   bgFocusColor = null;
    private Font    font;
    private Color   fgColor = null;
    private String  tooltip = null;
    
    public RmesCellRendererLabel() {
        this(new ObjectConverter());
    }
    
    public RmesCellRendererLabel(IConverter converter) {
        this.converter = converter;
        
        label = new JLabel();
        label.setOpaque(true);
        // The base font is forced to plain and kept as the starting point for "font" and
        // "fontStyle".
        label.setFont(label.getFont().deriveFont(Font.PLAIN));
        this.font = label.getFont(); 
    }
    
    public RmesCellRenderer converter(IConverter converter) {
        this.converter = converter;
        return this;
    }
    
    public IConverter getConverter() {
        return this.converter;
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
        if(property.equals("align")) {
            if( value instanceof Integer ) {
                align = (Integer)value;
            } else if( value instanceof String ) {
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
            bgColor = (Color)value;
        } else if(property.equals("bgSelectColor")) {
            bgSelectColor = (Color)value;
        } else if(property.equals("bgFocusColor")) {
            bgFocusColor = (Color)value;
        } else if(property.equals("font")) {
            font = (Font)value;
        } else if(property.equals("fontStyle")) {
            // Derives a new style from the current font, so set "font" before "fontStyle" or the
            // style is lost. The value must be an Integer style such as Font.BOLD.
            font = font.deriveFont((Integer)value);
        } else if(property.equals("fgColor")) {
            fgColor = (Color)value;
        } else if(property.equals("tooltip")) {
            tooltip = (String)value;
        } else if(property.equals("converter")) {
            // Same effect as converter(IConverter), available through the generic property setter.
            converter = (IConverter)value;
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
    public RmesCellRendererLabel render(JTable table, Object value, boolean selected, boolean focus) {
        
        // Set cell color
        if (selected) {
            label.setBackground(bgSelectColor!=null ? bgSelectColor : table.getSelectionBackground());
            if (focus) {
                label.setBackground(bgFocusColor!=null ? bgFocusColor : FOCUS_COLOR );
            }
        } else {
            label.setBackground(bgColor!=null ? bgColor : table.getBackground());   
        }
        // Set cell alignament
        label.setHorizontalAlignment(align!=null ? align : SwingConstants.LEFT);
        
        // Null handling of value is left to the converter; a null converter throws here.
        label.setText(converter.format(value));
        label.setFont(font);
        label.setToolTipText(tooltip);
        
        // Foreground is only set when configured, so once fgColor was applied to the shared label
        // it stays until another colour is set; it is never reset to the table's colour.
        if (fgColor!=null)
            label.setForeground(fgColor);
        
        return this;
    }

    @Override
    public Component getComponent() {
        return label;
    }
}
