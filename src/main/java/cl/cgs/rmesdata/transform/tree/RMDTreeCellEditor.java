/*
 * Draws each IMesNode cell of a tree table, for both rendering and editing, as the panel built by
 * TTDefaultNodeCellPanelCreator plus two icon labels. The first label shows the state of the
 * node's stops. This comes from looking up the node nickname in the stop model's map and
 * validating its tuples, with each outcome or exception mapped to the valid, alert or invalid
 * icon. The second label shows the replace icon when the replacement model holds a non-empty list
 * for the same nickname. A new panel is built on every call, and panelCreator holds only the
 * latest one.
 */
package cl.cgs.rmesdata.transform.tree;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.treeTableRefactor.component.ITreeTableIconFactory;
import cl.cgs.rmes.ide.treeTableRefactor.component.TTDefaultNodeCellPanelCreator;
import cl.cgs.rmes.ide.treeTableRefactor.component.TreeTableIconFactory;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.model.ITTCheckable;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmesdata.transform.core.data.replace.IRMDReplace;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.exception.CustomMinFieldsException;
import cl.cgs.rmesdata.transform.exception.OverlapException;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;
import cl.cgs.rmesdata.transform.table.novelty.base.RMDNoveltyTableModel;
import cl.cgs.rmesdata.transform.table.performance.base.RMDPerformanceTableModel;
import cl.cgs.rmesdata.transform.table.replacements.base.RMDReplaceTableModel;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTableModel;

