/*
 * Checks how Parser evaluates terms and which errors it reports. ausfuehren returns one line per
 * stage: the spaced-out term, each intermediate step, then the result or an error message. The
 * helpers trim these lines, so the tests compare bare text. One parser serves every call within a
 * test, so the trig factor and the error values set by earlier calls stay in effect for later
 * calls in that test.
 */
package velneto;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Tests der Regeln, nach denen der Parser einen Term berechnet, und seiner Fehlermeldungen.
 */
class ParserTest {

    private final Parser parser = new Parser();

    /** Die Ausgabezeilen des Terms ohne Leerzeichen am Rand */
    private List<String> schritte(String term) {
        // Trimming drops the indentation of detail lines.
        List<String> liste = new ArrayList<>();
        for (String s : parser.ausfuehren(term)) liste.add(s.trim());
        return liste;
    }

    private String ergebnis(String term) {
        List<String> liste = schritte(term);
        // The last line holds the result or the error message; an empty list would throw here.
        return liste.get(liste.size() - 1);
    }

    @Test
    void punktVorStrichUndKlammern() {
        // A step evaluates pending operations of the highest priority, and the output separates
        // tokens by spaces.
        assertEquals(List.of("2 + 3 * 4", "2 + 12", "14"), schritte("2+3*4"));
        assertEquals(List.of("( 2 + 3 ) * 4", "5 * 4", "20"), schritte("(2+3)*4"));
        // Left to right: (10-4)-3 = 3, not 10-(4-3) = 9; ^ binds before *: 8*2 = 16.
        assertEquals("3", ergebnis("10-4-3"));
        assertEquals("16", ergebnis("2^3*2"));
        // The three bracket kinds nest, and one level is resolved per step.
        assertEquals(List.of("{ 2 + [ 3 * ( 4 - 1 ) ] } ^ 2", "{ 2 + [ 3 * 3 ] } ^ 2", "{ 2 + 9 } ^ 2",
                "11 ^ 2", "121"), schritte("{2+[3*(4-1)]}^2"));
        // Redundant parentheses disappear without a step of their own.
        assertEquals(List.of("5 + 1", "6"), schritte("((5))+1"));
    }

    @Test
    void funktionenInGradUndRad() {
        assertEquals(List.of("w (16) + 3", "4 + 3", "7"), schritte("w(16)+3"));
        // By default angles are in degrees.
        assertEquals("0,5", ergebnis("sin(30)"));
        assertEquals("0,5", ergebnis("cos(60)"));
        assertEquals("1", ergebnis("tan(45)"));
        assertEquals("90", ergebnis("asin(1)"));
        assertEquals("90", ergebnis("acos(0)"));
        assertEquals("45", ergebnis("atan(1)"));
        assertEquals("1", ergebnis("exp(0)"));
        parser.setFaktorTrig(Parser.faktorTrigRad);
        // The expected strings match rounding to five decimals with trailing zeros dropped:
        // 0.893997 gives 0,894, and π/2 gives 1,5708.
        assertEquals("0,894", ergebnis("sin(90)"));
        assertEquals("1,5708", ergebnis("asin(1)"));
    }

    @Test
    void konstantenPiUndE() {
        // The constants are already replaced by their values in the first line.
        assertEquals(List.of("2 * 3,14159", "6,28319"), schritte("2*pi"));
        assertEquals(List.of("ln (2,71828)", "1"), schritte("ln(e)"));
    }

    @Test
    void malVorKlammerUndFunktion() {
        // A number directly before a bracket or a function is shown as an explicit multiplication.
        assertEquals(List.of("2 * ( 3 + 4 )", "2 * 7", "14"), schritte("2(3+4)"));
        assertEquals(List.of("2 * w (9)", "2 * 3", "6"), schritte("2w(9)"));
        assertEquals(List.of("2 * ( 3 + 4 ) + 5 * w (4)", "2 * 7 + 5 * 2", "14 + 10", "24"), schritte("2(3+4)+5w(4)"));
    }

