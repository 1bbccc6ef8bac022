package cl.cgs.rmes.exported.reportsexporter.objects;

public interface IExportableObject {

    /**
     * These are HTML-style percentage width strings; width0 is empty and means no explicit width.
     */
    static final String width100 = "100%";
    static final String width90 = "90%";
    static final String width80 = "80%";
    static final String width70 = "70%";
    static final String width66 = "66%";
    static final String width50 = "50%";
    static final String width33 = "33%";
    static final String width25 = "25%";
    static final String width0 = "";

    /**
     * Gets the object name.
     * 
     * @return The object name.
     * */
    String getName();

    /**
     * Indicates a page jump BEFORE the object.
     * 
     * @return True if a page jump is needed and false elsewhere.
     * */
    boolean getPageJumpBefore();

    /**
     * Indicates a page jump AFTER the object.
     * 
     * @return True if a page jump is needed and false elsewhere.
     * */
    boolean getPageJumpAfter();

    /**
     * Returns the lowercase name used as an HTML alignment value, such as "left".
     */
    String getAlighnmentHorizontalHtml();

    public enum AlignMentHorizontalHTML {
        LEFT("left"),
        CENTER("center"),
        RIGHT("right");

        private String name;

        private AlignMentHorizontalHTML(String alignment) {
            this.name = alignment;
        }

        public String getName() {
            return this.name;
        }
    }
}
