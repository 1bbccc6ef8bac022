/*
 * Draws one subsystem block as a box that stacks its type icon over its bold name label, with the
 * nickname as the tooltip. updateWidget refreshes the icon, name and tooltip and then revalidates,
 * so a renamed subsystem is resized. notifyStateChanged drives the look of the box from the
 * selection state.
 */
package cl.cgs.mrbd.ui.display;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.components.tree.SubsystemTreeIconManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.model.ObjectState;
import org.netbeans.api.visual.widget.ImageWidget;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * Bloque de un subsistema en el diagrama RBD: el icono de su tipo y su nombre.
 */
public class RBDWidget extends Widget {

    private static final Color COLOR_BACKGROUND = new Color(244, 244, 244);
    private static final Color COLOR_BORDER = new Color(130, 130, 130);
    private static final Color COLOR_SELECTED = new Color(0, 168, 230);

    private final ImageWidget imageWidget;
    private final LabelWidget labelWidget;

    public RBDWidget(Scene scene, Subsystem ss) {
        super(scene);
        // Vertical flow with centered children and a 4-pixel gap between the icon and the label.
        setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 4));
        setOpaque(true);
        setBackground(COLOR_BACKGROUND);
        imageWidget = new ImageWidget(scene);
        labelWidget = new LabelWidget(scene);
        labelWidget.setFont(new Font("Tahoma", Font.BOLD, 11));
        addChild(imageWidget);
        addChild(labelWidget);
        updateWidget(ss);
        // The border and label color are set only in notifyStateChanged, so it is called once here
        // to give a new widget its unselected look.
        notifyStateChanged(ObjectState.createNormal(), ObjectState.createNormal());
    }

    /**
     * Vuelve a mostrar el tipo y el nombre del subsistema.
     */
    public void updateWidget(Subsystem ss) {
        imageWidget.setImage(toImage(SubsystemTreeIconManager.getIcon(ss)));
        labelWidget.setLabel(ss.getName());
        setToolTipText(ss.getNickname());
        // Revalidates the widget and validates the scene, so a longer or shorter name changes the
        // box size at once.
        revalidate();
        getScene().validate();
    }

    @Override
    protected void notifyStateChanged(ObjectState previousState, ObjectState state) {
        // Selected: a 2-pixel blue border and blue label text. Otherwise: a 1-pixel gray border
        // and dark gray text.
        Color color = state.isSelected() ? COLOR_SELECTED : COLOR_BORDER;
        setBorder(BorderFactory.createLineBorder(state.isSelected() ? 2 : 1, color));
        labelWidget.setForeground(state.isSelected() ? COLOR_SELECTED : Color.DARK_GRAY);
    }

    private static Image toImage(Icon icon) {
        // BufferedImage rejects a zero width or height, so an empty icon still yields a 1x1
        // transparent image.
        BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()),
                BufferedImage.TYPE_INT_ARGB);
        // The icon is painted with a null component straight into the ARGB image.
        icon.paintIcon(null, image.getGraphics(), 0, 0);
        return image;
    }
}
