/*
 * Drives the main window the way a user would and checks what it shows. Private Swing fields are
 * reached by reflection, and every UI action runs on the event dispatch thread through
 * invokeAndWait. The results are read back either as plain-text lines taken from the editor pane's
 * HTML or as a count of pure green pixels in a render of the drawing surface. Each test gets a
 * fresh visible Frame, and every window is disposed afterwards.
 */
package velneto;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Tests des Hauptfensters: Eingabe, die drei Anzeigen, Fehler, Grad/Rad, Rechenbaum und Info.
 */
class FrameTest {

    private Frame frame;

    @BeforeEach
    void oeffnen() throws Exception {
        // invokeAndWait blocks until the frame exists and is visible, so the field is set before
        // any test body runs.
        SwingUtilities.invokeAndWait(() -> {
            frame = new Frame();
            frame.setVisible(true);
        });
    }

    @AfterEach
    void schliessen() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Every window is disposed, not only the frame, so a DialogInfo opened by one test
            // cannot be found by the window scan of the next.
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T feld(String name) throws Exception {
        // getDeclaredField sees only fields declared in Frame itself; an unknown name throws
        // NoSuchFieldException, and a wrong expected type fails with ClassCastException at the
        // caller's assignment.
        Field f = Frame.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(frame);
    }

    private void klicken(String name) throws Exception {
        AbstractButton b = feld(name);
        // doClick runs the action listeners synchronously on the event thread, so the output is
        // already updated when invokeAndWait returns.
        SwingUtilities.invokeAndWait(b::doClick);
    }

    /** Gibt den Term ein und bestätigt mit Enter; liefert den angezeigten Text */
    private String eingeben(String term) throws Exception {
        JTextField txt = feld("txtTerm");
        SwingUtilities.invokeAndWait(() -> {
            txt.setText(term);
            // postActionEvent notifies the field's action listeners as pressing Enter would.
            txt.postActionEvent();
        });
        return ausgabe();
    }

    /** Liefert den angezeigten Text: eine Zeile je <br>, &nbsp; als Leerzeichen */
    private String ausgabe() throws Exception {
        String html = html();
        // The 6 skips the length of "<body>"; if either tag is missing, substring throws.
        html = html.substring(html.indexOf("<body>") + 6, html.indexOf("</body>"));
        // The edge spaces are stripped before &#160; is turned into a space, so indentation
        // written as non-breaking spaces survives (e.g. "    2 * 3 = 6").
        return html.replace("<br>", "\n").replaceAll("<[^>]*>", "").replaceAll("(?m)^ +| +$", "")
                .replace("&#160;", " ").trim();
    }

    private String html() throws Exception {
        JEditorPane pane = feld("editPane");
        // Newlines and indentation from the HTML writer collapse to single spaces, so the tag
        // searches here and in istRot work on one line.
        return pane.getText().replaceAll("\\s+", " ");
    }

    private boolean istRot(String text) throws Exception {
        // Matches only when the message sits alone inside exactly this font tag with uppercase
        // hex.
        return html().contains("<font color=\"#FF0000\">" + text + "</font>");
    }

    /** Zählt die grünen Pixel der Knoten auf der Zeichenfläche */
    private int gruenePixel() throws Exception {
        Zeichenflaeche z = feld("zeichenflaeche");
        // If the surface has zero width or height, the BufferedImage constructor throws.
        BufferedImage bild = new BufferedImage(z.getWidth(), z.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> z.paint(bild.getGraphics()));
        int anzahl = 0;
        for (int x = 0; x < bild.getWidth(); x++)
            for (int y = 0; y < bild.getHeight(); y++)
                if (bild.getRGB(x, y) == Color.GREEN.getRGB()) anzahl++;
        return anzahl;
    }

    @Test
    void ganzesZeigtAlleSchritteMitGleichheitszeichen() throws Exception {
        assertEquals("2 * 3 + 4 * 5 =\n= 6 + 20\n= 26", eingeben("2*3+4*5"));
    }

    @Test
    void zwischenschritteZeigenJeKlickEineZeileMehr() throws Exception {
        klicken("radZwischenschritte");
        JTextField txt = feld("txtTerm");
        txt.setText("2*3+4*5");
        klicken("butBerechnen");
        // After Berechnen only the term is shown; each butNaechsterSchritt click adds one step,
        // and the button is disabled once the result is reached.
        assertEquals("2 * 3 + 4 * 5 =", ausgabe());
        klicken("butNaechsterSchritt");
        assertEquals("2 * 3 + 4 * 5 =\n= 6 + 20", ausgabe());
        klicken("butNaechsterSchritt");
        assertEquals("2 * 3 + 4 * 5 =\n= 6 + 20\n= 26", ausgabe());
        assertFalse(((AbstractButton) feld("butNaechsterSchritt")).isEnabled());
    }

    @Test
    void detailZeigtDieEinzelnenBerechnungenUnterJedemSchritt() throws Exception {
        klicken("radDetail");
        // In detail mode, each step is followed by its single calculations indented by four
        // spaces.
        assertEquals("2 * 3 + 4 * 5 =\n= 6 + 20\n    2 * 3 = 6\n    4 * 5 = 20\n= 26\n    6 + 20 = 26",
                eingeben("2*3+4*5"));
        // Ein Schritt mit Rechenfehler zeigt nur die Meldung
        assertEquals("2 * 3 + 1 / ( 2 - 2 ) =\n= 6 + 1 / 0\n    2 * 3 = 6\n    2 - 2 = 0\nDivision durch 0!",
                eingeben("2*3+1/(2-2)"));
    }

    @Test
    void fehlermeldungenStehenInRot() throws Exception {
        // A formal error shows only the message, while a math error first shows the term; only the
        // message is red.
        assertEquals("Fehlende Klammer!", eingeben("2*(3+4"));
        assertTrue(istRot("Fehlende Klammer!"));
        assertEquals("1 / 0 =\nDivision durch 0!", eingeben("1/0"));
        assertTrue(istRot("Division durch 0!"));
        assertFalse(istRot("1 / 0"));
    }

    @Test
    void gradUndRadGebenVerschiedeneSinuswerte() throws Exception {
        assertEquals("sin (90) =\n= 1", eingeben("sin(90)"));
        klicken("radRad");
        // In radians, sin(90) is about 0.894 instead of 1.
        assertEquals("sin (90) =\n= 0,894", eingeben("sin(90)"));
    }

    @Test
    void rechenbaumLaesstSichAusschalten() throws Exception {
        eingeben("2*3+4*5");
        assertTrue(gruenePixel() > 0);
        // The tree is drawn by default, so this click switches it off.
        klicken("chkRechenbaum");
        assertEquals(0, gruenePixel());
    }

    @Test
    void nachEinemFehlerWirdKeinAlterBaumGezeichnet() throws Exception {
        eingeben("2*3+4*5");
        eingeben("2*(3+4");
        // A failed second input must also clear the tree from the first one.
        assertEquals(0, gruenePixel());
    }

    @Test
    void infoOeffnetDenInfoDialog() throws Exception {
        AbstractButton info = feld("butInfo");
        // invokeLater queues the click, so the test thread can poll for the dialog instead of
        // waiting for the click handler to return.
        SwingUtilities.invokeLater(info::doClick);
        DialogInfo dialog = null;
        // Polls at most 100 times every 50 ms, about 5 seconds in total, until a showing
        // DialogInfo is found.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w instanceof DialogInfo && w.isShowing()) dialog = (DialogInfo) w;
        }
        assertNotNull(dialog);
        assertSame(frame, dialog.getOwner());
    }
}
