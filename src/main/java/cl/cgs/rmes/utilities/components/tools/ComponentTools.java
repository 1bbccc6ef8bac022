/*
 * Static helpers that walk a Swing component tree depth first. Some adjust what they find: table
 * resize mode, column reordering, button visibility and panel layout. Others collect tables and
 * JFreeChart chart panels. The collected chart panels feed the image builders, which render a
 * chart to a BufferedImage at its on-screen size or at a given size. joinImages then places two or
 * three images side by side or stacked on a white canvas. Matching compares the exact simple class
 * name, so subclasses of JTable, JButton, JPanel or ChartPanel are not picked up, though their
 * children are still searched. Several methods leave their last result in static fields shared by
 * every caller.
 */
package cl.cgs.rmes.utilities.components.tools;

import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

public class ComponentTools {

    static Dimension dimension1280x720 = new Dimension(1090, 678);
    static JTable tabla;
    static JButton boton;
    static String nombrecomponent = "prueba";
    static ArrayList<Integer> lista = new ArrayList<Integer>();
    static ArrayList<MesChartPanel> mesChartPanelList = new ArrayList<>();
    static ArrayList<JTable> tableList = new ArrayList<>();
    static ArrayList<ChartPanel> chartPanels = new ArrayList<>();
    static ArrayList<ChartPanel> chartPanelList = new ArrayList<>();
    static BufferedImage imgGenerada;


/*
METODOS PARA PANELES DE MAS DE UN COMPONENTE
 */
    public static int autoResizeAllCollumns(Component component) {
        // Recurses into every child whether or not it matched, so tables nested inside scroll
        // panes and panels are reached. An exception from a single child is swallowed and the walk
        // goes on. The return value is always 0.
        if (component instanceof Container) {
            for (Component subComponent : ((Container) component).getComponents()) {
                try {
                    if (subComponent.getClass().getSimpleName().equals("JTable")) {
                        tabla = (JTable) subComponent;
                        tabla.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);//AUTO_RESIZE_ALL_COLUMNS (Redimensiona toda la tabla)
                    }
                } catch (Exception e) {
                }
                autoResizeAllCollumns(subComponent);
            }
        }
        return 0;
    }


    /**
     * Calls doLayout on each exact JPanel in the tree. A panel is laid out before the walk
     * descends into it, so parents come before their children. Returns 0.
     */
    public static int doLayoutMassive(Component component) {
        if (component instanceof Container) {
            for (Component subComponent : ((Container) component).getComponents()) {
                try {
                    if (subComponent.getClass().getSimpleName().equals("JPanel")) {
                        JPanel panel = (JPanel) subComponent;
                        panel.doLayout();
                    }
                } catch (Exception e) {
                }
                doLayoutMassive(subComponent);
            }
        }
        return 0;
    }

    /**
     * Hides every exact JButton at any depth; the last one hidden stays in the static boton field.
     * Returns 0.
     */
    public static int hideAllJButton(Component component) {
        if (component instanceof Container) {
            for (Component subComponent : ((Container) component).getComponents()) {
                try {
                    if (subComponent.getClass().getSimpleName().equals("JButton")) {
                        boton = (JButton) subComponent;
                        boton.setVisible(false);
                    }
                } catch (Exception e) {

                }
                hideAllJButton(subComponent);
            }
        }
        return 0;

    }

    /**
     * Stops users from dragging columns to reorder them in every exact JTable found. A table whose
     * header is null throws inside the try and is skipped. Returns 0.
     */
    public static int blockTableColumns(Component component) {
        if (component instanceof Container) {
            for (Component subComponent : ((Container) component).getComponents()) {
                try {
                    if (subComponent.getClass().getSimpleName().equals("JTable")) {
                        tabla = (JTable) subComponent;
                        tabla.getTableHeader().setReorderingAllowed(false);
                    }
                } catch (Exception e) {
                }
                blockTableColumns(subComponent);
            }
        }
        return 0;

    }

    public static int getComponentName(Component component) {
        // The cast requires the argument to be a Container; anything else throws
        // ClassCastException before any output. Prints the component's type, name, index in its
        // parent and child count, then recurses into each child.
        Container c = (Container) component;
        System.out.print("Tipo : " + component.getClass().getSimpleName() + " / ");
        System.out.print("Nombre : " + component.getName() + " / ");
        System.out.print("indice " + getComponentIndex(c) + " / ");
        System.out.print("Nro Componentes : " + c.getComponentCount());
        if (component instanceof Container) {
            for (Component subComponent : ((Container) component).getComponents()) {
                try {
                    // A child with no name makes getName return null, and the resulting exception
                    // is caught, so unnamed components are simply not flagged. A match is any name
                    // that contains nombrecomponent.
                    if (subComponent.getName().contains(nombrecomponent)) {
                        System.out.print(" Found it!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! ");
                        System.out.println("En componente : " + subComponent.getClass().getSimpleName() + " " + subComponent.getName() + "  ");
                    }
                } catch (Exception e) {

                }
                System.out.println(" ");
                getComponentName(subComponent);
            }
        }
        // Always returns -1; the results go only to standard output.
        return -1;
    }

    /*
    Obtener el indice del componente relativo al contenedor
     */
    public static int getComponentIndex(Component component) {
        // Returns the position of the component among its parent's children, compared by identity.
        // Returns -1 for null, for a component without a parent, or when it is not found.
        if (component == null || component.getParent() == null) {
            return -1;
        }
        Container c = component.getParent();
        for (int i = 0; i < c.getComponentCount(); i++) {
            if (c.getComponent(i) == component) {
                return i;
            }
        }
        return -1;
    }

    /*
     contar la cantidad de componentes en el contenedor maximo
     */
    public static int countComponents(Container c) {
        // Counts c itself plus every descendant. A child that is a Container adds its whole
        // subtree count, itself included; any other child adds 1. Example: a JPanel holding two
        // JLabels with no children gives 1 + 1 + 1 = 3, because each JLabel is a Container whose
        // count is 1.
        int num = 1;
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component comp = c.getComponent(i);
            if (comp instanceof Container) {
                num += countComponents((Container) comp);
            } else {
                num++;
            }
        }
        return num;
    }


    /*
    Verificar que componentes existen en el contenedor, para la imagen de los graficos y la tabla
     */

    //Que tablas existen en el panel de la interfaz del dashboard----
    public static List<JTable> getTables(Component component) {
        // Each recursion level builds its own list and appends what the child calls return, so
        // tables come out in depth-first order. Every level also overwrites tableList, and the
        // outermost call assigns last, leaving the full result in the field.
        ArrayList<JTable> found = new ArrayList<>();
        if (component instanceof Container) {
            for (Component subComponent : ((Container) component).getComponents()) {
                try {
                    if (subComponent.getClass().getSimpleName().equals("JTable")) {
                        JTable tabla = (JTable) subComponent;
                        found.add(tabla);
                    }
                } catch (Exception e) {

                }
                found.addAll(getTables(subComponent));
            }
        }
        tableList = found;
        return tableList;
    }

    //Que charPanels existen en el panel de la interfaz del dashboard---
    public static List<ChartPanel> getChartPanels(Component component) {
        // The same walk as getTables, but for exact ChartPanel instances, with the full result
        // left in chartPanels.
        ArrayList<ChartPanel> found = new ArrayList<>();
        if (component instanceof Container) {
            for (Component subComponent : ((Container) component).getComponents()) {
                try {
                    if (subComponent.getClass().getSimpleName().equals("ChartPanel")) {
                        ChartPanel chartPanel = (ChartPanel) subComponent;
                        found.add(chartPanel);
                    }
                } catch (Exception e) {

                }
                found.addAll(getChartPanels(subComponent));
            }
        }
        chartPanels = found;
        return chartPanels;
    }

    //Que MesChardPanel existen en el panel de la interfaz del dashboard (gráficos creados por el usuario)
    public static List<MesChartPanel> getMesChartPanelList(Component component) {
        // Finds components whose simple class name is exactly MesChartPanel; as in the other
        // collectors, the outermost call leaves the full list in mesChartPanelList.
        ArrayList<MesChartPanel> found = new ArrayList<>();
        if (component instanceof Container) {
            for (Component subComponent : ((Container) component).getComponents()) {
                try {
                    if (subComponent.getClass().getSimpleName().equals("MesChartPanel")) {
                        MesChartPanel mesChartPanel = (MesChartPanel) subComponent;
                        found.add(mesChartPanel);
                    }
                } catch (Exception e) {

                }
                found.addAll(getMesChartPanelList(subComponent));
            }
        }
        mesChartPanelList = found;
        return mesChartPanelList;
    }

    //Que chartPanels de imagenes existen en el panel de la interfaz del dashboard (imagenes origen de los graficos) ---
    public static ArrayList<ChartPanel> getChartPanelList(Component component) {
        // The same search as getChartPanels, but it returns an ArrayList and stores it in
        // chartPanelList. The convert methods below index into this list, so index 0 is the first
        // chart panel met in depth-first order.
        ArrayList<ChartPanel> found = new ArrayList<>();
        if (component instanceof Container) {
            for (Component subComponent : ((Container) component).getComponents()) {
                try {
                    if (subComponent.getClass().getSimpleName().equals("ChartPanel")) {
                        ChartPanel chartPanel = (ChartPanel) subComponent;
                        found.add(chartPanel);
                    }
                } catch (Exception e) {

                }
                found.addAll(getChartPanelList(subComponent));
            }
        }
        chartPanelList = found;
        return chartPanelList;
    }


