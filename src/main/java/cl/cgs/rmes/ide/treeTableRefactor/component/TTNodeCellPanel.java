package cl.cgs.rmes.ide.treeTableRefactor.component;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTData;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TTNodeCellPanel
{
    private static final String path = "/icons/treeTableIcons/";
    
    /**
     * Loaded once for the class; getResource gives null if a file is missing from the classpath.
     */
    private static final ImageIcon enabled = new ImageIcon(TTNodeCellPanel.class.getResource(path+ "enabled.gif"));
    private static final ImageIcon lineSerial = new ImageIcon(TTNodeCellPanel.class.getResource(path +"lineSerial.gif"));
    private static final ImageIcon lineLastSerial = new ImageIcon(TTNodeCellPanel.class.getResource(path +"lineLastSerial.gif"));
    private static final ImageIcon blank = new ImageIcon(TTNodeCellPanel.class.getResource(path +"blank.gif"));
    private static final ImageIcon verticalLine = new ImageIcon(TTNodeCellPanel.class.getResource(path +"verticalLine.gif"));
    
    public static final String NAME_CHECK_TREE = "name_check_tree";
    public static final String NAME_CHECK_SS = "name_check_ss";
    
    protected JPanel panel;
    private final JCheckBox iconTree;
    private final JLabel labelName;
    private final JCheckBox checkName;
    private ITreeTableIconFactory iconFactory;
    
    private TTNodeCellInput input;
    private ATTModel treeModel;
    private IMesNode node;
    
    public TTNodeCellPanel(ITreeTableIconFactory iconFactory)
    {
        this.iconFactory = iconFactory;
        
        iconTree = new JCheckBox();
        iconTree.setName(NAME_CHECK_TREE);
        iconTree.setOpaque(true);
        labelName = new JLabel();
        labelName.setName("label_ss");
        labelName.setOpaque(true);
        labelName.setMinimumSize(new Dimension(0, 0));
        labelName.setMaximumSize(new Dimension(300, 20));
        checkName = new JCheckBox();
        checkName.setName(NAME_CHECK_SS);
        checkName.setOpaque(true);
        checkName.setMinimumSize(new Dimension(0, 0));
        checkName.setMaximumSize(new Dimension(20, 20));
        
        panel = new JPanel();
        panel.setOpaque(true);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    }

    public void init(TTNodeCellInput input)
    {
        this.input = input;
        // The table's model must be an ATTModel.
        this.treeModel = (ATTModel)input.getTable().getModel();
        this.node = input.getNode();

        // Clean panel
        panel.removeAll();
        
        // Create panel components
        initComponent();

        Color color = TableUtilities.getColor(input.getTable(), input.getRow(), 0, input.isSelected(), input.isFocus());
        setBackground(panel, color);

        // Makes the panel pick up its new children and colours after the rebuild.
        panel.updateUI();
    }
    
    private void initComponent()
    {
        //primero se obtiene la cantidad de separacion para la imagen
        TTData data = treeModel.getTTData(node);
        // One spacer label is added for each level of depth; root level 0 gets none.
        int level = data.getLevel();
        JLabel[] space;
        if(level != 0){
            space = new JLabel[level];
            for(int i=0; i<level; i++){
                space[i] = new JLabel();
                space[i].setName("Label_espacion_"+i);
                space[i].setOpaque(true);
                // Spacer i is drawn from the node's ancestor at depth i, joining the vertical
                // lines of the tree.
                space[i].setIcon(getSpaceIcon(node, i));
                panel.add(space[i]);
            }
        }
        //fin de la separacion

        updateIcon();
        panel.add(iconTree);
        
        if (!input.isChequeable())
        {
            labelName.setText(node.toString());
            setFont(labelName);
            labelName.setVisible(true);
            panel.add(labelName);
        }
        else
        {
            // A checkable row shows a checkbox with the stored check state, followed by the same
            // name label as a plain row.
            checkName.setSelected(data.isChecked());
            setFont(checkName);
            panel.add(checkName);

            labelName.setText(node.toString());
            setFont(labelName);
            labelName.setVisible(true);
            panel.add(labelName);
        }
    }
    
    private void updateIcon()
    {
        // Equipment nodes get a connector line and a fixed icon; every other type gets a composed
        // icon from the factory.
        if(node.getMesNodeType().equals(MesNodeType.EQUIPMENT)){
            //si es hoja, se debe dibujar una linea que conecte con el resto 
            //de la cadena

            JLabel line = new JLabel();
            line.setOpaque(true);
            
            line.setIcon(getLineIcon(node));
            panel.add(line);
            
            iconTree.setIcon(enabled);
        }else{
            //hay que ver de que opcion es
            iconTree.setIcon(getSubsystemIcon(node));
        }
    }
    
    /**
     * retorna un image icon dependiendo del nivel del subsistema toda vez
     * que este no sea el ultimo hijo y tambien indica si se debe dibujar o
     * no la linea vertical
     * @param node subsistema a dibujar
     * @param level nivel de la separacion del subsistema 
     * @return icono
     */
    private ImageIcon getSpaceIcon(IMesNode node, int level){
        IMesNode parent = treeModel.getParent(node, level);
        // Level 0 is always blank; at deeper levels a vertical line is drawn unless that ancestor
        // is a last child, or when no ancestor is found.
        if(level != 0 && (parent == null  || !treeModel.getTTData(parent).isLastChild())){
            return verticalLine;
        }
        return blank;
    }
    
    /**
     * retorna el imageIcon de una hoja
     * @param node hoja a dibujar
     * @return icono
     */
    private ImageIcon getLineIcon(IMesNode node){
        if(treeModel.getTTData(node).isLastChild()){
            return lineLastSerial;
        }
        return lineSerial;
    }
    
    private Icon getSubsystemIcon(IMesNode node){
        TTData data = treeModel.getTTData(node);
        int position = getPosition(node);
        boolean open = data.isExpanded();
        MesNodeType type = node.getMesNodeType();
        
        // A fresh icon is created per node so each row keeps its own position, open state and
        // type.
        ITreeTableIcon tticon = iconFactory.createIcon();
        tticon.setPosition(position);
        tticon.setOpen(open);
        tticon.setType(type);
        tticon.setNode(node);
        return tticon;
    }
    
    /**
     * retorna la posicion donde se encuentra el subsistema
     * @param node subsistema
     * @return posicion (raiz, intermedio o ultimo)
     */
    private int getPosition(IMesNode node){
        TTData data = treeModel.getTTData(node);
        int position = -1;
        if(node.isRoot()){
            position = TreeTableIcon.ROOT_POSITION;
        }else if(data.isLastChild()){
            position = TreeTableIcon.LAST_POSITION;
        }else{
            position = TreeTableIcon.MIDDLE_POSITION;
        }
        return position;
    }
    
    /**
     * Especializado para el color de fondo y que es necesario rehacerlo para 
     * los hijos del panel ya que no los incorpora en la seccion del color del
     * fondo cuando se selecciona una linea de la tabla.
     * 
     * @param c Componente a definir el color de fondo
     * @param color Color que se le asigna al componente y sus hijos (si es un contenedor)
     */
    protected void setBackground(Component c, Color color)
    {
        //pinta el fondo
        c.setBackground(color);
        // Recurses through containers so child components share the row colour when it is
        // selected.
        if (c instanceof Container)
        {
            // Obtiene el contenedor
            Container container = (Container)c;
            // Obtiene el numero de componentes al interior del contenedor
            int n = container.getComponentCount();
            // Recorre los componentes
            for (int i = 0; i < n; i++)
            {
                // Obtiene el componente
                Component component = container.getComponent(i);
                // Define el color del componente y evalua nuevamente
                setBackground(component, color);
            }
        }
    }

    protected void setFont(Component component)
    {
        // Both branches set the same plain font, so the result does not depend on isChequeable.
        if (!input.isChequeable())
        {
            //lo dejamos normal
            Font font = component.getFont();
            Font myFont = font.deriveFont(Font.PLAIN);
            component.setFont(myFont);
        }
        else
        {
            Font font = component.getFont();
            Font myFont = font.deriveFont(Font.PLAIN);
            component.setFont(myFont);
        }
    }

    public JPanel getPanel()
    {
        return panel;
    }

    public JLabel getLabelName()
    {
        return labelName;
    }
    
}
