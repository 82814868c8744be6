/*
 * Draws the calculation tree of a Parser as rounded node boxes joined by lines. Each paint fetches
 * the tree and its node list from the parser again, so setParser must be called before the panel
 * is first painted. Values passed to setBaum or setListeKnotenBaum only trigger a repaint and are
 * replaced there by the parser's values. Nodes are placed horizontally by list index and
 * vertically by depth; with zeichnen false the panel is cleared to white.
 */
package velneto;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class Zeichenflaeche extends JPanel {

    Frame frame=null;
    Parser parser=null;
    Parser.Baum baum=null;
    Parser.ListeKnotenBaum listeKnotenBaum;
    boolean zeichnen=true;
    
    public Zeichenflaeche() {
        initComponents();
    }
    
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        System.out.println("\nZeichenflaeche paintComponent");

        Graphics2D g2d=(Graphics2D)g;

        baum=parser.getBaum();                    // Wurzelknoten des Rechenbaums
        listeKnotenBaum=parser.getListeKnotenBaum();

        // Layout grid: node i is centred at x = i*dx + x0 and y = depth*dy + y0, so index 2 at
        // depth 1 gives (98, 64). b is the minimum box width and h the box height.
        final int x0=30;
        final int y0=30;
        final int dx=34;
        final int dy=34;
        final int b=30;
        final int h=22;

        if (zeichnen) {
           if (listeKnotenBaum!=null) {
                // Runs on the list before anything is drawn, since zeichnenKanten reads each
                // node's predecessor index; the two console outputs are only for debugging.
                listeKnotenBaum.setzeVorgaenger();
                listeKnotenBaum.ausgeben("ZF paintComponent");
                if (baum!=null) baum.strukturAusgeben();

                // Edges are drawn before nodes, so each filled node box covers the line ends
                // meeting at its centre.
                zeichnenKanten(dx, x0, dy, y0, g2d);
                zeichnenKnoten(dx, x0, dy, y0, g2d, b, h);
            }
        }
        else {
            g2d.setColor(Color.white);
            g2d.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    private void zeichnenKnoten(int dx, int x0, int dy, int y0, Graphics2D g2d, int breite, int h) {
        int bText, b;

        for (int i=0; i<listeKnotenBaum.size(); i++) {
            Parser.KnotenBaum k1 = listeKnotenBaum.get(i);

            int x1=i*dx+x0;
            int y1=k1.getTiefe()*dy+y0;
            
            g2d.setFont(new Font("Arial Rounded MT Bold", Font.PLAIN, 16)); 
            FontMetrics fm=g2d.getFontMetrics();
            // The box grows with the label: its width is the text width plus 10, but at least
            // breite. A 40 px wide symbol gives 50, while a 12 px one stays at 30. The text is
            // centred horizontally, with its baseline 6 px below the centre.
            bText=fm.stringWidth(k1.symbol);
            b=Math.max(bText + 10, breite);            

            // Knoten
            g2d.setStroke(new BasicStroke(2));
            g2d.setColor(Color.green);
            // A node with an empty symbol is filled white, so it blends with the background, but
            // it still gets the black outline.
            if (k1.symbol.equals("")) g2d.setColor(Color.white);
            g2d.fillRoundRect(x1-b/2, y1-h/2, b, h, b/2, h/2);
            g2d.setColor(Color.black);
            g2d.drawString(k1.symbol, x1-bText/2, y1+6);
            g2d.drawRoundRect(x1-b/2, y1-h/2, b, h, b/2, h/2);   
        }
    }

    private void zeichnenKanten(int dx, int x0, int dy, int y0, Graphics2D g2d) {
        // Kanten

        for (int i=0; i<listeKnotenBaum.size(); i++) {
            Parser.KnotenBaum k1 = listeKnotenBaum.get(i);
            // A negative index means the node has no predecessor, as for the root, so it gets no
            // edge. Otherwise a line joins the two node centres, computed with the same formula as
            // in zeichnenKnoten.
            int indexK2=k1.getVorgaenger();
            if (indexK2>-1) {
                Parser.KnotenBaum k2 = listeKnotenBaum.get(indexK2);
                int x1=i*dx+x0;
                int y1=k1.getTiefe()*dy+y0;
                int x2=indexK2*dx+x0;
                int y2=k2.getTiefe()*dy+y0;

                g2d.setStroke(new BasicStroke(2));
                g2d.setColor(Color.black);
                g2d.draw(new Line2D.Float(x1, y1, x2, y2));
            }
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // White background with an etched border; the group layout reserves a preferred size of
        // 396 by 296 that can grow without limit.
        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(BorderFactory.createEtchedBorder());

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 396, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 296, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents


// GETTER / SETTER
    
    public boolean isZeichnen() {
        return zeichnen;
    }

    public void setZeichnen(boolean zeichnen) {
        this.zeichnen = zeichnen;

        repaint();
    }

    public void setFrame(Frame frame) {
        this.frame = frame;
    }

    public void setParser(Parser parser) {
        this.parser = parser;
    }

    public void setBaum(Parser.Baum baum) {
        this.baum = baum;
        repaint();        
    }

    public void setListeKnotenBaum(Parser.ListeKnotenBaum listeKnotenBaum) {
        this.listeKnotenBaum = listeKnotenBaum;
        repaint();
    }

    
}