/**
 * *********************************************************************************************+*
 * convertToImage (Convertir a Imagen un de ChartPanel)
 * ***********************************************************************************************
 */

    public static BufferedImage convertToImage(Component component) {
        // Renders only the first chart panel found; a tree without chart panels makes get(0) throw
        // IndexOutOfBoundsException. The image takes the panel's current bounds, so the panel must
        // already be laid out.
        ArrayList<ChartPanel> arrayChartPanels = getChartPanelList(component);
        BufferedImage imgOut = createImgChartPanel(arrayChartPanels.get(0));
        return imgOut;
    }

    /**
     * *********************************************************************************************+*
     * convertToImage (Convertir a Imagen un de ChartPanel)
     * ***********************************************************************************************
     */

    public static BufferedImage convertToImage(Component component, int ancho, int alto) {
        // Same as the one-argument form, but the image is ancho by alto pixels instead of the
        // panel's bounds.
        ArrayList<ChartPanel> arrayChartPanels = getChartPanelList(component);
        BufferedImage imgOut = createImgChartPanelSized(arrayChartPanels.get(0), ancho, alto);
        return imgOut;
    }

    /**
     * indicePanel counts chart panels from 0 in depth-first order; an index outside the found
     * range throws IndexOutOfBoundsException.
     */
    public static BufferedImage convertToImage(Component component, int indicePanel) {
        ArrayList<ChartPanel> arrayChartPanels = getChartPanelList(component);
        BufferedImage imgOut = createImgChartPanel(arrayChartPanels.get(indicePanel));
        return imgOut;
    }

    /**
     * Joins only when two or three chart panels are found; with zero, one or more than three it
     * prints a message and returns null. eje true places the images left to right, false top to
     * bottom.
     */
    public static BufferedImage convertAndJoin(Component component, Boolean eje) { // Maximo 3 paneles
        ArrayList<ChartPanel> arrayChartPanels = getChartPanelList(component);
        if (arrayChartPanels.size() <= 3 && arrayChartPanels.size() >= 2) {
            List<BufferedImage> listaImagenes = new ArrayList<BufferedImage>();
            for (int i = 0; i < arrayChartPanels.size(); i++) {
                listaImagenes.add(createImgChartPanel(arrayChartPanels.get(i)));
            }
            BufferedImage imgOut = joinImages(listaImagenes, eje);
            return imgOut;
        }
        System.out.println("Cantidad de paneles superada");
        return null;
    }


    /*
     *************************************************************************************************
     * Image Builder
     **********************************************************************************************
     */

    public static BufferedImage createImgChartPanel(ChartPanel chartPanel) {
        // The chart is redrawn into an RGB image at the panel's current width and height. Passing
        // the panel's rendering info lets this render refill it. ajuste is 0, so the height is
        // used unchanged. A null panel throws RuntimeException.
        if (chartPanel != null) {
            JFreeChart chart = chartPanel.getChart();
            int w = chartPanel.getBounds().width; //ancho
            int h = chartPanel.getBounds().height;//alto
            int ajuste = 0;
            h = h + ajuste;
            return chart.createBufferedImage(w, h, BufferedImage.TYPE_INT_RGB, chartPanel.getChartRenderingInfo());
        } else {
            throw new RuntimeException("Chart nulo");
        }
    }

    /**
     * Width and height come from the caller instead of the panel bounds; otherwise this is the
     * same as createImgChartPanel.
     */
    private static BufferedImage createImgChartPanelSized(ChartPanel chartPanel, int w, int h) {
        if (chartPanel != null) {
            JFreeChart chart = chartPanel.getChart();
            int ajuste = 0;
            h = h + ajuste;
            return chart.createBufferedImage(w, h, BufferedImage.TYPE_INT_RGB, chartPanel.getChartRenderingInfo());
        } else {
            throw new RuntimeException("Chart nulo");
        }
    }

    /*
    *************************************************************************************************
	 * Genera una imágen del tipo BufferedImage desde un objeto del tipo MesChardPane
	*********************************
   */
    public static BufferedImage createImgMesChartPanel(MesChartPanel mesChartP) {
        // Renders the wrapped ChartPanel the same way as createImgChartPanel and also keeps the
        // image in the static imgGenerada field. A null wrapper throws RuntimeException.
        if (mesChartP != null) {
            ChartPanel cp = mesChartP.getChartPanel();
            JFreeChart chart = cp.getChart();
            int w = cp.getBounds().width; //ancho
            int h = cp.getBounds().height;//alto
            int ajuste = 0;
            h = h + ajuste;
            imgGenerada = chart.createBufferedImage(w, h, BufferedImage.TYPE_INT_RGB, cp.getChartRenderingInfo());
            return imgGenerada;
        } else {
            throw new RuntimeException("Chart nulo");
        }
    }

    /**
     * *********************************************************************************************+*
     * * Union de una o mas picture's: 3 Maximo
     * joinImages
     **************************************************************************************************
     */

    public static BufferedImage joinImages(List<BufferedImage> lista, Boolean eje) {
        // Gap in pixels left between neighbouring images.
        int offset = 10;
        if (lista.size() == 3) {
            int height = 0;
            int wid = 0;
            BufferedImage img1 = lista.get(0);
            BufferedImage img2 = lista.get(1);
            BufferedImage img3 = lista.get(2);


            // Horizontal layout: the width is the sum of the widths plus two gaps, and the height
            // is the tallest image. Example: widths 400, 300, 200 and heights 250, 300, 200 give a
            // 920 by 300 canvas, with images at x = 0, 410 and 720. The vertical branch does the
            // same with the axes swapped.
            if (eje == true) {
                wid = img1.getWidth() + img2.getWidth() + img3.getWidth() + offset + offset;
                ArrayList arrayHeight = new ArrayList<Integer>();
                for (int i = 0; i < lista.size(); i++) {
                    arrayHeight.add(lista.get(i).getHeight());
                }
                height = (int) Collections.max(arrayHeight);
            } else {
                height = img1.getHeight() + img2.getHeight() + img3.getHeight() + offset + offset;
                ArrayList arrayWidth = new ArrayList<Integer>();
                for (int i = 0; i < lista.size(); i++) {
                    arrayWidth.add(lista.get(i).getWidth());
                }
                wid = (int) Collections.max(arrayWidth);
            }
            // Any area not covered by a shorter or narrower image stays white, because makeImg
            // fills the canvas first.
            BufferedImage fullImage = new BufferedImage(wid, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g2 = makeImg(fullImage);

            // the images
            g2.drawImage(img1, null, 0, 0);
            if (eje) {
                g2.drawImage(img2, null, img1.getWidth() + offset, 0);
                g2.drawImage(img3, null, img1.getWidth() + img2.getWidth() + offset + offset, 0);
            } else {
                g2.drawImage(img2, null, 0, img1.getHeight() + offset);
                g2.drawImage(img3, null, 0, img1.getHeight() + img2.getHeight() + offset + offset);
            }
            g2.dispose();

            return fullImage;
        } else if (lista.size() == 2) {
            int heightF = 0;
            int widthF = 0;
            BufferedImage img1 = lista.get(0);
            BufferedImage img2 = lista.get(1);

            // With two images the gap is also added to the other axis. For example, 400x250 and
            // 300x300 side by side give a 710 by 310 canvas, unlike the three-image case.
            if (eje) {
                widthF = img1.getWidth() + img2.getWidth() + offset;
                heightF = Math.max(img1.getHeight(), img2.getHeight()) + offset;
            } else {
                widthF = Math.max(img1.getWidth(), img2.getWidth()) + offset;
                heightF = img1.getHeight() + img2.getHeight() + offset;
            }

            BufferedImage fullImage = new BufferedImage(widthF, heightF,
                    BufferedImage.TYPE_INT_RGB);
            Graphics2D g2 = makeImg(fullImage);

            // the images
            g2.drawImage(img1, null, 0, 0);
            if (eje == true) {
                g2.drawImage(img2, null, img1.getWidth() + offset, 0);
            } else {
                g2.drawImage(img2, null, 0, img1.getHeight() + offset);
            }
            return fullImage;
        }
        // A list of any other size, including an empty one, gives null.
        return null;
    }


    /*
    Parámetros creacion de imagen
     */
    public static Graphics2D makeImg(BufferedImage fullImage) {
        // Fills the whole image white, then restores the previous colour so later drawing on the
        // returned Graphics2D is not white by default. The caller receives the open graphics
        // context.
        int wid = fullImage.getWidth();
        int height = fullImage.getHeight();
        Graphics2D g2 = fullImage.createGraphics();
        Color oldColor = g2.getColor();
        g2.setPaint(Color.WHITE);
        g2.fillRect(0, 0, wid, height);
        g2.setColor(oldColor);
        return g2;
    }

    /**
     * The image size comes from the current sizes of the table and its header, so the table must
     * be laid out. A width or height of 0 makes the BufferedImage constructor throw
     * IllegalArgumentException.
     */
    public static BufferedImage createImageTable(JTable table) {
        // Obtenemos el top
        JTableHeader tableHeaderComp = table.getTableHeader();

        // creamos una imagen con top y tabla
        int totalWidth = table.getWidth();
        // The canvas is only as wide as the table, so any part of the header beyond that width is
        // clipped.
        int totalHeight = tableHeaderComp.getHeight() + table.getHeight();

        BufferedImage tableImage = new BufferedImage(totalWidth, totalHeight, BufferedImage.TYPE_INT_RGB);

        // The header is painted first, then the origin moves down by the header height so the
        // table rows paint directly below it.
        Graphics2D g2D = (Graphics2D) tableImage.getGraphics();

        // render top
        tableHeaderComp.paint(g2D);

        // mover el contexto
        g2D.translate(0, tableHeaderComp.getHeight());

        // Render table to offset image
        table.paint(g2D);

        return tableImage;
    }
}
