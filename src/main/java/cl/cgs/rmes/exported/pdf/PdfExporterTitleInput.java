/*
 * Holds the texts, colours and layout options for a PDF title block: title, subtitle, description
 * and interval strings, each with its own colour, plus a box colour, a height and a logo flag. All
 * values are plain mutable fields read and written through getters and setters, with no checks
 * except in the two-argument constructor. Unset texts stay null except the title, which starts
 * empty, and the colours start as black text on a white box.
 */
package cl.cgs.rmes.exported.pdf;

import com.itextpdf.text.BaseColor;

public class PdfExporterTitleInput {

    /**
     * The title starts as an empty string, unlike the other texts, so a default-constructed input
     * never returns a null title until setTitle(null) is called.
     */
    private String title = "";
    private String subtitle = null;
    private String description = null;
    private String interval = null;
    private BaseColor titleColor = BaseColor.BLACK;
    private BaseColor subtitleColor = BaseColor.BLACK;
    private BaseColor descriptionColor = BaseColor.BLACK;
    private BaseColor intervalColor = BaseColor.BLACK; 
    private BaseColor boxColor = BaseColor.WHITE;   
    /**
     * Default height of 50, used as-is by whatever code reads getHeight.
     */
    private float height = 50;
    /**
     * Logos are on by default, so they appear unless setHasLogos(false) is called.
     */
    private boolean hasLogos = true;

    public PdfExporterTitleInput() {

    }
 
    public PdfExporterTitleInput(String title, String subtitle) {
        // The null check runs before any field is assigned; setTitle has no such check, so this
        // constructor is the only place a null title is tested.
        PdfExporterUtils.throwEx(title == null, "El titulo no puede ser nulo");

        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BaseColor getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(BaseColor titleColor) {
        this.titleColor = titleColor;
    }

    public BaseColor getSubtitleColor() {
        return subtitleColor;
    }

    public void setSubtitleColor(BaseColor subtitleColor) {
        this.subtitleColor = subtitleColor;
    }
    public BaseColor getDescriptionColor() {
		return descriptionColor;
	}

	public void setDescriptionColor(BaseColor descriptionColor) {
		this.descriptionColor = descriptionColor;
	}
    public BaseColor getBoxColor() {
		return boxColor;
	}

	public void setBoxColor(BaseColor boxColor) {
		this.boxColor = boxColor;
	}

 

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

	public String getInterval() {
		return interval;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	public BaseColor getIntervalColor() {
		return intervalColor;
	}

	public void setIntervalColor(BaseColor intervalColor) {
		this.intervalColor = intervalColor;
	}
	
	public boolean hasLogos() {
		return hasLogos;
	}

	public void setHasLogos(boolean hasLogos) {
		this.hasLogos = hasLogos;
	}

    
    

}
