/*
 * A Swing window that reads a term from a text field, passes it to a Parser and shows the parser's
 * output lines as HTML in a read-only editor pane beside a Zeichenflaeche panel. Pressing Enter in
 * the field or the Berechnen button both run berechnen, which parses the term, resets the step
 * counter and repaints the panel. Every display change goes through anzeigen, which rebuilds the
 * whole text from the parser's current lists. The display radio buttons choose between all lines,
 * only the first anzahlZeilen lines, or each line with the groups computed for it. The angle radio
 * buttons change the parser's trig factor without recalculating.
 */
package velneto;

import java.awt.Color;
import java.util.ArrayList;

public class Frame extends javax.swing.JFrame {

    /**
     * The constructor hands this single instance to the drawing panel, so the text output and the
     * panel read the same parser; assigning a new Parser here later would leave the panel holding
     * the old one.
     */
    private Parser parser = new Parser();
    /**
     * Counts lines only in the Zwischenschritte mode, where anzeigen shows min(anzahlZeilen,
     * number of lines); it is set back to 1 on each calculation and each time that mode is chosen.
     */
    private int anzahlZeilen = 1;      // angezeigte Zeilen in Zwischenschritten

    /**
     * Creates new form Frame
     */
    public Frame() {
        initComponents();

        // Must come after initComponents, because zeichenflaeche is only created there.
        zeichenflaeche.setFrame(this);
        zeichenflaeche.setParser(parser);
        // Lets the markup that anzeigen builds render as formatted text instead of appearing
        // literally.
        editPane.setContentType("text/html");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        grpAnzeige = new javax.swing.ButtonGroup();
        grpWinkel = new javax.swing.ButtonGroup();
        panFirst = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtTerm = new javax.swing.JTextField();
        butBerechnen = new javax.swing.JButton();
        butInfo = new javax.swing.JButton();
        panCenter = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        editPane = new javax.swing.JEditorPane();
        zeichenflaeche = new velneto.Zeichenflaeche();
        panLast = new javax.swing.JPanel();
        radGanzes = new javax.swing.JRadioButton();
        radZwischenschritte = new javax.swing.JRadioButton();
        radDetail = new javax.swing.JRadioButton();
        butNaechsterSchritt = new javax.swing.JButton();
        chkRechenbaum = new javax.swing.JCheckBox();
        radGrad = new javax.swing.JRadioButton();
        radRad = new javax.swing.JRadioButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Programm zur Berechnung von Termen");

        panFirst.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setText("Term:");
        panFirst.add(jLabel1);

        txtTerm.setColumns(30);
        txtTerm.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtTermActionPerformed(evt);
            }
        });
        panFirst.add(txtTerm);

        butBerechnen.setText("Berechnen");
        butBerechnen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butBerechnenActionPerformed(evt);
            }
        });
        panFirst.add(butBerechnen);

        butInfo.setText("Info");
        butInfo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butInfoActionPerformed(evt);
            }
        });
        panFirst.add(butInfo);

        getContentPane().add(panFirst, java.awt.BorderLayout.PAGE_START);

        panCenter.setLayout(new java.awt.BorderLayout());

        // The text area and the drawing panel share the 360 pixel height, so pack sizes the window
        // to fit both side by side.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(400, 360));

        editPane.setEditable(false);
        jScrollPane1.setViewportView(editPane);

        panCenter.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        zeichenflaeche.setPreferredSize(new java.awt.Dimension(520, 360));
        panCenter.add(zeichenflaeche, java.awt.BorderLayout.LINE_END);

        getContentPane().add(panCenter, java.awt.BorderLayout.CENTER);

        panLast.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        grpAnzeige.add(radGanzes);
        radGanzes.setSelected(true);
        radGanzes.setText("Ganzes");
        radGanzes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radGanzesActionPerformed(evt);
            }
        });
        panLast.add(radGanzes);

        grpAnzeige.add(radZwischenschritte);
        radZwischenschritte.setText("Zwischenschritte");
        radZwischenschritte.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radZwischenschritteActionPerformed(evt);
            }
        });
        panLast.add(radZwischenschritte);

        grpAnzeige.add(radDetail);
        radDetail.setText("Detail");
        radDetail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radDetailActionPerformed(evt);
            }
        });
        panLast.add(radDetail);

        butNaechsterSchritt.setText("Nächster Schritt");
        // Starts disabled because nothing has been calculated yet; from then on anzeigen enables
        // it only while lines remain hidden.
        butNaechsterSchritt.setEnabled(false);
        butNaechsterSchritt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butNaechsterSchrittActionPerformed(evt);
            }
        });
        panLast.add(butNaechsterSchritt);

        // Selected at start, matching the panel's drawing being on, though the handler is not
        // called here to sync it.
        chkRechenbaum.setSelected(true);
        chkRechenbaum.setText("Rechenbaum anzeigen");
        chkRechenbaum.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkRechenbaumActionPerformed(evt);
            }
        });
        panLast.add(chkRechenbaum);

        grpWinkel.add(radGrad);
        radGrad.setSelected(true);
        radGrad.setText("Grad");
        radGrad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radGradActionPerformed(evt);
            }
        });
        panLast.add(radGrad);

        grpWinkel.add(radRad);
        radRad.setText("Rad");
        radRad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radRadActionPerformed(evt);
            }
        });
        panLast.add(radRad);

        getContentPane().add(panLast, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtTermActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtTermActionPerformed
        berechnen();
    }//GEN-LAST:event_txtTermActionPerformed

    private void butBerechnenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butBerechnenActionPerformed
        berechnen();
    }//GEN-LAST:event_butBerechnenActionPerformed

    private void butInfoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butInfoActionPerformed
        new DialogInfo(this, true).setVisible(true);
    }//GEN-LAST:event_butInfoActionPerformed

    private void radGanzesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radGanzesActionPerformed
        // Re-renders the existing result in full without parsing again; anzahlZeilen is left as it
        // was.
        anzeigen();
    }//GEN-LAST:event_radGanzesActionPerformed

    private void radZwischenschritteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radZwischenschritteActionPerformed
        // Resetting means stepping always starts again from the first line (the input term) when
        // this mode is chosen.
        anzahlZeilen = 1;
        anzeigen();
    }//GEN-LAST:event_radZwischenschritteActionPerformed

    private void radDetailActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radDetailActionPerformed
        anzeigen();
    }//GEN-LAST:event_radDetailActionPerformed

    private void butNaechsterSchrittActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butNaechsterSchrittActionPerformed
        // There is no upper limit here, because anzeigen clamps the count with Math.min and
        // disables this button once all lines are visible.
        anzahlZeilen++;
        anzeigen();
    }//GEN-LAST:event_butNaechsterSchrittActionPerformed

    private void chkRechenbaumActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkRechenbaumActionPerformed
        // Only passes the checkbox state to the panel; the text output is unaffected.
        zeichenflaeche.setZeichnen(chkRechenbaum.isSelected());
    }//GEN-LAST:event_chkRechenbaumActionPerformed

    private void radGradActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radGradActionPerformed
        // Changes only the parser's factor; the result already displayed stays until the term is
        // calculated again.
        parser.setFaktorTrig(Parser.faktorTrigDeg);
    }//GEN-LAST:event_radGradActionPerformed

    private void radRadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radRadActionPerformed
        parser.setFaktorTrig(Parser.faktorTrigRad);
    }//GEN-LAST:event_radRadActionPerformed

    /**
     * Berechnet den eingegebenen Term und zeigt das Ergebnis und den Rechenbaum an
     */
    private void berechnen() {
        // Runs before the reset and repaint so that both read the parser's lists for the new term.
        parser.ausfuehren(txtTerm.getText());
        anzahlZeilen = 1;
        anzeigen();
        // The panel gets the parser in the constructor and draws from its current state, so it
        // must repaint after each new parse.
        zeichenflaeche.repaint();
    }

    /**
     * Zeigt die Berechnung als Ganzes, in Zwischenschritten oder im Detail an
     */
    private void anzeigen() {
        // Every call rebuilds the pane from these lists, so changing the mode never needs a new
        // parse.
        ArrayList<String> schritte = parser.getListeAusgabeSchritte();
        // Any formal or mathematical error count above zero means the parser's last output line
        // holds an error message.
        boolean fehler = parser.getFehlerFormal() > 0 || parser.getFehlerMathe() > 0;
        int anzahl = schritte.size();
        // Example: with 4 lines and anzahlZeilen 2, two lines are shown and the button stays
        // enabled; after two more clicks anzahl is 4 and the button is disabled. In the other two
        // modes anzahl equals the size, so the button stays disabled.
        if (radZwischenschritte.isSelected()) anzahl = Math.min(anzahlZeilen, anzahl);
        butNaechsterSchritt.setEnabled(anzahl < schritte.size());

        String s = "<html>";
        for (int i = 0; i < anzahl; i++) {
            String zeile = schritte.get(i).trim();
            // Die Fehlermeldung steht in der letzten Zeile
            if (fehler && i == schritte.size() - 1) {
                s += new Textbaustein(zeile, Color.RED).toHtml() + "<br>";
            }
            else if (i == 0) {
                s += new Textbaustein(zeile + " =", Color.BLUE).toHtml() + "<br>";
            }
            else {
                // Every later line continues the chain with a leading "= ".
                s += new Textbaustein("= " + zeile, Color.BLACK).toHtml() + "<br>";
                // Im Detail die einzelnen Berechnungen, die zu dieser Zeile geführt haben
                if (radDetail.isSelected()) {
                    ArrayList gruppen = (ArrayList) parser.getListeGruppenProZeile().get(i - 1);
                    for (int j = 0; j < gruppen.size(); j++) {
                        Parser.Gruppe g = (Parser.Gruppe) gruppen.get(j);
                        // Points in the group's text become commas, and the value from berechnen
                        // is formatted through a Zahl created on this parser instance, giving a
                        // line such as "group = value".
                        String rechnung = g.toStringAusgabe().replace(".", ",") + "= " + parser.new Zahl(g.berechnen()).getSymbol();
                        // Four non-breaking spaces indent each partial calculation under the line
                        // it produced, since ordinary spaces would collapse in HTML.
                        s += "&nbsp;&nbsp;&nbsp;&nbsp;" + new Textbaustein(rechnung, Color.BLUE).toHtml() + "<br>";
                    }
                }
            }
        }
        s += "</html>";
        // Replaces the whole content, so lines from an earlier term or mode never remain.
        editPane.setText(s);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Uses Nimbus only if it is installed; otherwise the loop ends without a change and
            // the default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each failure is only logged, and startup continues with the look and feel that was
            // already active.
            java.util.logging.Logger.getLogger(Frame.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(Frame.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(Frame.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Frame.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The window is built and shown on the event dispatch thread, where Swing
                // components are meant to be created.
                new Frame().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton butBerechnen;
    private javax.swing.JButton butInfo;
    private javax.swing.JButton butNaechsterSchritt;
    private javax.swing.JCheckBox chkRechenbaum;
    private javax.swing.JEditorPane editPane;
    private javax.swing.ButtonGroup grpAnzeige;
    private javax.swing.ButtonGroup grpWinkel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel panCenter;
    private javax.swing.JPanel panFirst;
    private javax.swing.JPanel panLast;
    private javax.swing.JRadioButton radDetail;
    private javax.swing.JRadioButton radGanzes;
    private javax.swing.JRadioButton radGrad;
    private javax.swing.JRadioButton radRad;
    private javax.swing.JRadioButton radZwischenschritte;
    private javax.swing.JTextField txtTerm;
    private velneto.Zeichenflaeche zeichenflaeche;
    // End of variables declaration//GEN-END:variables
}
