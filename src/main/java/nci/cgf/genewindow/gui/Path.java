/*
 * Holds three points and a style attribute string and writes them out as an SVG path element drawn
 * as two straight segments from the first point.
 */
package nci.cgf.genewindow.gui;

/**
 *
 * @brief Represents a path in SVG.
 *
 */
public class Path{
	private String out = "";
	private int id;
	private double x1 = 0;
	private double y1 = 0;
	private double x2 = 0;
	private double y2 = 0;
	private double x3 = 0;
	private double y3 = 0;
	private String style;
	private String uniqueStyle;
	
	public Path(int id,double x, double y, double x2, double y2, double x3, double y3, String style){
		this.id = id;
		this.x1 = x;
		this.y1 = y;
		this.x2 = x2;
		this.y2 = y2;
		this.x3 = x3;
		this.y3 = y3;
		// A null style becomes empty, so the word "null" never reaches the markup.
		if(style != null){
			this.style = style;
		}else{
			this.style = "";
		}
	}
	/**
	 * For points (0,0), (5,10) and (10,0) this gives d="M 0.0 0.0 L 5.0 10.0 L 10.0 0.0". The path
	 * is left open, with no closing command.
	 */
	public String drawPath(){
		return new StringBuffer()
		.append("<path id=\"").append(id).append("\" d=\"M ")
		.append(x1).append(" ").append(y1)
		.append(" L ").append(x2).append(" ").append(y2)
		.append(" L ").append(x3).append(" ").append(y3)
		.append("\" ").append(style).append("/>\n").toString();
	}
}
