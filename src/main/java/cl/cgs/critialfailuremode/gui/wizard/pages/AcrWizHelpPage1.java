/*
 * Shows a read-only help table on a Swing panel. Each row pairs a guiding question about a problem
 * with its instructions, and every text comes from Keys.get wrapped in HTML. The constructor
 * builds the generated components and styles the header. It then fills rowList, hands it to the
 * AcrWizModelPage1 model, installs that model in place of the placeholder one, and finally grows
 * each row to fit its tallest rendered cell. The order matters: the list must exist before the
 * model gets it, and row heights can only be measured once the real model's rows are in the table.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizRowDetailPhenom;
import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage1;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class AcrWizHelpPage1 extends javax.swing.JPanel {
    /**
     * Model that replaces the placeholder DefaultTableModel from initComponents; it receives its
     * rows through setListRows in the constructor.
     */
    private AcrWizModelPage1 model = new AcrWizModelPage1(false);
    /**
     * Stays null until setRows runs, so anything reading it must come after that call.
     */
    private List<AcrWizRowDetailPhenom> rowList;
    /**
     * Creates new form AcrWizHelpPage1
     */
    public AcrWizHelpPage1() {
        // Must run first because jTable1 is created here and every later step dereferences it.
        initComponents();
        initMyComponents();
        setRows();   
        // Relies on setRows having just built rowList; swapping these two calls would hand the
        // model a null list.
        model.setListRows(rowList);
        // Replaces the four-row, four-column placeholder model, so from here on the table's rows
        // and columns come from the model.
        this.jTable1.setModel(model);
        // Tells the table and its listeners that the whole data set changed, so the view re-reads
        // the rows now held by the model.
        model.fireTableDataChanged();
        // Runs last because heights are measured from the installed model's cells; a JTable has
        // one default row height, which the multi-line HTML cells need to exceed.
        updateRowHeights();
    }
    
    private void initMyComponents(){
        // Header colours and font are set directly on the header component, giving white bold text
        // on black.
        jTable1.getTableHeader().setOpaque(false);
        jTable1.getTableHeader().setBackground(Color.BLACK);
        jTable1.getTableHeader().setForeground(Color.WHITE);
        jTable1.getTableHeader().setFont(new java.awt.Font("Tahoma",
                java.awt.Font.BOLD,11));
    }
    
    /**
     * Builds the six help rows in display order, each from three strings; the first is an HTML
     * block with a bold question and its guidance. Only the first row fills the second and third
     * strings: an HTML note, and a plain text with a trailing space. The other rows pass empty
     * strings for both.
     */
    private void setRows() {
        rowList = new ArrayList<>();
        // The line breaks inside the cell come from the <br/> tags in the concatenated text, which
        // an HTML-capable renderer shows as separate lines.
        AcrWizRowDetailPhenom row1 = new AcrWizRowDetailPhenom(
                                "<html><b>"+
                                Keys.get("¿En_que_ve_usted_que_hay_problemas?")+
                                "</b>"+
                                "\"<br/>\""+
                                Keys.get("Ver_y_constatar_personalmente")+
                                "\" "+
                                Keys.get("en_el_lugar,_en_la_realidad,_en_que_cosa")+
                                "<br/>\"\n"+
                                " \""+
                                Keys.get("objeto,_producto,_maquina._material,_ambiente,_etc.")+
                                " \""+
                                Keys.get("Se_ve_el_problema")+
                                "\".</html>\"",
                                "<html><br/>\"" +
                                        Keys.get("Es_importante_registrar_las_condiciones_en") +
                                        "<br/>"+
                                        Keys.get("las_que_NO_se_representa_el_problema") +
                                        "\"</html>",
                                Keys.get("Cuantificar_lo_fenomenos.") + " "
                                );
        // Insertion order into rowList is the order handed to the model.
        rowList.add(row1);
        // Rows two to six leave the second and third values empty, so only the first column
        // carries text for them.
        AcrWizRowDetailPhenom row2 = new AcrWizRowDetailPhenom(
                        "<html><b>"+
                        Keys.get("¿Cuando_ocurre_el_problema?")+
                        "</b>"+
                        "<br/>"+
                         Keys.get("Cuando_se_arranca,_el_regimen_nominal,_por_debajo_(o_por_encima)_del_nominal")+
                        "<br/>"+
                         Keys.get("despues_de_los_cambios_de_productos,_a_la_noche,_en_el_dia,_en_que_turno,_en")+
                        "<br/>"+
                         Keys.get("que_hora,_en_invierno,_en_verano,_al_cambiar_la_materia_prima,_etc.")+
                        "<br/>"+
                        "\""+
                         Keys.get("Ver_y_constatar_personalmente")+
                        "\" "+
                         Keys.get("en_la_realidad,_en_el_lugar,_cuando_ocurre_el_problema,_ver_registros,_hablar_con_la_gente_vinculada_al_problema.")+
                        "<br/>",
                        "",
                        ""
                                );
        rowList.add(row2);
        // This row numbers its two cases as 1.- and 2.- inside the HTML and adds a parenthesised
        // list of positions under the second.
        AcrWizRowDetailPhenom row3 = new AcrWizRowDetailPhenom(
                        "<html><b>"+
                        Keys.get("¿Donde_ve_usted_el_problema?")+
                        "</b>"+
                        "<br/>1.- "+
                        Keys.get("En_lugar_de_la_linea,_en_la_maquina,_en_el_proceso,_en_el_edificio,_deposito,_...")+
                        "<br/>\n"+
                        Keys.get("donde_se_observa_el_problema.")+
                        "-<br/>\"\n"+
                        "2.- "+
                        Keys.get("El_lugar_en_el_producto,_material,_elemento,_...,_donde_se_observa_el_problema.")+
                        "<br/>\n"+
                        "("+
                        Keys.get("arriba,_abajo,_costado_derecho,_izquierdo,_etc.")+
                        ")<br/>\n"+
                        "\""+
                        Keys.get("Ver_y_constatar_personalmente")+
                        "\" "+
                        Keys.get("donde_se_ve_el_problema.")+
                        "</html>\"",
                        "",
                        ""
                                );
        rowList.add(row3);
        // The bold question spans two keyed texts joined by a <br/>, and the bold is closed before
        // the guidance begins.
        AcrWizRowDetailPhenom row4 = new AcrWizRowDetailPhenom(
                        "<html><b>"+
                        Keys.get("¿Que_problema_esta_relacionado_con_la_intervencion_de_las_personas,")+
                        "<br/>"+
                        Keys.get("influye_capacitacion/habilidad?")+
                        "</b><br/>"+
                         Keys.get("Ver_y_constatar_si_en_el_problema_hay_intervencion_de") + " "+
                        Keys.get("personas,_no_la_hay,_se")+
                        "<br/>"+
                        Keys.get("manifiesta_en_el_personal_nuevo,_en_el_de_temporada,_es_igual_en_todos_los_turnos,")+
                        "<br/>"+
                        Keys.get("hay_diferencias_entre_turnos_mañana/tarde/noche,_etc.")+
                        "</html>",
                        "",
                        ""
                                );
        rowList.add(row4);
        AcrWizRowDetailPhenom row5 = new AcrWizRowDetailPhenom(
                        "<html><b>"+
                        Keys.get("¿Cual_es_el_patron_o_la_tendencia_del_problema?")+
                        "</b>"+
                        "<br/>"+
                        Keys.get("Ver_y_constatar_si_el_problema_se_representa_al_azar,_tiene_alguna_tendencia")+
                        "<br/>"+
                        Keys.get("definida,_esta_en_alza,_en_baja,_estable,_etc.")+
                        "-</html>",
                        "",
                        ""
                
                
                         );
        rowList.add(row5);
        // This row ends with a second bold passage after the guidance, so it uses two <b> blocks
        // in one cell.
        AcrWizRowDetailPhenom row6 = new AcrWizRowDetailPhenom(
                        "<html><b>"+
                        Keys.get("¿Como_se_manifiesta_el_problema?")+
                        " "+
                         Keys.get("¿Como_se_diferencia_el_estado") +
                         "<br/> "+
                        Keys.get("definido_como_normal_u_optimo?")+
                        "</b><br/>"+
                         Keys.get("Ver_y_constatar_como") +
                         " "+
                         Keys.get("se_manifiesta_el_problema,_como_mas_alto,_bajo,_liviano,") +
                         "<br/>"+
                         Keys.get("pesado,_de_diferente_color,_mas_lleno,")+
                         " "+
                         Keys.get("mas_vacio,_mas_rapido,_mas_lento,_mas")+
                        "<br/> "+
                         Keys.get("cantidad,_etc.,_respecto_de_lo_definido_como_normal_y_optimo.")+
                         "-<br/>"+
                        "\"<b>"+
                        Keys.get("Tener_claro_cual_es_el_estandar,_lo_optimo,_lo_deseado.")+
                        "\"</b></html>",
                        "",
                        ""
                        
                        
                   
                                 );
        rowList.add(row6);
        
    }
    
    /**
     * Sizes each row separately: it starts from the table's default row height and raises it to
     * the largest preferred height among that row's rendered cells. For example, a default of 16
     * with cells preferring 80 and 30 gives 80. A row is never set below the default height.
     */
    private void updateRowHeights() {    
     for (int row = 0; row < jTable1.getRowCount(); row++) {    
       int rowHeight = jTable1.getRowHeight();    
      for (int column = 0; column < jTable1.getColumnCount(); column++) {    
       // prepareRenderer configures the renderer with the actual cell value, so its preferred
       // height reflects the HTML content of that cell.
       java.awt.Component comp = jTable1.prepareRenderer(jTable1.getCellRenderer(row, column), row, column);    
       rowHeight = Math.max(rowHeight, comp.getPreferredSize().height);    
      }    
      // The per-row setRowHeight overrides the table-wide height for this row only.
      jTable1.setRowHeight(row, rowHeight);    
     }    
    } 

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();

        // A line-axis box lets the scroll pane take the panel's full width.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // Placeholder model only; the constructor replaces it before any data is shown.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(jTable1);

        add(jScrollPane1);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    // End of variables declaration//GEN-END:variables

    public static void main(String[] Args){
        // Standalone launcher that places the help panel in a frame and shows it.
        javax.swing.JFrame frame = new javax.swing.JFrame();
        AcrWizHelpPage1 panel = new AcrWizHelpPage1();
        frame.add(panel);
        frame.setVisible(true);
    }
}
