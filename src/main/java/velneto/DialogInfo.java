/*
 * Shows an information dialog for the term calculator. initComponents builds a fixed layout: a
 * title, author, version and link row above a scrollable editor pane, with a close button at the
 * bottom. The constructor then fills the editor pane with an HTML help text. The link label
 * switches to italic while hovered and, on click, starts an external process to open the address.
 * main runs the dialog on its own under the Nimbus look and feel and ends the JVM when its window
 * is closed.
 */
package velneto;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DialogInfo extends javax.swing.JDialog {

    /**
     * Creates new form DialogInfo
     */
    public DialogInfo(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents must run before the text is set, because it is what creates editPane; the
        // HTML code below would otherwise dereference a null field.
        initComponents();
        
        // Einen html-String in das Textfeld
        
        editPane.setContentType("text/html");
        // s1 is built up section by section: the program's purpose, the operators and bracket
        // kinds, the accepted function names, how intermediate steps are shown, and a worked
        // example, closed by the html end tag.
        String s1 = "<html>";
        s1 += " <p>Die Aufgabe des Programms besteht in der <b>Berechnung von Termen mit Zahlen</b>"
             + " nach den Regeln der Schulmathematik und optional der <b>Darstellung des Rechenbaums</b>."
             + " </p><br><p>Das Programm eignet sich daher als Rechentrainer zum Berechnen bzw. Vereinfachen von Termen für alle Jahrgangsstufen."
             + " </p><p>In höheren Jahrgangsstufen kann es als Taschenrechner benutzt werden."
             + " </p>";
        
        s1 += "<br><h3>Rechenarten und Klammern</h3>";
        s1 += "<p>- Addition (+), Subtraktion (-), Multiplikation (*), Division (: oder /)"
             + " </p><p>- Potenzen (^)"
             + " </p><p>- Klammern {...[...(...)...]...}"
             + " </p>";
        
        s1 += "<br><h3>Erlaubte Funktionen</h3>";
        s1 += "<p>- (Quadrat-)Wurzelfunktion w(...)"
             + " </p><p>- Sinus sin(...), Kosinus cos(...), Tangens tan(...)"
             + " </p><p>- Arkussinus asin(...), Arkuskosinus acos(...), Arkustangens atan(...)"
             + " </p><p>- natürliche Exponentialfunktion exp(...)"
             + " </p><p>- natürliche Logarithmusfunktion ln(...)"
             + " </p>";
        
        s1 +="<br><h3>Besonderheiten</h3>"
              +" <p>Das Programm berechnet und zeigt alle Zwischenschritte an, die bei der Termberechnung entstehen."
              
              
              + " </p><p>Dabei werden pro Zwischenschritt so viele Berechnungen wie möglich durchgeführt."
              + " </p><p>Die Berechnung kann als Ganzes oder in Zwischenschritten oder im Detail angezeigt werden."
              
              + " </p>";
        
        // The example shows the step rule stated just above: both products are evaluated in the
        // same step, giving 6 + 20, and only the next step forms the sum 26.
        s1 += "<br> <h3>Beispiel:</h3> 2*3 + 4*5 = <br>= 6 + 20 <br>= 26"
             + " <br> <br> <br>";
        s1 += " </html>";
        editPane.setText(s1);
        editPane.setCaretPosition(0);     // An den Anfang des Textfeldes ruecksetzen
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the component tree: a bottom panel holding the close button and a centre panel
        // with stacked rows. The pack() call at the end sizes the dialog from the preferred sizes
        // set here.
        panLast = new javax.swing.JPanel();
        butSchliessen = new javax.swing.JButton();
        panCenter = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        lblWebseite = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        editPane = new javax.swing.JEditorPane();

        // Closing through the window frame disposes the dialog, which is the same effect as the
        // close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // A null preferred size lets pack() compute the size from the child components; afterwards
        // the dialog can't be resized.
        setPreferredSize(null);
        setResizable(false);

        butSchliessen.setText("Schließen");
        butSchliessen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butSchliessenActionPerformed(evt);
            }
        });
        panLast.add(butSchliessen);

        getContentPane().add(panLast, java.awt.BorderLayout.PAGE_END);

        // BoxLayout along Y_AXIS stacks the title, author, version, link and text rows from top to
        // bottom, in the order they are added below.
        panCenter.setLayout(new javax.swing.BoxLayout(panCenter, javax.swing.BoxLayout.Y_AXIS));

        jPanel3.setPreferredSize(new java.awt.Dimension(400, 32));

        // Font style 1 is Font.BOLD; the hover handlers switch the link label to style 3, bold
        // plus italic, and back.
        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(0, 0, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Programm zur Berechnung von Termen");
        jPanel3.add(jLabel1);

        panCenter.add(jPanel3);

        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel9.setText("Autor:");
        jPanel1.add(jLabel9);

        jLabel10.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel10.setText("Max Mustermann, Beispielschule Musterstadt");
        jPanel1.add(jLabel10);

        panCenter.add(jPanel1);

        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel11.setText("Version:");
        jPanel2.add(jLabel11);

        jLabel12.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel12.setText("2.1 vom April 2022");
        jPanel2.add(jLabel12);

        panCenter.add(jPanel2);

        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel13.setText("zur");
        jPanel4.add(jLabel13);

        lblWebseite.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblWebseite.setForeground(new java.awt.Color(0, 0, 255));
        lblWebseite.setText("Webseite des Autors: www.beispielautor.example");
        // Forwards click, enter and exit on the link label to the three handler methods further
        // down, which open the address and toggle the hover style.
        lblWebseite.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblWebseiteMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblWebseiteMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblWebseiteMouseExited(evt);
            }
        });
        jPanel4.add(lblWebseite);

        panCenter.add(jPanel4);

        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jScrollPane1.setBorder(null);
        jScrollPane1.setEnabled(false);
        // The viewport is 440 by 440, while the editor pane below asks for 400 by 800, so the HTML
        // text is taller than the visible area and scrolls vertically.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(440, 440));

        // Non-opaque, so the editor does not paint its own background and the dialog colour shows
        // behind the text.
        editPane.setOpaque(false);
        editPane.setPreferredSize(new java.awt.Dimension(400, 800));
        jScrollPane1.setViewportView(editPane);

        jPanel5.add(jScrollPane1);

        panCenter.add(jPanel5);

        getContentPane().add(panCenter, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The close button only disposes this dialog; it does not end the program.
     */
    private void butSchliessenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butSchliessenActionPerformed
        dispose();
    }//GEN-LAST:event_butSchliessenActionPerformed

    private void lblWebseiteMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblWebseiteMouseClicked
        // Starts an external process that hands the address string to the Windows URL protocol
        // handler, then waits for that process to end. An IOException, for example when the
        // command can't be started, is logged as SEVERE.
        String url="www.beispielautor.example";
	try {          
	Process p = Runtime.getRuntime().exec
	    ("rundll32 url.dll,FileProtocolHandler " + url);                 

	p.waitFor();

	} catch(IOException ex) {

	    Logger.getLogger(DialogInfo.class.getName()).log(Level.SEVERE, null, ex);

	}
	catch(InterruptedException e) { };
    }//GEN-LAST:event_lblWebseiteMouseClicked

    private void lblWebseiteMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblWebseiteMouseEntered
        // Style 3 is bold and italic and marks the label as hovered; the exit handler restores the
        // bold-only style 1.
        lblWebseite.setFont(new java.awt.Font("Tahoma", 3, 12));
    }//GEN-LAST:event_lblWebseiteMouseEntered

    private void lblWebseiteMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblWebseiteMouseExited
        lblWebseite.setFont(new java.awt.Font("Tahoma", 1, 12));
    }//GEN-LAST:event_lblWebseiteMouseExited

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Picks Nimbus if it is among the installed look and feels; if none matches, the loop
            // ends with no change and the default stays. Each failure to load it is logged, and
            // the dialog still opens.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(DialogInfo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(DialogInfo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(DialogInfo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(DialogInfo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The dialog gets a new, never shown JFrame as owner and is modal, so setVisible
                // blocks until the dialog is closed.
                DialogInfo dialog = new DialogInfo(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the window in this standalone start ends the whole JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton butSchliessen;
    /**
     * editPane holds the HTML help text set in the constructor; the remaining fields are layout
     * panels and fixed labels.
     */
    private javax.swing.JEditorPane editPane;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblWebseite;
    private javax.swing.JPanel panCenter;
    private javax.swing.JPanel panLast;
    // End of variables declaration//GEN-END:variables
}
