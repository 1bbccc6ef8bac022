package cl.cgs.rmes.utilities.components.rmestable.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/**
 * 
 * componente para renderizar una celda
 *
 */
public interface RmesCellRenderer {

    /**
     * Default highlight for a selected cell that also has focus, used when no bgFocusColor was
     * set. It overrides the selection background, so focus wins over selection.
     */
    public static final Color FOCUS_COLOR = new Color(0x87CEEB);
        
    /**
     * Ajustamos propiedades a músculo
     * Por la generalidad, utilizamos traductores string -&gt; objetos
     * 
     * @param property todo se ajustará por acá...
     * @param value el valor dependerá desde la property seleccionada
     * @return this
     */
    public RmesCellRenderer set(String property, Object value);
    
    /**
     * Cuando se desea refrescar una celda, ocurre la magia aca
     * 
     * @param table    -&gt; tabla a la que se desea posicionar
     * @param value    -&gt; valor a ajustar
     * @param selected -&gt; cuando se selecciona
     * @param focus    -&gt; cuando se hace focus
     * @return this
     */
    public RmesCellRenderer render(JTable table, Object value, boolean selected, boolean focus);
    /** Componente de Swing a ajustar */
    public Component getComponent();
}
