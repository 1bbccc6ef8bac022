/*
 * Lays out RmesHItem entries left to right, each as a blank label of the item's gap width followed
 * by the item's component, both fixed to one row height. The panel's height is derived from its
 * children, while its width limits are constants, so an enclosing layout can stretch it
 * horizontally but not vertically.
 */
package cl.cgs.rmes.utilities.components.form;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Clase para mostrar componentes en forma horizontal
 */
public class RmesHPanel extends JPanel {

    /**
     * Default row height for every gap label and component. HEIGHT_GAP is added once on top to get
     * the panel's height.
     */
    private static final int HEIGHT = 19;
    private static final int HEIGHT_GAP = 6;

    private int height;
    private int heightGap;
    private RmesHItem[] elements;

    public RmesHPanel(RmesHItem ... elements) {
        this(HEIGHT, HEIGHT_GAP, elements);
    }

    public RmesHPanel(int height, int heightGap, RmesHItem ... elements) {
        super();
        this.height = height;
        this.heightGap = heightGap;
        this.elements = elements;
        initValues();
    }

    private void initValues() {
        setLayout(new FlowLayout(FlowLayout.LEFT));
        for (RmesHItem element : elements) {
            // A null entry adds neither a gap nor a component.
            if (element == null) continue;
            JLabel gap = new JLabel();
            Dimension labelGapDimension = new Dimension(element.getGap(), height);
            // Minimum, preferred and maximum are set alike, so layouts that honour them cannot
            // resize the cell.
            gap.setMinimumSize(labelGapDimension);
            gap.setPreferredSize(labelGapDimension);
            gap.setMaximumSize(labelGapDimension);

            JComponent component = element.getComponent();
            Dimension dimCom = new Dimension(element.getWidth(), height);
            component.setMinimumSize(dimCom);
            component.setPreferredSize(dimCom);
            component.setMaximumSize(dimCom);

            add(gap);
            add(component);
        }

        // Every child was just given preferred height `height`, so maxh equals it, or 0 when no
        // item was added.
        int maxh = 0;
        int n = getComponentCount();
        for (int i = 0; i < n; i++) {
            int h = getComponent(i).getPreferredSize().height;
            maxh = h > maxh ? h : maxh;
        }

        // The defaults give 19 + 6 = 25. With no items the height is heightGap alone, 6.
        int h = maxh + heightGap;

        Dimension panelMinDim = new Dimension(10, h);
        Dimension panelPreDim = new Dimension(350, h);
        Dimension panelMaxDim = new Dimension(2000, h);
        setMinimumSize(panelMinDim);
        setPreferredSize(panelPreDim);
        setMaximumSize(panelMaxDim);
    }

}
