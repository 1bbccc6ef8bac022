package cl.cgs.rmes.exported.reportsexporter.objects;

import java.awt.image.BufferedImage;

/**
 * The ExportableImage class represents an image entity within the exported
 * document, for example a chart converted to a BufferedImage.
 * */
public class ExportableImage implements IExportableObject {

    /**
     * The name may stay null unless it is set, because the one-argument constructor does not
     * assign it.
     */
    private String name;
    private BufferedImage image;
    /**
     * An empty string means no explicit width was given.
     */
    private String imageWidth = "";
    private boolean pageJumpBefore = false;
    private boolean pageJumpAfter = false;
    /**
     * Defaults to left, so getAlighnmentHorizontalHtml never returns null unless null is passed to
     * the setter.
     */
    private AlignMentHorizontalHTML align = AlignMentHorizontalHTML.LEFT;
    private Double cellWidth;
    private Double cellHeight;

    /**
     * Constructs a new Exportable image with a given image.
     * 
     * @param image The image to be put to the HTML.
     * */
    public ExportableImage(BufferedImage image) {
        // The image is stored as given, not copied, so later drawing on it changes what is
        // exported.
        this.image = image;
    }

    /**
     * Delegates to the one-argument constructor so the image is set before the name.
     */
    public ExportableImage(BufferedImage image, String name) {
        this(image);
        this.setName(name);
    }

    /**
     * Gets the image name that is used in HTML later.
     * 
     * @return The image name.
     * */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Sets the image name.
     * 
     * @param name The image name.
     * */
    final public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the image.
     * 
     * @return The image.
     * */
    public BufferedImage getImage() {
        return image;
    }

    public String getWidth() {
        return imageWidth;
    }

    public void setWidth(String tableWidth) {
        this.imageWidth = tableWidth;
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

    public void setAlighnmentHorizontalHtml(AlignMentHorizontalHTML align) {
        this.align = align;
    }

    @Override
    public String getAlighnmentHorizontalHtml() {
        return align.getName();
    }

    public Double getCellWidth() {
        return cellWidth;
    }

    public Double getCellHeight() {
        return cellHeight;
    }

    public void setCellWidth(Double cellWidth) {
        this.cellWidth = cellWidth;
    }

    public void setCellHeight(Double cellHeight) {
        this.cellHeight = cellHeight;
    }

}
