package cl.cgs.rmes.exported.reportsexporter.objects;

/**
 * The ExportableText class represents a text element that will be exported into
 *  the HTML file.
 * */
public class ExportableText implements IExportableObject {

    /**
     * The text also serves as the object's name.
     */
    private String text;
    private boolean pageJumpBefore = false;
    private boolean pageJumpAfter = false;

    /**
     * Constructs a new exportable text with a given text.
     * 
     * @param text
     *            The text to be exported.
     * */
    public ExportableText(String text) {
        this.text = text;
    }

    /**
     * Gets the exported text.
     * 
     * @return The text.
     * */
    @Override
    public String getName() {
        return text;
    }

    /**
     * Gets the exported text.
     * 
     * @return The text.
     * */
    public String getText() {
        return text;
    }

    @Override
    public boolean getPageJumpBefore() {
        return pageJumpBefore;
    }

    public void setPageJumpBefore(boolean pageJump) {
        this.pageJumpBefore = pageJump;
    }

    @Override
    public boolean getPageJumpAfter() {
        return pageJumpAfter;
    }

    public void setPageJumpAfter(boolean pageJump) {
        this.pageJumpAfter = pageJump;
    }

    @Override
    public String getAlighnmentHorizontalHtml() {
        // la alineacion por defecto sera left
        return AlignMentHorizontalHTML.LEFT.getName();
    }
}
