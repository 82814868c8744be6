/*
 * Binary tree node holding a string entry and optional left and right children. The constructors
 * accept either child nodes or plain strings, and a string is wrapped as a leaf node without
 * children. ausgeben describes one node with its direct children only, and the setters let callers
 * rewire the tree after construction.
 */
package velneto;

public class Teilbaum {

    private String eintrag;
    private Teilbaum linkerTeilbaum, rechterTeilbaum;
    
    public Teilbaum (String eintrag, Teilbaum linkerTeilbaum, Teilbaum rechterTeilbaum) {
        this.eintrag=eintrag;
        this.linkerTeilbaum=linkerTeilbaum;
        this.rechterTeilbaum=rechterTeilbaum;
    }
    
    public Teilbaum (String eintrag, Teilbaum linkerTeilbaum, String opR) {
        this.eintrag=eintrag;
        this.linkerTeilbaum=linkerTeilbaum;
        // A string operand becomes a leaf; for example, new Teilbaum("*", left, "3") gets a right
        // child with entry 3 and no children.
        rechterTeilbaum=new Teilbaum(opR); 
    }
    
    public Teilbaum (String eintrag, String opL, Teilbaum rechterTeilbaum) {
        this.eintrag=eintrag;
        linkerTeilbaum=new Teilbaum(opL); 
        this.rechterTeilbaum=rechterTeilbaum;
    }

    public Teilbaum (String eintrag) {
        this.eintrag=eintrag;
        linkerTeilbaum=null;
        rechterTeilbaum=null;
    }
    
    public String ausgeben() {
        // Missing children print as null. For example, a node + with leaves 2 and 3 gives "2 + 3",
        // and a lone leaf x gives "null x null"; deeper levels are not included.
        String sL="null", sR="null";
        
        if (linkerTeilbaum!=null) sL=linkerTeilbaum.getEintrag();
        if (rechterTeilbaum!=null) sR=rechterTeilbaum.getEintrag();
        return sL+" "+eintrag+" "+sR;
    }
    
    public void anzeigen() {
        System.out.println(ausgeben());
    }

    // GETTER / SETTER

    public String getEintrag() {
        return eintrag;
    }

    public void setEintrag(String eintrag) {
        this.eintrag = eintrag;
    }

    public Teilbaum getLinkerTeilbaum() {
        return linkerTeilbaum;
    }

    public void setLinkerTeilbaum(Teilbaum linkerTeilbaum) {
        this.linkerTeilbaum = linkerTeilbaum;
    }

    public Teilbaum getRechterTeilbaum() {
        return rechterTeilbaum;
    }

    public void setRechterTeilbaum(Teilbaum rechterTeilbaum) {
        this.rechterTeilbaum = rechterTeilbaum;
    }
}
