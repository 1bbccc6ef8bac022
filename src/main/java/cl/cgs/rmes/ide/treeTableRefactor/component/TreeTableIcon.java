/*
 * Paints a tree row's node glyph from two images: a connector picked by expanded state and by
 * whether the node is the root, a middle child or the last child, drawn at x 0, and a node-type
 * image drawn at x 20. Callers set position, open state and type before painting, as
 * TTNodeCellPanel does for each non-equipment node. Each instance loads its own twelve images from
 * the classpath.
 */
package cl.cgs.rmes.ide.treeTableRefactor.component;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class TreeTableIcon implements ITreeTableIcon{
    
    /**
     * TTNodeCellPanel.getPosition yields ROOT for a root node, LAST for a last child and MIDDLE
     * otherwise.
     */
    static final int ROOT_POSITION = 0;
    static final int MIDDLE_POSITION = 1;
    static final int LAST_POSITION = 2;
    
    /**
     * Field initializers run in order, so path is set before the icon fields below read it; the
     * leading slash makes getResource resolve from the classpath root.
     */
    protected String path = "/icons/treeTableIcons/";
    protected ImageIcon chainOpenIcon = new ImageIcon(getClass().getResource(path + "chainOpen.png"));
    protected ImageIcon chainCloseIcon = new ImageIcon(getClass().getResource(path + "chainClose.png"));
    protected ImageIcon middleOpenIcon = new ImageIcon(getClass().getResource(path + "middleOpen.png"));
    protected ImageIcon middleCloseIcon = new ImageIcon(getClass().getResource(path + "middleClose.png"));
    protected ImageIcon lastOpenIcon = new ImageIcon(getClass().getResource(path + "lastOpen.png"));
    protected ImageIcon lastCloseIcon = new ImageIcon(getClass().getResource(path + "lastClose.png"));

    protected ImageIcon lineIcon = new ImageIcon(getClass().getResource(path + "line.png"));
    protected ImageIcon fractionIcon = new ImageIcon(getClass().getResource(path + "fraction.png"));
    protected ImageIcon parallelIcon = new ImageIcon(getClass().getResource(path + "parallel.png"));
    protected ImageIcon redundantIcon = new ImageIcon(getClass().getResource(path + "redundant.png"));
    protected ImageIcon standbyIcon = new ImageIcon(getClass().getResource(path + "standby.png")); 
    protected ImageIcon stockpileIcon = new ImageIcon(getClass().getResource(path + "stockpile.png")); 
    
    private int position;
    private boolean open;
    private MesNodeType type;
    /**
     * Colour passed to Graphics2D.setBackground on each paint; only the private setter used by
     * main changes it from white.
     */
    private Color bg;
    
    /**
     * A new icon is a closed root of LINEAR type on white until its setters run.
     */
    public TreeTableIcon(){
        open = false;
        position = ROOT_POSITION;
        type = MesNodeType.LINEAR;
        bg = Color.WHITE;
    }

    @Override
    public void setOpen(boolean open){
        this.open = open;
    }

    @Override
    public void setPosition(int position){
        this.position = position;
    }

    @Override
    public void setType(MesNodeType type){
        this.type = type;
    }
    
    /**
     * The node is not kept; drawing depends only on position, open state and type.
     */
    @Override
    public void setNode(IMesNode node){
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y){
        Graphics2D g2d = (Graphics2D)g;
        g2d.setBackground(this.bg);
        
        //obtenemos posicion
        ImageIcon positionIcon = getPositionIcon();
        // Both images are drawn at fixed offsets from the origin of g, with c as image observer.
        g2d.drawImage(positionIcon.getImage(), 0, 0, c);
        
        //se obtiene imagen para el subsistema
        ImageIcon subsystemIcon = getSubsystemIcon();
        g2d.drawImage(subsystemIcon.getImage(), 20, 0, c);
    }
    
    private ImageIcon getPositionIcon(){
        // For example, open true with LAST_POSITION gives lastOpenIcon; any position other than
        // the three codes throws RuntimeException.
        if(open){
            switch (position) {
                case ROOT_POSITION:
                    return this.chainOpenIcon;
                case MIDDLE_POSITION:
                    return this.middleOpenIcon;
                case LAST_POSITION:
                    return this.lastOpenIcon;
                default:
                    throw new RuntimeException("Posicion desconocida: " + position);
            }
        }
        switch(position){
            case ROOT_POSITION:
                return chainCloseIcon;
            case MIDDLE_POSITION:
                return middleCloseIcon;
            case LAST_POSITION:
                return lastCloseIcon;
            default: throw new RuntimeException("Posicion desconocida: " + position);
        }
    }
    
    private ImageIcon getSubsystemIcon(){
        // Any type outside these six throws, EQUIPMENT included; TTNodeCellPanel gives EQUIPMENT
        // nodes a fixed image and builds this icon only for other types.
        switch(type){
            case LINEAR: return lineIcon;
            case FRACTION: return fractionIcon;
            case PARALLEL: return parallelIcon;
            case REDUNDANT: return redundantIcon;
            case STANDBY: return standbyIcon;
            case STOCKPILE: return stockpileIcon;
            default: throw new RuntimeException("Tipo desconocido o no permitido: " + type);
        }
    }

    @Override
    public int getIconWidth(){
        // Reports 37 pixels, spanning the type image that starts at x 20; the height is a fixed
        // 15.
        return 16 + 1 + 20;
    }

    @Override
    public int getIconHeight(){
        return 15;
    }
    
    /**
     * Preview that shows a default icon on a blue background in a label inside a small frame,
     * built on the event dispatch thread.
     */
    public static void main(String[] args){
        EventQueue.invokeLater(new Runnable(){
            
            @Override
            public void run(){
                JFrame frame = new JFrame();
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                Container contentPane = frame.getContentPane();
                contentPane.setLayout(new FlowLayout());
                
                TreeTableIcon icon = new TreeTableIcon();
                icon.setBackground(Color.blue);
                JLabel label = new JLabel();
                label.setText("Icono");
                label.setIcon(icon);
                
                contentPane.add(label);
                
                frame.setSize(100, 100);
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
            }
        });
    }

    private void setBackground(Color bg){
        this.bg = bg;
    }
}
