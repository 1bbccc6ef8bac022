/*
 * Translucent overlay that shows a centred dashed box with an animated icon, a processing message,
 * and an elapsed-time row with a stop button. The constructor builds the whole layout once, and
 * afterwards only updateLabelTimeValue changes what is shown. The stop button stops whichever of
 * the two given threads is non-null, so with the no-argument constructor the button does nothing.
 * paintComponent fills the background itself because the panel is non-opaque.
 */
package cl.cgs.rmes.utilities.components.task;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.FLPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class IndeterminateGlassPane extends JPanel {
    
    private final JLabel labelTimeKey;
    private final JLabel labelTimeDots;
    private final JLabel labelTimeValue;
    private final JButton buttonStop;
    
    public IndeterminateGlassPane() {
        this(null, null);
    }
    
    public IndeterminateGlassPane(final Thread workerThread, final Thread timeThread) {
        
        // GridBagLayout with a single child and default constraints keeps mainPanel centred in the
        // pane at its preferred 350x150 size.
        setLayout(new GridBagLayout());
        setOpaque(false);
        // Alpha 18 out of 255 gives only a faint dark tint over the covered window.
        setBackground(new Color(0, 0, 0, 18));
        
        final JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBorder(BorderFactory.createDashedBorder(Color.BLACK));
        mainPanel.setPreferredSize(new Dimension(350, 150));
        add(mainPanel);
        
        
        final Icon icon = new ImageIcon(getClass().getResource("/icons/suite-icons/gears.gif"));
        final JLabel labelProgress = new JLabel(icon);
        final JLabel labelProgressMsg = new JLabel(Keys.get("Procesando ..."));
        final JPanel panelProgress = new JPanel(new BorderLayout());
        panelProgress.add(new FLPanel().addComp(labelProgress), BorderLayout.CENTER);
        panelProgress.add(new FLPanel().addComp(labelProgressMsg), BorderLayout.SOUTH);
        mainPanel.add(panelProgress, BorderLayout.CENTER);
        
        
        labelTimeKey = new JLabel(Keys.get("Tiempo_transcurrido"));
        labelTimeDots = new JLabel(":");
        labelTimeValue = new JLabel("Tiempo: 00:00:00");
        
        buttonStop = new JButton("Cerrar");
        buttonStop.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each thread is checked for null separately, so either one may be absent.
                if(workerThread != null) {
                    workerThread.stop();
                }
                if(timeThread != null) {
                    timeThread.stop();
                }
            }
        });
        
        
        mainPanel.add(new FLPanel(FlowLayout.RIGHT).addComps(labelTimeKey, labelTimeDots, labelTimeValue, buttonStop), BorderLayout.SOUTH);
    }
    
    @Override
    public void paintComponent(Graphics g) {
        g.setColor(getBackground());
        // Only the clip rectangle, the area being repainted, is filled.
        final Rectangle r = g.getClipBounds();
        g.fillRect(r.x, r.y, r.width, r.height);
        // Because the panel is non-opaque, the superclass skips its own background fill, so the
        // translucent fill above is the only one.
        super.paintComponent(g);

    }
    
    
    /**
     * Replaces the whole text, including the initial "Tiempo: " prefix, so the caller must supply
     * any prefix it wants kept.
     */
    public void updateLabelTimeValue(final String msg) {
        labelTimeValue.setText(msg);
    }
}
