/*
 * Text fragment with a colour, which toHtml wraps in a FONT tag for HTML output.
 */
package velneto;

import java.awt.Color;

public class Textbaustein {

    private String text;
    private Color farbe;

    public Textbaustein(String text, Color farbe) {
        this.text = text;
        this.farbe = farbe;
    }
    
    public String toHtml() {
        String s = "";

        // Only red, blue and black are mapped, and Color.equals compares the RGB and alpha values.
        // Any other colour yields an empty string, and a null colour throws a
        // NullPointerException.
        if (farbe.equals(Color.RED))   s="<FONT COLOR=\"#FF0000\">"+text+"</FONT>";
        if (farbe.equals(Color.BLUE))  s="<FONT COLOR=\"#0000FF\">"+text+"</FONT>";
        if (farbe.equals(Color.BLACK)) s="<FONT COLOR=\"#000000\">"+text+"</FONT>";

        return s;
    }

    @Override
    public String toString() {
        // Concatenating with an empty string turns a null text into the string null instead of
        // returning null.
        return ""+text;
    }
    
    // getter & setter

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Color getFarbe() {
        return farbe;
    }

    public void setFarbe(Color farbe) {
        this.farbe = farbe;
    }
}
