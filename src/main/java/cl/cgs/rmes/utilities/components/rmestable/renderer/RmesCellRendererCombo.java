package cl.cgs.rmes.utilities.components.rmestable.renderer;

import cl.cgs.rmes.utilities.converter.IConverter;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;

import org.apache.log4j.Logger;

/**
 * 
 * componente para renderizar una celda
 *
 */
public class RmesCellRendererCombo implements RmesCellRenderer {
    private static final Logger logger = Logger.getLogger(RmesCellRendererCombo.class);
    
    /**
     * Shared combo instance; render only changes background, selection and tooltip, so the model
     * and list renderer stay as configured.
     */
    private JComboBox     combo;
    private IConverter    converter;
    
    private Color   bgColor = null;
    private Color   bgSelectColor = null;
    private Color   bgFocusColor = null;
    private String  tooltip = null;
    
    public RmesCellRendererCombo() {
        combo = new JComboBox<Object>();
        combo.setOpaque(true);
        
    }
    
    /**
     * Replaces the whole item list; render then selects the cell value among these items.
     */
    public RmesCellRendererCombo model(Object[] items) {
        combo.setModel(new DefaultComboBoxModel<Object>(items));
        
        return this;
    }
    
    public RmesCellRendererCombo selected(Object item) {
        combo.setSelectedItem(item);
        
        return this;
    }
    
    public RmesCellRendererCombo converter(IConverter converter) {
        this.converter = converter;

        // Items in the drop-down list are shown through the converter's format instead of their
        // toString.
        combo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(
                    JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel)super.getListCellRendererComponent(
                        list, value, index, isSelected, cellHasFocus);
    
                // Reads the field at paint time, so calling converter again changes the text
                // without replacing this renderer; a null converter here would throw when the list
                // paints.
                label.setText(RmesCellRendererCombo.this.converter.format(value));
                
                return label;
            }
        });

        return this;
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
        // Unlike the label and check renderers, there is no "align" property here; it is logged as
        // unsupported.
        if(property.equals("bgColor")) {
            bgColor = (Color)value;
        } else if(property.equals("bgSelectColor")) {
            bgSelectColor = (Color)value;
        } else if(property.equals("bgFocusColor")) {
            bgFocusColor = (Color)value;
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
    public RmesCellRendererCombo render(JTable table, Object value, boolean selected, boolean focus) {
        
        // Set cell color
        if (selected) {
            combo.setBackground(bgSelectColor!=null ? bgSelectColor : table.getSelectionBackground());
            if (focus) {
                // Focus colour replaces the selection colour only when the cell is both selected
                // and focused.
                combo.setBackground(bgFocusColor!=null ? bgFocusColor : FOCUS_COLOR );
            }
        } else {
            combo.setBackground(bgColor!=null ? bgColor : table.getBackground());   
        }
        
        // Selecting through the model shows a value that is not in the model as the combo's
        // current item, whatever the combo's editable state.
        combo.getModel().setSelectedItem(value);
        combo.setToolTipText(tooltip);
        
        return this;
    }

    @Override
    public Component getComponent() {
        return combo;
    }
}
