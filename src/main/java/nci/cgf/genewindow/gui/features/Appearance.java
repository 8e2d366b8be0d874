package nci.cgf.genewindow.gui.features;

/**
 * How a feature is rendered: the style, style class and unique style strings
 * that are written into its SVG element ("" where there is none).
 */
public class Appearance {

    private String styleClass;
    private String style;
    private String uniqueStyle;

    public Appearance(String fill, String stroke, String styleClass, String style, String uniqueStyle) {
        this.styleClass = styleClass;
        this.style = style;
        this.uniqueStyle = uniqueStyle;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getStyleClass() {
        return styleClass;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }

    public String getUniqueStyle() {
        return uniqueStyle;
    }

    public void setUniqueStyle(String uniqueStyle) {
        this.uniqueStyle = uniqueStyle;
    }
}