    @Test
    void dezimalkomma() {
        // The comma is the decimal separator, and ':' divides like '/'.
        assertEquals(List.of("2,5 * 2", "5"), schritte("2,5*2"));
        assertEquals("0,25", ergebnis("1:4"));
    }

    @Test
    void formaleFehlermeldungen() {
        // Formal errors produce only the message, without the term line; getFehlerFormal is 1
        // after "Term fehlerhaft!".
        assertEquals(List.of("Term fehlerhaft!"), schritte("1+"));
        assertEquals(1, parser.getFehlerFormal());
        assertEquals(List.of("Fehlende Klammer!"), schritte("2*(3+4"));
        assertEquals(List.of("Fehlende Klammer!"), schritte("2+3)"));
        assertEquals(List.of("Term fehlerhaft!"), schritte("2*()"));
        assertEquals(List.of("Term fehlerhaft!"), schritte("1,2,3+1"));
        assertEquals(List.of("Term fehlerhaft!"), schritte("(-(2+3))"));
        assertEquals(List.of("Unbekannter Operator"), schritte("2x"));
    }

    @Test
    void matheFehlermeldungen() {
        assertEquals(List.of("1 / 0", "Division durch 0!"), schritte("1/0"));
        // getFehlerMathe gives the value for the last run: 1 after a division by zero, 3 after a
        // negative operand.
        assertEquals(1, parser.getFehlerMathe());
        assertEquals(List.of("ln (-1)", "Argument nicht im Definitionsbereich"), schritte("ln(-1)"));
        assertEquals("Argument nicht im Definitionsbereich", ergebnis("w(-4)"));
        assertEquals("Argument nicht im Definitionsbereich", ergebnis("asin(2)"));
        // The exponent 1:3 is evaluated first; a negative base with that fractional exponent then
        // yields the error.
        assertEquals(List.of("-8 ^ ( 1 : 3 )", "-8 ^ 0,33333", "Negativer Operand!"), schritte("(-8)^(1:3)"));
        assertEquals(3, parser.getFehlerMathe());
        assertEquals(List.of("0 ^ (-1)", "Division durch 0!"), schritte("0^(-1)"));
        assertEquals(1, parser.getFehlerMathe());
    }

    @Test
    @Timeout(10)
    void nichtBerechenbarerTermEndetMitFehlermeldung() {
        // Each term must end in an error and leave no tree; the 10-second timeout fails the test
        // if evaluation never finishes.
        for (String term : new String[] {"2pi", "1e3", "sin30"}) {
            assertEquals(List.of("Term fehlerhaft!"), schritte(term), term);
            assertNull(parser.getBaum());
        }
    }

    @Test
    void anzahlKnotenDesBaums() {
        PrintStream alt = System.out;
        ByteArrayOutputStream puffer = new ByteArrayOutputStream();
        // gibAnzahlKnoten prints to System.out, so output is captured and restored in finally even
        // if insertion throws.
        System.setOut(new PrintStream(puffer));
        try {
            // Datenelement is an inner class, so it needs the parser instance; the five elements
            // are inserted directly, without ausfuehren, giving five nodes.
            parser.einfuegen(parser.new Datenelement(Parser.Datenelement.ZAHL, "2"));
            parser.einfuegen(parser.new Datenelement(Parser.Datenelement.OPERATOR, "+"));
            parser.einfuegen(parser.new Datenelement(Parser.Datenelement.ZAHL, "3"));
            parser.einfuegen(parser.new Datenelement(Parser.Datenelement.OPERATOR, "*"));
            parser.einfuegen(parser.new Datenelement(Parser.Datenelement.ZAHL, "4"));
            parser.gibAnzahlKnoten();
        } finally {
            System.setOut(alt);
        }
        assertTrue(puffer.toString().contains("Anzahl Knoten = 5"));
    }
}
