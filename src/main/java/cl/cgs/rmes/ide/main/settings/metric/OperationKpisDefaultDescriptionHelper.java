/*
 * Builds the help texts for the default operation-metric settings. fill writes a plain-text
 * explanation of the count type, with an image and a worked count, straight into a JTextPane. The
 * three get methods instead return small HTML fragments headed by a blue title. All wording comes
 * from Keys lookups; only separators, markup and the example counts are fixed here.
 */
package cl.cgs.rmes.ide.main.settings.metric;

import cl.cgs.rmes.utilities.Keys;

import javax.swing.ImageIcon;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Clase utilitaria encargada de llenar el panel de descripcion de la
 * configuracion de la metrica.
 *
 */
public class OperationKpisDefaultDescriptionHelper {

    /**
     * Rellena la descripcion del indicador con la definicion del tipo de
     * conteo.
     *
     * @param textpaneDesc al cual agregar la descripcion.
     */
    public static void fill(JTextPane textpaneDesc) {
        // Clears earlier content first so repeated calls replace the explanation instead of
        // appending to it; every text insertion then targets doc.getLength(), the current end.
        try {
            Document doc = textpaneDesc.getDocument();
            textpaneDesc.setText("");
            StringBuilder sb = new StringBuilder();
            sb.append(Keys.get("Tipo_de_conteo")).append("\n");
            sb.append("\n");
            sb.append(Keys.get("Un_macroevento_es_un_conjunto_de_eventos_contiguos")).append(".\n");
            sb.append(Keys.get("Un_evento_es_un_intervalo_de_tiempo_de_no_produccion_total_o_parcial_que_contiene_microeventos")).append(".\n");
            sb.append(Keys.get("Los_microeventos_de_un_evento_comparten_el_mismo_tiempo_de_calendario_y_definen_tipos_e_impactos")).append(".\n");
            textpaneDesc.getDocument().insertString(doc.getLength(), sb.toString(), null);
            textpaneDesc.getDocument().insertString(doc.getLength(), " \n", null);
            // insertIcon puts the image at the caret, replacing any selection, rather than at
            // doc.getLength() like the text inserts.
            textpaneDesc.insertIcon(new javax.swing.ImageIcon(OperationKpisDefaultDescriptionHelper.class.getResource("/icons/evento.jpeg")));
            textpaneDesc.getDocument().insertString(doc.getLength(), " \n", null);

            sb = new StringBuilder();
            sb.append("\n");
            // The counts 1, 2 and 4 are literal text tied to the image, not computed.
            sb.append(Keys.get("En_el_ejemplo,_para_el_tipo_MC,_el_conteo_seria")).append(":\n");
            sb.append(Keys.get("MacroEvento")).append(": 1 \n");
            sb.append(Keys.get("Evento")).append(": 2 \n");
            sb.append(Keys.get("Microevento")).append(": 4\n");
            textpaneDesc.getDocument().insertString(doc.getLength(), sb.toString(), null);
        } catch (BadLocationException ex) {
            // A failed insertion leaves the text cut where it failed; the caret reset below still
            // runs because it lies outside the try.
            ex.printStackTrace();
        }
        // Caret to offset 0 with an empty selection, so the view returns to the start.
        textpaneDesc.select(0, 0);
    }

    /**
     * Returns the title as a blue heading, then the threshold rule and its accepted range; the
     * title is inserted as is, so markup in it is interpreted.
     */
    public static String getThreshold(String title) {
        StringBuilder sb = new StringBuilder();
        sb.append("<h3><font color='blue'>");
        sb.append(title);
        sb.append("</font></h3>");
        sb.append(Keys.get("Solo_considerar_detenciones_con_impacto_superior_al_umbral")).append(".<br>");
        sb.append(Keys.get("Valor_entre_[0,1]"));
        return sb.toString();
    }

    public static String getCountTypeText(String title) {
        StringBuilder sb = new StringBuilder();
        sb.append("<h3><font color='blue'>");
        sb.append(title);
        sb.append("</font></h3>");
        sb.append(Keys.get("Un_macroevento_es_un_conjunto_de_eventos_contiguos")).append(".<br>");
        sb.append(Keys.get("Un_evento_es_un_intervalo_de_tiempo_de_no_produccion_total_o_parcial_que_contiene_microeventos")).append(".<br>");
        sb.append(Keys.get("Los_microeventos_de_un_evento_comparten_el_mismo_tiempo_de_calendario_y_definen_tipos_e_impactos")).append(".<br>");
        return sb.toString();
    }

    public static String getMtbCorrectionText(String title) {
        StringBuilder sb = new StringBuilder();
        sb.append("<h3><font color='blue'>");
        sb.append(title);
        sb.append("</font></h3>");
        sb.append(Keys.get("La_'Correccion_MTB'_define_si_es_necesario_o_no_agregar_un_+1_en_el_denominador")).append("<br>");
        sb.append(Keys.get("de_los_indicadores_de_tipo_'Tiempo_medio_entre'_(MTB)"));
        return sb.toString();
    }
}
