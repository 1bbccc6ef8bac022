/*
 * Styles Swing buttons and panels in place and returns the same object, so calls can be chained or
 * used inline. Most paint methods follow one pattern: an icon is loaded from the classpath, the
 * size is fixed through one of the setDimension variants, and the shared bold font is applied
 * through setFont. Colors then follow one of three schemes: a light background with grey text, a
 * flat red-orange, or a flat blue that a mouse listener darkens while the pointer is over the
 * button. Icon paths must exist on the classpath, because getResource returns null for a missing
 * file and the ImageIcon constructor cannot load from null. The hover methods add a new listener
 * on every call, so styling the same button twice stacks listeners.
 */
package cl.cgs.rmes.utilities.style;

import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class ButtonSuite {
    
    /**
     * Background of the light scheme, read by the export, import, calendar, plot, option, help and
     * sub-button methods. It is an instance field and is not final, so changing it affects only
     * buttons painted afterwards through the same instance.
     */
    Color COLORBACK = new Color(250,250,250);
    
    /**
     * Sets the minimum, maximum and preferred sizes to the same 160x33, so a layout that honours
     * all three can neither stretch nor shrink the button. Font and colors are left untouched.
     */
    public JButton resizeButton(JButton button) {
        Dimension dm = new Dimension(160, 33);
        button.setMinimumSize(dm);
        button.setMaximumSize(dm);
        button.setPreferredSize(dm);
        
        return button;
    }
    
    /**
     * Keeps the button's current width and forces the height to 33. getSize reports the laid-out
     * size, so on a button that has not been laid out yet the width comes out as 0 and the button
     * is fixed at 0x33.
     */
    public JButton resizeButtonLarge(JButton button) {
        Dimension size = button.getSize();
        int width = (int) size.getWidth();
        Dimension dm = new Dimension(width, 33);
        button.setMinimumSize(dm);
        setFont(button);
        
        button.setMaximumSize(dm);
        button.setPreferredSize(dm);
        
        return button;
    }

    /**
     * Default 120x33 size used by most paint methods.
     */
    public void setDimension(JButton button) {
        Dimension dm = new Dimension(120, 33);
        button.setMinimumSize(dm);
        button.setMaximumSize(dm);
        button.setPreferredSize(dm);
    }
    
    /**
     * Fixes the button at a size chosen by the caller; paintRefreshButton passes 21x21 through
     * this overload.
     */
    public void setDimension (JButton button, Dimension dm) {
        button.setMinimumSize(dm);
        button.setMaximumSize(dm);
        button.setPreferredSize(dm);
    }
    
     /**
      * Wider 140x33 size used by the sync, upload and basic-wide styles, whose labels are longer.
      */
     public void setDimensionWide(JButton button) {
        Dimension dm = new Dimension(140, 33);
        button.setMinimumSize(dm);
        button.setMaximumSize(dm);
        button.setPreferredSize(dm);
    }
    
    /**
     * Light scheme: near-white COLORBACK background, dark grey text and the export icon, at
     * 120x33.
     */
    public JButton paintExportButton(JButton button) {
        button.setIcon(new ImageIcon(getClass().getResource("/icons/exportsuite.png")));
        setDimension(button);
        setFont(button);
        
        // In the light-scheme methods this local is the grey text color, not a background.
        Color colorSucessButton = new Color(100, 100, 100);
        button.setBackground(COLORBACK);
        button.setForeground(colorSucessButton);
        return button;
    }

    /**
     * Same light scheme as paintExportButton, with the import icon.
     */
    public JButton paintImportButton(JButton button) {
        button.setIcon(new ImageIcon(getClass().getResource("/icons/importsuite.png")));
        setDimension(button);
        setFont(button);
        
        Color colorSucessButton = new Color(100, 100, 100);
        button.setBackground(COLORBACK);
        button.setForeground(colorSucessButton);
        return button;
    }

    /**
     * Light scheme with the calendar icon and left-aligned content.
     */
    public JButton paintCalendarButton(JButton button) {
        button.setIcon(new ImageIcon(getClass().getResource("/icons/calendarsuite.png")));
        button.setHorizontalAlignment(SwingConstants.LEFT);
        setDimension(button);
        setFont(button);
        
        Color colorSucessButton = new Color(100, 100, 100);
        button.setBackground(COLORBACK);
        button.setForeground(colorSucessButton);
        return button;
    }

    /**
     * Flat red-orange button with white text and no hover behaviour. setContentAreaFilled(false)
     * stops the look-and-feel from painting its own button face, and the later setOpaque(true)
     * makes Swing fill the bounds with the plain background color instead.
     */
    public JButton paintNextButton(JButton button) {
        button.setIcon(new ImageIcon(getClass().getResource("/icons/next.png")));
        setFont(button);
        setDimension(button);

        Color colorSucessButton = new Color(227, 98, 78);
        button.setBackground(colorSucessButton);
        button.setForeground(Color.WHITE);
        button.setContentAreaFilled(false);

        // Without this the button would be transparent, because content-area filling is off, and
        // the red-orange background would not show.
        button.setOpaque(true);
        
        button.setFocusPainted(false);
        return button;
    }

    /**
     * Same flat red-orange style as paintNextButton, with the "before" icon.
     */
    public JButton paintBeforeButton(JButton button) {
        button.setIcon(new ImageIcon(getClass().getResource("/icons/before.png")));
        setFont(button);
        setDimension(button);
        
        Color colorSucessButton = new Color(227, 98, 78);
        button.setBackground(colorSucessButton);
        button.setForeground(Color.WHITE);
        button.setContentAreaFilled(false);

        button.setOpaque(true);
        
        button.setFocusPainted(false);
        
        return button;
    }

    /**
     * Light scheme with the plot icon; font is applied before size here, which gives the same
     * result since setFont does not touch size.
     */
    public JButton paintPlotButton(JButton button) {
        button.setIcon(new ImageIcon(getClass().getResource("/icons/plotsuite.png")));
        setFont(button);
        setDimension(button);
        
        Color colorSucessButton = new Color(100, 100, 100);
        button.setBackground(COLORBACK);
        button.setForeground(colorSucessButton);
        return button;
    }
    

    /**
     * Light scheme with the options icon and left-aligned content.
     */
    public JButton paintOptionButton(JButton button) {
        button.setIcon(new ImageIcon(getClass().getResource("/icons/optionssuite.png")));
        button.setHorizontalAlignment(SwingConstants.LEFT);
        setDimension(button);
        setFont(button);
        
        Color colorSucessButton = new Color(100, 100, 100);
        button.setBackground(COLORBACK);
        button.setForeground(colorSucessButton);
        return button;
    }

    /**
     * Blue scheme, with the label replaced by the localized text that Keys.get returns for the
     * "Calcular" key, so any text the caller set beforehand is overwritten.
     */
    public JButton paintCalculateButton(JButton button) {
        button.setIcon(new ImageIcon(getClass().getResource("/icons/calculate20.png")));
        setDimension(button);
        setFont(button);
        
        // Declared final so the anonymous listener can capture it and restore it on exit.
        final Color colorSucessButton = new Color(0, 168, 230);
        button.setText(Keys.get("Calcular"));
        button.setBackground(colorSucessButton);
        button.setForeground(Color.WHITE);
        button.setContentAreaFilled(false);

        button.setOpaque(true);
        // On enter the background switches to the darker blue (66,131,222), and on exit it goes
        // back to the captured (0,168,230). No cursor change is made in this style.
        button.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                Color ss = new Color(66, 131, 222);
                button.setBackground(ss);
            };
            @Override
            public void mouseExited(MouseEvent evt){
                button.setBackground(colorSucessButton);
            };
        });
        return button;
    }
    
    /**
     * Blue scheme at the wide 140x33 size with the "Sincronizar" label. Unlike
     * paintCalculateButton, the hover also switches to the hand cursor.
     */
    public JButton paintSyncronizeButton(JButton button) {
        button.setIcon(new ImageIcon(getClass().getResource("/icons/suite-icons/download-30.png")));
        setDimensionWide(button);
        setFont(button);
        
        final Color colorSucessButton = new Color(0, 168, 230);
        button.setText(Keys.get("Sincronizar"));
        button.setBackground(colorSucessButton);
        button.setForeground(Color.WHITE);
        button.setContentAreaFilled(false);

        button.setOpaque(true);
        button.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                Color ss = new Color(66, 131, 222);
                button.setBackground(ss);
                // The cursor is set on enter and reset to the default on exit, so it changes only
                // while the pointer is over the button.
                button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            };
            @Override
            public void mouseExited(MouseEvent evt){
                button.setBackground(colorSucessButton);
                button.setCursor(Cursor.getDefaultCursor());
            };
        });
        return button;
    }

    /**
     * Same wide blue hover style as paintSyncronizeButton, with the upload icon and the
     * "Exportar_a_servidor" label.
     */
    public JButton paintUploadButton(JButton button) {
        button.setIcon(new ImageIcon(getClass().getResource("/icons/suite-icons/upload30.png")));
        setDimensionWide(button);
        setFont(button);
        
        final Color colorSucessButton = new Color(0, 168, 230);
        button.setText(Keys.get("Exportar_a_servidor"));
        button.setBackground(colorSucessButton);
        button.setForeground(Color.WHITE);
        button.setContentAreaFilled(false);

        button.setOpaque(true);
        button.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                Color ss = new Color(66, 131, 222);
                button.setBackground(ss);
                button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            };
            @Override
            public void mouseExited(MouseEvent evt){
                button.setBackground(colorSucessButton);
                button.setCursor(Cursor.getDefaultCursor());
            };
        });
        return button;
    }
    
    /**
     * Blue hover style with a hand cursor but no icon and no label change, so the caller's own
     * text is kept; the size is the default 120x33.
     */
    public JButton paintBasicButton(JButton button) {
        setDimension(button);
        setFont(button);
        
        final Color colorSucessButton = new Color(0, 168, 230);;
        button.setBackground(colorSucessButton);
        button.setForeground(Color.WHITE);
        button.setContentAreaFilled(false);

        button.setOpaque(true);
        button.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                Color ss = new Color(66, 131, 222);
                button.setBackground(ss);
                button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            };
            @Override
            public void mouseExited(MouseEvent evt){
                button.setBackground(colorSucessButton);
                button.setCursor(Cursor.getDefaultCursor());
            };
        });
        return button;
    }
    
     /**
      * Same as paintBasicButton but at the wide 140x33 size.
      */
     public JButton paintBasicButtonWide(JButton button) {
        setDimensionWide(button);
        setFont(button);
        
        final Color colorSucessButton = new Color(0, 168, 230);;
        button.setBackground(colorSucessButton);
        button.setForeground(Color.WHITE);
        button.setContentAreaFilled(false);

        button.setOpaque(true);
        button.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                Color ss = new Color(66, 131, 222);
                button.setBackground(ss);
                button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            };
            @Override
            public void mouseExited(MouseEvent evt){
                button.setBackground(colorSucessButton);
                button.setCursor(Cursor.getDefaultCursor());
            };
        });
        return button;
    }
     
    /**
     * Blue hover style with a hand cursor, the save icon and the "Guardar" label, at 120x33.
     */
    public JButton paintSaveButton(JButton button) {
        button.setIcon(new ImageIcon(getClass().getResource("/icons/suite-icons/save.png")));
        setDimension(button);
        setFont(button);
        
        final Color colorSucessButton = new Color(0, 168, 230);
        button.setText(Keys.get("Guardar"));
        button.setBackground(colorSucessButton);
        button.setForeground(Color.WHITE);
        button.setContentAreaFilled(false);

        button.setOpaque(true);
        button.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                Color ss = new Color(66, 131, 222);
                button.setBackground(ss);
                button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            };
            @Override
            public void mouseExited(MouseEvent evt){
                button.setBackground(colorSucessButton);
                button.setCursor(Cursor.getDefaultCursor());
            };
        });
        return button;
    }
    
    /**
     * Blue hover style with the "Download" label. The hover changes only the color and leaves the
     * cursor alone.
     */
    public JButton paintDownloadButton(JButton button) {
        button.setIcon(new ImageIcon(getClass().getResource("/icons/suite-icons/cloud-computing.png")));
        setDimension(button);
        setFont(button);
        
        final Color colorSucessButton = new Color(0, 168, 230);;
        button.setText(Keys.get("Download"));
        button.setBackground(colorSucessButton);
        button.setForeground(Color.WHITE);
        button.setContentAreaFilled(false);

        button.setOpaque(true);
        button.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                Color ss = new Color(66, 131, 222);
                button.setBackground(ss);
            };
            @Override
            public void mouseExited(MouseEvent evt){
                button.setBackground(colorSucessButton);
            };
        });
        return button;
    }

    /**
     * Blue hover style with the open icon and the "Abrir" label; color-only hover.
     */
    public JButton paintOpenButton(JButton button) {
        button.setIcon(new ImageIcon(getClass().getResource("/icons/suite-icons/open20.png")));
        setDimension(button);
        setFont(button);
        
        final Color colorSucessButton = new Color(0, 168, 230);;
        button.setText(Keys.get("Abrir"));
        button.setBackground(colorSucessButton);
        button.setForeground(Color.WHITE);
        button.setContentAreaFilled(false);

        button.setOpaque(true);
        button.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                Color ss = new Color(66, 131, 222);
                button.setBackground(ss);
            };
            @Override
            public void mouseExited(MouseEvent evt){
                button.setBackground(colorSucessButton);
            };
        });
        return button;
    }

    /**
     * Blue hover style with the close icon and the "Cerrar" label; color-only hover.
     */
    public JButton paintCloseButton(JButton button) {
        button.setIcon(new ImageIcon(getClass().getResource("/icons/suite-icons/close16.png")));
        setDimension(button);
        setFont(button);
        
        final Color colorSucessButton = new Color(0, 168, 230);;
        button.setText(Keys.get("Cerrar"));
        button.setBackground(colorSucessButton);
        button.setForeground(Color.WHITE);
        button.setContentAreaFilled(false);

        button.setOpaque(true);
        button.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                Color ss = new Color(66, 131, 222);
                button.setBackground(ss);
            };
            @Override
            public void mouseExited(MouseEvent evt){
                button.setBackground(colorSucessButton);
            };
        });
        return button;
    }
    
    /**
     * Blue hover style with the exit icon and the "Salir" label; color-only hover.
     */
    public JButton paintExitButton(JButton button) {
        button.setIcon(new ImageIcon(getClass().getResource("/icons/suite-icons/exit.png")));
        setDimension(button);
        setFont(button);
        
        final Color colorSucessButton = new Color(0, 168, 230);;
        button.setText(Keys.get("Salir"));
        button.setBackground(colorSucessButton);
        button.setForeground(Color.WHITE);
        button.setContentAreaFilled(false);

        button.setOpaque(true);
        button.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                Color ss = new Color(66, 131, 222);
                button.setBackground(ss);
            };
            @Override
            public void mouseExited(MouseEvent evt){
                button.setBackground(colorSucessButton);
            };
        });
        return button;
    }
    
    /**
     * Static, so it can be used without an instance. It applies only the blue colors, the flat
     * painting and the color hover; size, font and text stay as the caller set them.
     */
    public static JButton paintConfirmButton(final JButton button) {
        final Color colorSucessButton = new Color(0, 168, 230);
        button.setBackground(colorSucessButton);
        button.setForeground(Color.WHITE);

        button.setFocusPainted(false);
        
        button.setContentAreaFilled(false);

        button.setOpaque(true);
        button.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                Color ss = new Color(66, 131, 222);
                button.setBackground(ss);
            }
            
            @Override
            public void mouseExited(MouseEvent evt){
                button.setBackground(colorSucessButton);
            };
        });
        return button;
    }

     /**
      * Compact 40x33 button whose label is a bold question mark rendered as HTML, in the light
      * scheme.
      */
     public JButton paintHelpButton(JButton button) {
         String strquestion = "<html><b> ? </b></html>";
         button.setText(strquestion);
        Dimension dm = new Dimension(40, 33);
        button.setMinimumSize(dm);
        button.setMaximumSize(dm);
        button.setPreferredSize(dm);
        setFont(button);
        
        Color colorSucessButton = new Color(100, 100, 100);
        button.setBackground(COLORBACK);
        button.setForeground(colorSucessButton);
        return button;
    }

    /**
     * Icon-only 21x21 square: the text is cleared so the label cannot widen it, and the blue color
     * hover is added.
     */
    public JButton paintRefreshButton(JButton button) {
        button.setIcon(new ImageIcon(getClass().getResource("/icons/refreshSuite.png")));
            setDimension(button,new Dimension(21, 21));
            setFont(button);

            Color colorSucessButton = new Color(0, 168, 230);
            button.setText("");
            button.setBackground(colorSucessButton);
            button.setForeground(Color.WHITE);
            button.setContentAreaFilled(false);

            button.setOpaque(true);

            button.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseEntered(MouseEvent evt) {
                    Color ss = new Color(66, 131, 222);
                    button.setBackground(ss);
                };

                @Override
                public void mouseExited(MouseEvent evt){
                    button.setBackground(colorSucessButton);
                };
            });
            return button;
    }
    
    /**
     * Freezes the button at its current laid-out size, in the light scheme; before layout getSize
     * is 0x0, so the button would be fixed at zero size.
     */
    public JButton paintSubButton(JButton button) {
        Dimension dm = button.getSize();
        button.setMinimumSize(dm);
        button.setMaximumSize(dm);
        button.setPreferredSize(dm);

        setFont(button);

        Color colorSucessButton = new Color(100, 100, 100);
        button.setBackground(COLORBACK);
        button.setForeground(colorSucessButton);
        return button;
    }
    
    /**
     * Adds a hover to a button without recoloring it at rest. With content-area filling off and
     * opacity off outside the hover, the button shows no fill until the pointer enters. The color
     * it returns to on exit is the background read at call time.
     */
    public JButton addHoverConfirm(final JButton button) {
        final Color colorSucessButton = new Color(0, 168, 230);
        final Color originalColor = button.getBackground();
        button.setBackground(originalColor);
        button.setForeground(Color.WHITE);
        button.setContentAreaFilled(false);

        button.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                Color ss = new Color(66, 131, 222);
                button.setBackground(ss);
                button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                // Opacity is switched on only while hovered so that the darker blue is painted; it
                // is switched off on exit so the button goes back to showing no fill.
                button.setOpaque(true);
            }
            
            @Override
            public void mouseExited(MouseEvent evt){
                button.setBackground(originalColor);
                button.setCursor(Cursor.getDefaultCursor());
                button.setOpaque(false);
            };
        });
        return button;
    }
    
    /**
     * Replaces any existing border on the panel with an empty 10-pixel inset on every side.
     */
    public JPanel setMargin(JPanel panel) {
        Border padding = BorderFactory.createEmptyBorder(10, 10, 10, 10);
        panel.setBorder(padding);
        return panel;
    }
    
     /**
      * Fixes the panel's height at 50 and keeps its current width. The width is 0 if the panel has
      * not been laid out yet.
      */
     public JPanel setPanelButtonsDimension(JPanel panel) {
        Dimension size = panel.getSize();
        int height = 0;
        int width = (int) size.getWidth();
        
        height = 50;
        Dimension dim = new Dimension(width, height);

        panel.setMinimumSize(dim);
        panel.setMaximumSize(dim);
        panel.setPreferredSize(dim);
        return panel;
    }
     
    /**
     * Shared by most paint methods: bold 11-point Tahoma, left-aligned content and no focus
     * rectangle. If Tahoma is not installed, Java's Font substitutes a default logical font.
     */
    private void setFont(JButton button) {
        button.setHorizontalAlignment(SwingConstants.LEFT);
        button.setFont(new Font("Tahoma", Font.BOLD, 11));
        button.setFocusPainted(false);
    }
}
