package cl.cgs.histrmesdata.main;

import cl.cgs.rmes.exported.table.ITableLayer;

import javax.swing.table.AbstractTableModel;

/**
 * Pairs a display name with a table model. The layer stays null until setLayer is called, and the
 * no-argument constructor leaves every field null.
 */
public class TableExportContainer {

   private String name;
   private AbstractTableModel model;
   private ITableLayer layer;

   public TableExportContainer() {
   }

   public TableExportContainer(String name, AbstractTableModel model) {
      this.name = name;
      this.model = model;
   }

   /**
    * Get the value of model
    *
    * @return the value of model
    */
   public AbstractTableModel getModel() {
      return model;
   }

   /**
    * Set the value of model
    *
    * @param model new value of model
    */
   public void setModel(AbstractTableModel model) {
      this.model = model;
   }

   /**
    * Get the value of name
    *
    * @return the value of name
    */
   public String getName() {
      return name;
   }

   /**
    * Set the value of name
    *
    * @param name new value of name
    */
   public void setName(String name) {
      this.name = name;
   }

   /**
    * @return the layer
    */
   public ITableLayer getLayer() {
      return layer;
   }

   /**
    * @param layer the layer to set
    */
   public void setLayer(ITableLayer layer) {
      this.layer = layer;
   }
}
