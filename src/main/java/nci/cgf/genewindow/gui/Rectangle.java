/*
 * Holds an SVG rectangle's id, name, position, size and appearance text and writes them out as one
 * rect element.
 */
package nci.cgf.genewindow.gui;

/**
 *
 * @brief Represents a rectangle in SVG.
 *
 */
public class Rectangle{
	private String out = "";
	private int id = 0;
	private int x = 0;
	private double y = 0;
	private double height = 0;
	private int length = 0;
    private String appearance;
    private String name = "";

	/**
	 * Only this constructor sets a name; the others leave it empty and id at 0 unless they are
	 * given one.
	 */
	public Rectangle(int id, String name,int x, double y, double height,int length, String appearance){
		this.id = id;
		this.x = x;
		this.y = y;
		this.height = height;
		this.length = length;
		this.name = name;
        this.appearance = appearance;
	}

    public Rectangle(int x, double y, double height,int length, String appearance){
		this.x = x;
		this.y = y;
		this.height = height;
		this.length = length;
        this.appearance = appearance;
    }
	
	public Rectangle(int id,int x, double y, double height,int length, String appearance){
		this.id = id;
		this.x = x;
		this.y = y;
		this.height = height;
		this.length = length;
        this.appearance = appearance;
	}

	/**
	 * This form takes no y, so y stays 0.
	 */
	public Rectangle(int id,int x, double height,int length, String appearance){
		this.id = id;
		this.x = x;
		this.height = height;
		this.length = length;
        this.appearance = appearance;
	}
	
	/**
	 * The appearance text is inserted as-is, so it should already be attribute text such as
	 * class="x". Integer x and width print bare, while double y and height print with a decimal,
	 * as in y="12.0".
	 */
	public String drawRect(){
		return new StringBuffer()
                        .append("<rect id=\"")
                        .append(id).append("\" name=\"").append(this.name)
                        .append("\" x=\"").append(x).append("\" y=\"")
                        .append(y).append("\" width=\"").append(length)
                        .append("\" height=\"").append(height).append("\" ")
                        .append(appearance).append(" />\n")
                    .toString();
	}
}
