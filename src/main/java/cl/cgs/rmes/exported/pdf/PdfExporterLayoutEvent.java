package cl.cgs.rmes.exported.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPTableEvent;

/**
 * Evento de tabla que dibuja el marco exterior de la tabla (en cada pagina que ocupa) con el color
 * dado. Las lineas interiores las ponen las celdas (ver
 * {@link PdfExporterUtils#bordertBodyCell}).
 */
public class PdfExporterLayoutEvent implements PdfPTableEvent {

    private final BaseColor borderColor;

    public PdfExporterLayoutEvent(BaseColor borderColor) {
        this.borderColor = borderColor;
    }

    @Override
    public void tableLayout(PdfPTable table, float[][] widths, float[] heights, int headerRows, int rowStart,
            PdfContentByte[] canvases) {
        // The first and last edges of the first row give the table's left and right borders.
        float[] columns = widths[0];
        float x1 = columns[0];
        float x2 = columns[columns.length - 1];
        float y1 = heights[0];
        // Heights run from the top row down, so y2 - y1 is negative and the rectangle is drawn
        // downward from the top edge.
        float y2 = heights[heights.length - 1];
        PdfContentByte cb = canvases[PdfPTable.LINECANVAS];
        cb.saveState();
        cb.setLineWidth(0.5f);
        cb.setColorStroke(borderColor);
        cb.rectangle(x1, y1, x2 - x1, y2 - y1);
        cb.stroke();
        cb.restoreState();
    }
}