import java.awt.Color;
import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class RMDTreeCellEditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer{

	/**
	 * Classpath resource paths, loaded once into the icon fields by the full constructor.
	 */
	private final String alertImageRecourse = "/cl/cgs/rmesdata/gui/icons/alert.png";
	private final String validImageRecourse = "/cl/cgs/rmesdata/gui/icons/valid.png";
	private final String invalidImageRecourse = "/cl/cgs/rmesdata/gui/icons/invalid.png";
	private final String replaceImageRecourse = "/cl/cgs/rmesdata/gui/icons/replace.png";
	
	ImageIcon alertIcon;
	ImageIcon validIcon;
	ImageIcon invalidIcon; 
	ImageIcon hasReplaceIcon;
	
	/**
	 * Passed unchanged to every panel creator together with iconFactory.
	 */
	private ATTModel[] linkedModels;
	private ITreeTableIconFactory iconFactory;
	private RMDStopTableModel stopTableModel;
	private RMDReplaceTableModel replaceTableModel;
	private TTDefaultNodeCellPanelCreator panelCreator;
	
	
	public RMDTreeCellEditor(RMDStopTableModel rDataTableModel, RMDReplaceTableModel replaceTableModel, ITTCheckable selectable, ATTModel[] linkedModels){
		
		// Uses a fresh TreeTableIconFactory as the default icon factory.
		this(rDataTableModel, replaceTableModel, selectable, linkedModels, new TreeTableIconFactory());
		
	}
	
	/**
	 * For the panel with performance and novelty tables: the nodes show the state of their stops
	 * only; there is no replacement table.
	 */
	public RMDTreeCellEditor(RMDStopTableModel stopTableModel, RMDPerformanceTableModel performanceTableModel,
			RMDNoveltyTableModel noveltyTableModel, ITTCheckable selectable, ATTModel[] linkedModels){
		
		// The performance and novelty models are not stored. With a null replacement model,
		// hasNodeReplaces returns false, so no replace icon is ever drawn.
		this(stopTableModel, (RMDReplaceTableModel) null, selectable, linkedModels, new TreeTableIconFactory());
		
	}
	
	public RMDTreeCellEditor(RMDStopTableModel stopTableModel, RMDReplaceTableModel replaceTableModel, ITTCheckable selectable, ATTModel[] linkedModels, ITreeTableIconFactory iconFactory){

		
		this.stopTableModel = stopTableModel;
		this.replaceTableModel = replaceTableModel;
		this.linkedModels = linkedModels;
		this.iconFactory = iconFactory;
		
		alertIcon = new ImageIcon(RMDTreeCellEditor.class.getResource(alertImageRecourse));
		validIcon = new ImageIcon(RMDTreeCellEditor.class.getResource(validImageRecourse));
		invalidIcon = new ImageIcon(RMDTreeCellEditor.class.getResource(invalidImageRecourse));
		hasReplaceIcon = new ImageIcon(RMDTreeCellEditor.class.getResource(replaceImageRecourse));
		
		
	}


	@Override
	public Object getCellEditorValue() {
		 
		
		// The value handed back when editing stops is Boolean false, not the node.
		return false;
		
	}


	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		
		
		return getComponent( table,  value, isSelected, hasFocus, row, column);
	
	}
	
	
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

		// Editing passes true for both selected and focused, so the edited cell gets those
		// colours.
		return getComponent(table, value, true, true, row, column);
	}
	

	
	private Component getComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
		
		//valor del nodo
		IMesNode node = (IMesNode) value;
		
		//creo el panel
		panelCreator = new TTDefaultNodeCellPanelCreator(table, node, isSelected, hasFocus, row, linkedModels, null, iconFactory);
		
		
		// The value must be an IMesNode; any other type fails the cast above with
		// ClassCastException.
		JPanel panel = panelCreator.getPanel();
		
		// se agregan las alertas
		int hasSubTreeNodeStops = hasSubTreeNodeStops(node);
		
		ImageIcon stopIcon = null;
		// Maps the stop code to an icon: -1 valid, 1 alert, 2 invalid. Code 0, meaning no stops,
		// leaves stopIcon null.
		if (hasSubTreeNodeStops == -1)
		{
			stopIcon = validIcon;
		}
		else if(hasSubTreeNodeStops == 1)
		{
			stopIcon = alertIcon;
		}
		else if(hasSubTreeNodeStops == 2)
		{
			stopIcon = invalidIcon;
		}
		
		//si el nodo tiene reemplazos
		boolean hasNodeReplaces = hasNodeReplaces(node);
		ImageIcon replaceIcon = hasNodeReplaces ? hasReplaceIcon: null;
		
		//crea los iconos
		JLabel stopLabel = loadLabelIcon(stopIcon, table, isSelected, hasFocus, row, column);
		JLabel replaceLabel = loadLabelIcon(replaceIcon, table, isSelected, hasFocus, row, column);
		
		
		//se agregan los iconos al panel
		panel.add(stopLabel);		
		panel.add(replaceLabel);		
		

		return panel;
		
		
	}


	private JLabel loadLabelIcon(ImageIcon imageIcon, JTable table, boolean isSelected, boolean hasFocus, int row, int column){
		
		JLabel labelIcon = imageIcon != null? new JLabel(imageIcon): new JLabel();
		labelIcon.setHorizontalAlignment(SwingConstants.CENTER);

		
		// The background comes from TableUtilities for this row, column and selection or focus
		// state.
		Color color = TableUtilities.getColor(table, row, column, isSelected, hasFocus);
		
		labelIcon.setBackground(color);
		
		
		return labelIcon;
		
	}
	
	
	private boolean hasNodeReplaces(IMesNode node){
		
		// Replacements are keyed by node nickname. A key mapped to an empty list counts as no
		// replacements, so "M1" with an empty list gives false.
		if(replaceTableModel != null){
			
			String nodeString = node.getNickname();
			//true si el nodo tiene reemplazos
			Map<String,List<IRMDReplace>> mapRData = replaceTableModel.getMapRData();
			//si existe reemplazo
			if(mapRData.containsKey(nodeString) && mapRData.get(nodeString).size()>0){
				return true;
				
			}
			
		}

		
		return false;
	}
	
	// -1: paradas validas, 1: alerta, 2: faltan campos minimos, 0: sin paradas
	private int hasSubTreeNodeStops(IMesNode node){
		
		// Returns 0 when there is no stop model, when the nickname is absent from the map, or when
		// its list is empty.
		if(stopTableModel != null){
			
			//obtengo la cadena del nodo
			String nodeString = node.getNickname();
			//verifico existencia de parada
			Map<String,List<IRMDStop>> mapRData = stopTableModel.getMapRData();
			
			//si el nodo tiene paradas se validan sus tuplas
			if(mapRData.containsKey(nodeString) && mapRData.get(nodeString).size()>0)
			{

				try{
					// The returned tuples are discarded; validating with true matters only for
					// whether it throws. A normal return means valid, so -1 is returned.
					stopTableModel.getTuplesFromMachine(nodeString, true);
					return -1;
				}
				catch(RMESMinFieldsException | CustomMinFieldsException x){
					// Missing minimum fields, of either the RMES or the custom kind, give code 2,
					// which is the invalid icon.
					return 2;
				} 
				catch (OverlapException e) {
					// Overlapping stops give code 1, which is the alert icon.
					return 1;
				}
					
				catch(java.lang.NullPointerException x){
				}	
				catch(java.lang.ArrayIndexOutOfBoundsException x){
				}	
				catch(java.lang.RuntimeException x){
				}	
				
				// Any other runtime failure during validation is swallowed and shown as an alert,
				// so it never escapes the cell painting call.
				return 1;   
			}
			
		}
		
		return 0;
		
		
	}

}//CLASS END
