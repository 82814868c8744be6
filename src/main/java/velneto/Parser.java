/*
 * Turns a typed arithmetic term into a list of solution steps. ausfuehren first tokenizes the text
 * with erstelleListeTokens and checkeTokens. ueberpruefeTerm then converts the infix tokens to
 * postfix, using the field band as output queue and keller as operator stack. aufloesenTerm2
 * evaluates the postfix in rounds and keeps a snapshot of the token list after each round; every
 * snapshot is folded into Gruppe tokens, rebuilt as a Baum of BaumKnoten and walked inorder to
 * give that step's infix line. The token, group and tree classes are inner classes and share the
 * parser's state: Op reads faktorTrig and sets fehlerMathe, Zahl rounds with anzDezimalen,
 * ListeToken prints with trennzeichen, and Baum fills listeKnotenBaum. A second binary tree of
 * Knoten and Datenelement, rooted in wurzel, is built by the einfuegen methods and printed by the
 * traversal methods.
 */
package velneto;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Hier sind alle Funktionen zur vollständigen Abarbeitung des Terms enthalten. 
 * Für die Wurzelfunktion kann "w" anstelle von "wurzel" verwendet werden.
 */

public class Parser {

    boolean testen = true;
    /**
     * Tree of the initial term built by ausfuehren. It is reset to null at the start of every run
     * and stays null when the run stops at an error.
     */
    private Baum baum = null;
	/**
	 * Root of the separate Knoten tree built by the einfuegen methods. The traversal and print
	 * methods start here and do nothing while it is null.
	 */
	private Knoten wurzel;
	/**
	 * Operator node that the next number, bracket or operator is attached to in einfuegen. Inside
	 * brackets its vor links are followed upward.
	 */
	private Knoten letzterOp;
	private Knoten vorgaenger;
	
	/**
	 * Output queue of ueberpruefeTerm: numbers and operators in postfix order. ueberpruefeTerm
	 * returns this same object, and aufloesenTerm2 then reduces it in place, so after a run it
	 * holds the final reduced list.
	 */
	private ListeToken band = new ListeToken();
	/**
	 * Operator stack of ueberpruefeTerm. Opening brackets wait here as barriers until their
	 * closing bracket moves everything above them to the band.
	 */
	private ListeToken keller = new ListeToken();
	/**
	 * Decimal places used by runden, rundenZahl and Zahl.getSymbol. runden(double, int) overwrites
	 * it for all later calls.
	 */
	private int anzDezimalen = 5;
	
	/**
	 * Round in which aufloesenTerm2 got an infinite or NaN result, or -1 when every round stayed
	 * finite.
	 */
	private int zeilennummerFehler = -1;
	/**
	 * Index into FEHLER_MATHE. It is set by Op.opAuswerten on the outer parser and reset to 0 at
	 * the start of ausfuehren.
	 */
	public int fehlerMathe = 5;
	/**
	 * Index into FEHLER_FORMAL: 1 for a malformed term, 3 for unbalanced brackets, 4 for an
	 * unknown character or name. 0 means no error.
	 */
	public int fehlerFormal = 0;
	
	// Formale Fehler
	public static String[] FEHLER_FORMAL = { "Kein Fehler", "Term fehlerhaft!", "Unzulässiger Term!", "Fehlende Klammer!", "Unbekannter Operator"};

	// Fehler in der mathematischen Berechnung
	public static String[] FEHLER_MATHE = { "Kein Fehler", "Division durch 0!", "Argument nicht im Definitionsbereich", "Negativer Operand!", "Zahlenbereich überschritten!"};

	// Variablen für den Baum
	private int anzahlKlammernAuf = 0;
	/**
	 * Precedence scale used by getWertOp and Datenelement. Numbers rank 100, above every operator,
	 * so in einfuegenOperator an operator that follows a lone number takes the root when no
	 * bracket is open.
	 */
	protected static final int WERT_ZAHL = 100;
   	protected static final int WERT_STRICH = 1;
   	protected static final int WERT_PUNKT = 2;
   	protected static final int WERT_POTENZ = 3;
   	protected static final int WERT_FUNKTION = 4;
   	/**
   	 * Brackets rank 10, above all arithmetic operators. An opening bracket on the keller top
   	 * therefore sends ueberpruefeTerm into fall 31, where holeVonKellerLegeAufsBand stops at the
   	 * bracket and moves nothing past it.
   	 */
   	protected static final int WERT_KLAMMER = 10;
	protected String symbol;
	/**
	 * anzahlOperanden and wertigkeit are overwritten as a side effect of every getWertOp call.
	 */
	protected int anzahlOperanden = 0;
	protected int wertigkeit = WERT_ZAHL;
	
	private int anzahlKeller = 3;
	/**
	 * Open-bracket depth while the Knoten tree is built. einfuegenKlammer raises and lowers it,
	 * and einfuegenOperator reads it to decide where an operator goes.
	 */
	private int anzKlammernAuf = 0;
	/**
	 * Token index of the last syntax problem that ueberpruefeTerm found, or -1. Any other value
	 * becomes fehlerFormal 1 at the end of the check.
	 */
	private int fehlerstelle = -1;
	
	// Trennzeichen bei der Ausgabe
	private String trennzeichen = " ";
	
	// Für Umrechnung von Grad nach Rad	
	protected static final double faktorTrigRad = 1.d;
	/**
	 * Converts degrees to radians. sin, cos and tan multiply their argument by faktorTrig and the
	 * arc functions divide their result by it, so with this default sin 30 gives about 0.5 and
	 * asin 0.5 gives about 30.
	 */
	protected static final double faktorTrigDeg = Math.PI/180.d;
	/**
	 * setFaktorTrig(faktorTrigRad) switches to radians, since the factor 1 leaves arguments
	 * unchanged.
	 */
	private double faktorTrig = faktorTrigDeg;    // Grad
	
	private ListeToken postfix = new ListeToken();
	/**
	 * One shallow token-list snapshot per evaluation round: the postfix term first, then the list
	 * after each round. ausfuehren turns each entry into one output line.
	 */
	private ArrayList<ListeToken> listeTokensPostorder = new ArrayList();
	private ArrayList<ListeToken> listeTokensInorder = new ArrayList();
	private ListeToken listeTokens = new ListeToken();
	/**
	 * Groups of the most recent erstelleGruppen call. erzeugeBaum reads this field rather than a
	 * parameter, so the field must be assigned right before each erzeugeBaum call.
	 */
	private ArrayList<Gruppe> listeGruppen = new ArrayList();
	private ArrayList<Stack>  listeStackGruppen = new ArrayList();	

	private ListeToken listeTokensTermProZeile = new ListeToken();
	private ListeToken listeTokensTermPostorderProZeile = new ListeToken();
	/**
	 * One list of Gruppe per evaluation round, filled by aufloesenTerm2 and cleared there and in
	 * ausfuehren.
	 */
	private ArrayList listeGruppenProZeile = new ArrayList();
	/**
	 * Output lines of the last ausfuehren call. The same list object is cleared and refilled on
	 * every call, so a caller that keeps a reference sees the lines of the next run.
	 */
	private ArrayList<String> listeAusgabeSchritte = new ArrayList();	
	private ArrayList<Boolean> listeTermOkProZeile = new ArrayList();
	private ListeToken listeTokensAnzeigeProZeile = new ListeToken();
	
	private ArrayList<ListeToken> listeZeilenTokensTerm = new ArrayList();
	private ArrayList<ListeToken> listeZeilenTokensTermPostorder = new ArrayList();
	private ArrayList<Gruppe>     listeZeilenGruppen = new ArrayList();
	private ArrayList<Boolean>    listeZeilenTermOk = new ArrayList();
	private ArrayList<ListeToken> listeZeilenTokensAnzeige = new ArrayList();	
	
	/**
	 * Nodes of the initial term's tree with their depths, in inorder order, refilled by
	 * Baum.erzeugeListeKnotenBaum.
	 */
	private ListeKnotenBaum listeKnotenBaum = new ListeKnotenBaum();
	
	// Konstruktor
    public Parser() {
       wurzel = null;
	   letzterOp = null;
	   vorgaenger = null;
   }

	public ListeKnotenBaum getListeKnotenBaum() {
		return listeKnotenBaum;
	}

	public void setListeKnotenBaum(ListeKnotenBaum listeKnotenBaum) {
		this.listeKnotenBaum = listeKnotenBaum;
	}

	public Baum getBaum() {
		return baum;
	}

	public void setBaum(Baum baum) {
		this.baum = baum;
	}

	public ArrayList getListeGruppenProZeile() {
		return listeGruppenProZeile;
	}

	public ArrayList<String> getListeAusgabeSchritte() {
		return listeAusgabeSchritte;
	}

	public double getFaktorTrig() {
		return faktorTrig;
	}

	public void setFaktorTrig(double faktorTrig) {
		this.faktorTrig = faktorTrig;
	}

	public static String[] getFEHLER_FORMAL() {
		return FEHLER_FORMAL;
	}

	public static String[] getFEHLER_MATHE() {
		return FEHLER_MATHE;
	}

	public int getFehlerMathe() {
		return fehlerMathe;
	}

	public void setFehlerMathe(int fehlerMathe) {
		this.fehlerMathe = fehlerMathe;
	}

	public int getZeilennummerFehler() {
		return zeilennummerFehler;
	}

	public void setZeilennummerFehler(int zeilennummerFehler) {
		this.zeilennummerFehler = zeilennummerFehler;
	}
	/**
	 * Alle Operatoren der Liste ausgeben
	 * @param liste 
	 */ 
	private void ausgebenOperatoren(ListeToken liste) {
		// Debug output of every operator with its hatKlammern flag. ausfuehren calls it after a
		// failed syntax check.
		for(int i = 0; i < liste.size(); i++) {
	       Token t = liste.get(i);
	       if (t.isOp()) {
	    	   Op op = (Op)t;
	    	   System.out.println(op.symbol + "  " + op.hatKlammern);
	       }
		}
	}

	/**
	 * Den formalen Fehler holen
	 * @return int 
	 */ 
	public int getFehlerFormal() {
		return fehlerFormal;
	}
	/**
	 * Den formalen Fehler setzen
	 * @param fehlerFormal
	 *@return void 
	 */ 	
	public void setFehlerFormal(int fehlerFormal) {
		this.fehlerFormal = fehlerFormal;
	}

	/**
	 * Den Index der Fehlerstelle holen
	 * @return int 
	 */ 
	public int getFehlerstelle() {
		return fehlerstelle;
	}
	/** 
	 * Den Index der Fehlerstelle bestimmen
	 * @param fehlerstelle
	 *@return void 
	 */ 	
	public void setFehlerstelle(int fehlerstelle) {
		this.fehlerstelle = fehlerstelle;
	}
	/**
	 * Erzeugt einen Baum aus einer Gruppe
	 * @param Gruppe g
	 *@return Baum 
	 */ 
	public Baum erzeugeTeilbaum(Gruppe g) {
		// The new tree has the group's operator as root and its operands as leaves: t2 on the left
		// and t1 on the right. Bracket leaves are added when the operator is marked as bracketed.
		Baum baum = new Baum();
	
		//Einfügen des neuen Elementes in den Baum
		baum.einfuegen(g);
		
		return baum; 
	}	
	
	/**
	 * Erzeugt einen Baum aus der Liste der Gruppen
	 * @param String 
	 * @return Baum 
	 */
	private Baum erzeugeBaum(String term) {
		Baum baum = null;
		// An empty group list gives null. That happens for a snapshot that is already a single
		// number, because erstelleGruppen finds no operator in it.
		if (!listeGruppen.isEmpty()) {

			// letzte Gruppe ist Wurzelelement des Gesamtbaums
			int len = listeGruppen.size();
			// Groups are listed in creation order, and each later group may hold earlier ones as
			// operands. The last group therefore covers the whole term and becomes the root.
			int i = len -1;
			Gruppe g = listeGruppen.get(i);
			baum = erzeugeTeilbaum(g);

			// Die Gruppen werden von hinten nach vorne hinzugefügt
			if (len > 1) {
				// Walking backwards, each earlier group's subtree replaces the leaf named after
				// it. That leaf already exists, because the group using it was created later and
				// was spliced earlier. E.g. for 2 3 4 * + the groups are g1 = 3*4 and g2 = 2+g1:
				// the tree starts as + over 2 and g1, and swapping g1 for the * subtree gives the
				// inorder text 2 + 3 * 4.
				for(i = len -2; i >= 0; i--) {
			      g = listeGruppen.get(i);
			      Baum b = erzeugeTeilbaum(g);

				  baum.addBaum(b,g);  // Der Baum b wird in den Baum an Stelle von g hinzugefügt
			   }			
			}			
		}
		
		return baum;
	}	

	public int getAnzDezimalen() {
		return anzDezimalen;
	}

	public void setAnzDezimalen(int anzDezimalen) {
		this.anzDezimalen = anzDezimalen;
	}
	/**
	 * Erzeugt einen String aus einem inorder Baum
	 * @param Knoten k 
	 * @return String 
	 */
	public String inorderToString(Knoten k) {
		// Visits the left subtree, then the node, then the right subtree, writing two spaces after
		// each symbol. k must not be null; the recursion checks only the children.
		String s = "";
		if ( k.li != null) {
			s += inorderToString(k.li);
		}
		s += k.daten.toString() + "  ";
		if ( k.re != null) {
			s += inorderToString(k.re);
		}
		return s;
	}
	/**
	 * Erzeugt einen Token
	 * @param String 
	 * @return Token 
	 */
	private Token erstelleToken(String s) {
		// Only text that is entirely a comma-decimal number (istZahl) or an arithmetic sign or
		// function name (istOperator) becomes a token. Anything else, such as '3.5' with a dot or
		// a bracket, gives null.
		System.out.println("Parser erstelleToken = " + s);
		Token t = null;
		if (istZahl(s)) {
			t = new Zahl(s);
		}
		if (istOperator(s)) {
			t = new Op(s);
		}
		return t;		
	}

	/**
	 * Erzeugt ListeToken aus einem inorder Baum
	 * @return ListeToken 
	 */	
	public ListeToken inorderToTokens() {
		String s = "";
		System.out.println("Parser inorderToTokens " + s);
		ListeToken tokens = new ListeToken();
		// Passes three texts to erstelleToken in order: the left subtree's inorder text, the root
		// symbol and the right subtree's inorder text.
		if (wurzel != null) {
			if (wurzel.li != null) {
				s = inorderToString(wurzel.li);
				System.out.println("Parser inorderToTokens links = " + s);
				tokens.add(erstelleToken(s));
			}

			s = wurzel.daten.toString();  // Wurzel
			System.out.println("Parser inorderToTokens wurzel = " + s);
			tokens.add(erstelleToken(s));

			if ( wurzel.re != null) {
				s = inorderToString(wurzel.re);
				tokens.add(erstelleToken(s));
			}			
		}
		
		return tokens;
	}	

	/**
	 * Inorder ausgeben
	 * @param Knoten k
	 * @return void
	 */
	public void inorderAusgeben(Knoten k) {
		if ( k.li != null) {
			inorderAusgeben(k.li);
		}
		k.daten.ausgeben();
		if ( k.re != null) {
			inorderAusgeben(k.re);
		}
	}

	/**
	 * Preorder ausgeben
	 * @param Knoten k
	 * @return void
	 */	
	public void preorderAusgeben(Knoten k) {
		k.daten.ausgeben();
		if ( k.li != null) {
			preorderAusgeben(k.li);
		}
		if ( k.re != null) {
			preorderAusgeben(k.re);
		}
	}	

	/**
	 * Preorder Baum in String umwandeln
	 * @param Knoten k
	 * @return String
	 */	
	public String preorderToString(Knoten k) {
		String s = "";
		s += k.daten.toString() + "  ";
		if ( k.li != null) {
			s += preorderToString(k.li);
		}
		if ( k.re != null) {
			s += preorderToString(k.re);
		}
		return s;
	}	

	/**
	 * Postorder Baum in String umwandeln
	 * @param Knoten k
	 * @return String
	 */	
	public String postorderToString(Knoten k) {
		String s = "";
		if ( k.li != null) {
			s += postorderToString(k.li);
		}
		if ( k.re != null) {
			s += postorderToString(k.re);
		}
		s += k.daten.toString() + " ; " ;
		return s;
	}
	
	/**
	 * Postorder Baum in Tokenliste umwandeln
	 * @param Knoten k
	 * @return ListeToken
	 */		
	public ListeToken postorderToTokens(Knoten k) {
		// Returns at most three Var tokens: the postorder text of the left subtree, that of the
		// right subtree, then the root symbol. A null node gives an empty list.
		String s = "";
		ListeToken tokens = new ListeToken();
		if (k != null) {		
			if ( k.li != null) {
				s = postorderToString(k.li);
				tokens.add(new Var(s));
		    }
			if ( k.re != null) {
				s = postorderToString(k.re);
			    tokens.add(new Var(s));
		    }
			s = k.daten.toString(); 
		    tokens.add(new Var(s));
		}
		return tokens;
	}	
	
	/**
	 * Postorder ausgeben
	 * @param Knoten k
	 * @return void
	 */		
	public void postorderAusgeben(Knoten k) {
		if ( k.li != null) {
			postorderAusgeben(k.li);
		}
		if ( k.re != null) {
			postorderAusgeben(k.re);
		}
		k.daten.ausgeben();
	}	

	/**
	 * Inorder ausgeben
	 * @return void
	 */		
	public void inorderAusgeben() {
		if (wurzel != null){
			inorderAusgeben(wurzel);
		}
	}	
	
	/**
	 * Inorder Baum in String umwandeln
	 * @return String 
	 */	
	public String inorderToString() {
		String s = "";
		if (wurzel != null){
			s = inorderToString(wurzel);
		}		
		return s;
	}
	
	/**
	 * Preorder ausgeben
	 * @return void
	 */		
	public void preorderAusgeben() {
		if (wurzel != null){
			preorderAusgeben(wurzel);
		}
	}	
	
	/**
	 * Preorder Baum in String umwandeln
	 * @return String 
	 */	
	public String preorderToString() {
		String s = "";
		if (wurzel != null){
			s = preorderToString(wurzel);
		}		
		return s;
	}	
	
	/**
	 * Postorder Baum in String umwandeln
	 * @return String 
	 */	
	public String postorderToString() {
		String s = "";
		if (wurzel != null){
			s = postorderToString(wurzel);
		}		
		return s;
	}	
	
	/**
	 * Postorder ausgeben
	 * @return void 
	 */	
	public void postorderAusgeben() {
		if (wurzel != null){
			postorderAusgeben(wurzel);
		}
	}	
	
	/**
	 * Anzahl der Knoten des Baums ausgeben
	 * @return void 
	 */	
	public void gibAnzahlKnoten() {
		if (wurzel != null){
			// The count is threaded through Knoten.gibAnzahlKnoten starting at 0, so anz is the
			// number of nodes in the whole tree.
			int anz = wurzel.gibAnzahlKnoten(0);
			System.out.println("Anzahl Knoten = " + anz);
		}
	}	

	/**
	 * Struktur des Baums ausgeben
	 * @return void 
	 */	
	public void strukturAusgeben() {
		if (wurzel != null){
			wurzel.strukturAusgeben(0);
		}
	}	
	public Knoten getWurzel() {
		return wurzel;
	}
	public void setWurzel(Knoten wurzel) {
		this.wurzel = wurzel;
	}
	/**
	 * Knoten clonen
	 * @return knoten 
	 */			
	public Knoten clone(Knoten k) {
		// Makes a shallow copy: it shares daten and both children with k. The vor link and the
		// status flags are not carried over.
		if (k != null) {
			return new Knoten(k.getDaten(), k.li, k.re);
		}
		else
			return k;
	}
	/**
	 * Zerlegt das erste Token der Liste
	 * @return ListeToken 
	 */	
	public ListeToken kopiereListe(ListeToken liste) {
         
        // Hands the work to the first token's zerlegeGruppe. On an empty list, get(0) throws
        // IndexOutOfBoundsException.
        int i = 0;
        Token t = liste.get(i);
        return t.zerlegeGruppe();
  	}	
	/**
	 * Daten des Knotens ersetzen
	 * @return void 
	 */	
	public void ersetze(Knoten k1, Knoten k2) {
		// Copies k2's children and data into k1 only where k2 has them, so a null child in k2
		// keeps k1's child. The two status flags are always copied.
		if ((k1 != null) && (k2 != null)) {
			if ( k2.li != null) {
			    k1.li = k2.li;
		    }
			if ( k2.re != null) {
			    k1.re = k2.re;
		    }
			if ( k2.daten != null) {
			    k1.daten = k2.daten;
		    }
			k1.istWurzel = k2.istWurzel;
			k1.istLetzterOp = k2.istLetzterOp;
		}
	}
	/**
	 * Liste der Tokens
	 * @return ListeToken 
	 */	
	public ListeToken getListeTokens() {
		return listeTokens;
	}
	
	/**
	 * Führt das Lösen des Terms aus
	 * @param term 
	 * @return ArrayList<String> 
	 */		
	public ArrayList<String> ausfuehren(String term) {
		System.out.println("\nParser: ausfuehren                    " + term);
		// Every list and state field of the pipeline is reset first. ueberpruefeTerm appends to
		// band and keller without clearing them, so this reset is what keeps an earlier term out
		// of the new result.
		listeTokensPostorder.clear();
		listeTokensInorder.clear();
		listeGruppen.clear();
		band.clear();
		keller.clear();
		wurzel = null;
		baum = null;
		listeKnotenBaum.clear();
		
		fehlerFormal = 0;
		fehlerMathe = 0;
		// Local variable that receives aufloesenTerm2's result. -1 means every round produced a
		// finite value.
		int zeilennummerFehler = -1;
		ListeToken listeTokenTerm = new ListeToken();
		ListeToken listeTokenPostfix = new ListeToken();
		
		// Reset
		listeGruppenProZeile.clear();
		listeAusgabeSchritte.clear();
		
		// The tokenizer may set fehlerFormal: a bad number text or a term that is too short gives
		// 1, and an unknown character or name gives 4. In that case the run ends with only the
		// error line.
		listeTokenTerm = erstelleListeTokens(term);
		listeTokenTerm.ausgeben("Parser: erstelleListeTokens           ");	
		if (fehlerFormal > 0)  {
			System.out.println("Parser: ausfuehren fehlerFormal = " + fehlerFormal + " : " + FEHLER_FORMAL[fehlerFormal]);
			listeAusgabeSchritte.add(FEHLER_FORMAL[fehlerFormal] + "\n");
		}
		else {
			// Returns the band field in postfix order, e.g. 2 + 3 * 4 becomes 2 3 4 * +.
			listeTokenPostfix = ueberpruefeTerm(listeTokenTerm);
		    listeTokenPostfix.ausgeben("\nParser: ueberpruefeTerm            ");	
		    
			if (fehlerFormal > 0)  {
			   System.out.println("Parser: ausfuehren Fehler in Term an Stelle " + fehlerstelle);
			   System.out.println("Parser: ausfuehren fehlerFormal = " + fehlerFormal + " : " + FEHLER_FORMAL[fehlerFormal]);
			   ausgebenOperatoren(listeTokenPostfix);
			   listeAusgabeSchritte.add(FEHLER_FORMAL[fehlerFormal] + "\n");
			}
			else {
				System.out.println("");
				// Reduces the postfix list round by round and fills listeTokensPostorder. A round
				// without any change sets fehlerFormal 1, which the next check turns into the only
				// output line.
				zeilennummerFehler = aufloesenTerm2(listeTokenPostfix);
				if (fehlerFormal > 0) {
				   listeAusgabeSchritte.add(FEHLER_FORMAL[fehlerFormal] + "\n");
				   return listeAusgabeSchritte;
				}
				if (fehlerMathe > 0) {
				   System.out.println("Parser: ausfuehren Fehler in Zeile = " + zeilennummerFehler);
				   System.out.println("Parser: ausfuehren Fehlernummer = " + fehlerMathe + " : " + FEHLER_MATHE[fehlerMathe]);
				}
				
		        // Teste die Anzahl der Gruppen in einer Zeile
	            for( int zeile = 0; zeile < listeGruppenProZeile.size(); zeile++) {
	               ArrayList<Gruppe> list = (ArrayList) listeGruppenProZeile.get(zeile);
		
	               for(int i = 0; i < list.size(); i++) {
		              Gruppe gruppe = list.get(i);
	               }
	            }
			    
   				// The first snapshot is the unreduced postfix term. Its groups give the tree of
   				// the whole term, kept in the field baum and flattened into listeKnotenBaum.
   				ListeToken token = listeTokensPostorder.get(0);
				listeGruppen = erstelleGruppen(token, false);
				baum = erzeugeBaum(term);
					    
				if (baum != null) {
					String str = baum.inorderToString();
					baum.erzeugeListeKnotenBaum();
					
					// Ändere die Liste der Tokens
					for (int i = 0; i < listeTokensPostorder.size(); i++) {
						// One output line per snapshot. E.g. for 2+3*4 the snapshots 2 3 4 * +, 2
						// 12 + and 14 give '2 + 3 * 4 ', '2 + 12 ' and '14 '. A snapshot that is a
						// single number has no groups, so erzeugeBaum returns null and the list's
						// own text is used.
						token = listeTokensPostorder.get(i);
						// erstelleGruppen must run right before erzeugeBaum, because erzeugeBaum
						// reads the field that is assigned here.
						listeGruppen = erstelleGruppen(token, false);
						// This local tree shadows the field, so the field keeps the tree of the
						// initial term.
						Baum baum = erzeugeBaum("");
						if (baum != null) {
						   ListeToken zeileToken = baum.inorderToToken(new ListeToken());
						   formatiereTokenFuerAusgabe(zeileToken);
						   str = zeileToken.toString();
						}
						else {
							str = token.toString();
						}
						listeAusgabeSchritte.add(str);
					}
				}
				
				System.out.println("\nParser: erstelle ListeAusgabeSchritte ");	
				String ausgabe = "";
                
				if (zeilennummerFehler == -1) {
	                for( int i = 0; i < listeAusgabeSchritte.size(); i++) {
			        	String zeile = listeAusgabeSchritte.get(i); 
		                ausgabe = "" + zeile;
		                System.out.println("ausgabe(1)  i= " + i + "    " + ausgabe );
			          listeAusgabeSchritte.set(i, ausgabe);
			        }
                }
				else {
	                for( int i = 0; i <= zeilennummerFehler; i++) {
			        	String zeile = listeAusgabeSchritte.get(i); 
		                ausgabe = "" + zeile;
		                System.out.println("ausgabe(2)  "  + ausgabe);
			          listeAusgabeSchritte.set(i, ausgabe);
			        }
	                
	                // Die Zeile nach der fehlerhaften Zeile mit der Fehlermeldung überschreiben
	                if (fehlerMathe == 0) fehlerMathe = 4;  // Ergebnis unendlich ohne eigenen Fehler
	                ausgabe = FEHLER_MATHE[fehlerMathe];
	                System.out.println("ausgabe(3)  "  + ausgabe);
		            listeAusgabeSchritte.set(zeilennummerFehler+1, ausgabe);
				}
			}
		}
		
		return listeAusgabeSchritte;
	
	}
	/**
	 * Wandelt die Liste der Schritte in Strings um
	 * @param liste 
	 * @return ArrayList<String> 
	 */
	public ArrayList<String> umwandelnSchritteToInfix(ArrayList<ListeToken> liste) {
		System.out.println("\nParser umwandelnSchritteToInfix");	
		ArrayList<String> listeAusgabeSchritte = new ArrayList();

		int len = liste.size();
		// Each entry gives one line: ' =' plus a line break for the first, and '= ' plus a line
		// break for each later one.
		for( int i = 0; i < len; i++) {
		   ListeToken tokens = liste.get(i);
		   String str = "";
		   System.out.println("Parser: umwandelnSchritteToInfix Ausgabe: " + str);	
		   if(i == 0) {
			   str += " =\n";
		   }
		   else {
			  str = "= " + str + "\n";
		   }
	       listeAusgabeSchritte.add(str);
	    }
		
		return listeAusgabeSchritte;
    }	

	/**
	 * Fasst die Liste der Tokens in Postfix-Darstellung zu Gruppen zusammen
	 * @param liste 
	 * @return ListeToken 
	 */
	public ListeToken umwandelnToInfix(ListeToken liste) {
		ListeToken erg = new ListeToken();
		boolean fertig = false;
		Token t = null;
		Token t1 = null;
		Token t2 = null;
		Token t3 = null;
		Token t4 = null;
		String str = "";
		String sub = "";
		
		liste.ausgeben("\nParser: umwandelnToInfix");
		
		int i = 0;
		int anzGruppen = 1;
		// Reduces the given list in place and returns it. A unary operator and its operand become
		// one Var named by their joined symbols. A binary operator whose two operands are numbers
		// or groups becomes a Gruppe.
		while (liste.size() > 1) {
		    t = liste.get(i);
		    if (t.isOp()) {
		    	Op op = (Op) t;
		    	// Einstellige Operatoren
		    	if (op.getAnzOperanden() == 1) {
	                t1 = liste.get(i-1);
	                sub = t.getSymbol() + t1.getSymbol();
	                liste.replace(i-1,2,new Var(sub));
		    	}
		    	// Zweistellige Operatoren, wenn beide Operanden eine Zahl oder eine Gruppe sind
	            if (op.getAnzOperanden() == 2) {
            	   t1 = liste.get(i-1);
	               t2 = liste.get(i-2);
	               if ( (t1.isZahl() || t1.isGruppe()) && (t2.isZahl() || t2.isGruppe()) ) {
		              sub = t2.getSymbol() + " " + t.getSymbol() + " " +  t1.getSymbol();
		              // Speichere die Gruppe
		              Gruppe g = new Gruppe(t2, t1, op, "g" + anzGruppen, i);
		              liste.replace(i-2,3,g);
	               }
	            }
	            // Setting i to -1 lets the increment below restart the scan at index 0 after every
	            // operator.
	            i = -1;
	         }
             if (i < liste.size()-1) i++;	            		            
	      }
		  
		  Token last = liste.get(0);
		  Gruppe gL = new Gruppe("gL");
		  
	      for(i = 0; i < liste.size()-1; i++) {
	    	  t = liste.get(i);
	    	  str = t.getSymbol();
	    	  if (t.isZahl()) {
	    		  str = formatiereZahl(t, false);
	    	  }
	      }
	      
	      str = str.replace("=", "");
	      
		return liste;
	}
	/**
	 * Erstellt die Gruppen aus einer Liste von Tokens
	 * @param listeAlt
	 * @return ArrayList<Gruppe>
	 */	
	public ArrayList<Gruppe> erstelleGruppen(ListeToken listeAlt, boolean meldung) {
		ArrayList<Gruppe> listeGruppen = new ArrayList();
		boolean fertig = false;
		Token t = null, t1 = null, t2 = null, t3 = null, t4 = null;
		String str = "";
		String sub = "";
		int i = 0;
		int anzGruppen = 1;
		
		// Works on a shallow copy, so the snapshot keeps its entries. The new Gruppe objects still
		// refer to the same Token objects.
		ListeToken liste = copyTokens(listeAlt);
		int zeile = 0;
		// Each pass takes the leftmost operator, which in a valid postfix list has its operands
		// directly before it, folds it with them into a Gruppe and restarts at index 0. E.g. 2 3 4
		// * + gives g1 = (3, 4, *) and the list 2 g1 +, then g2 = (2, g1, +).
		while (liste.size() > 1) {
		    t = liste.get(i);
		    // Brackets are skipped. They are Op tokens, and Op.isKlammer checks the symbol rather
		    // than art.
		    if (t.isOp() && !t.isKlammer()) {
		    	Op op = (Op) t;
		        // Einstellige Operatoren
		      	if (op.getAnzOperanden() == 1) {
	                t1 = liste.get(i-1);
	                sub = t.getSymbol() + t1.getSymbol();                
	                // Unary group: t1 is the operand and t2 is an empty Var. The operator's
	                // position i is stored in the group.
	                Gruppe g = new Gruppe(t1, op, "g" + anzGruppen, i);
	                if (meldung) System.out.println("Gruppe(2)  " + g.toString());
	                listeGruppen.add(g);
	                anzGruppen++;
	                liste.replace(i-1,2,g);
		    	}
		    	// Zweistellige Operatoren, wenn beide Operanden eine Zahl oder eine Gruppe sind
	            if (op.getAnzOperanden() == 2) {
            	   t1 = liste.get(i-1);
	               t2 = liste.get(i-2);
	               // Operands may be numbers or earlier groups. t2 is the left and t1 the right
	               // operand; berechnen and Baum.einfuegen rely on that order.
	               if ( (t1.isZahl() || t1.isGruppe()) && (t2.isZahl() || t2.isGruppe()) ) {
		              sub = t2.getSymbol() + " " + t.getSymbol() + " " +  t1.getSymbol();
		              // Speichere die Gruppe
		              Gruppe g = new Gruppe(t2, t1, op, "g" + anzGruppen, i);
		              if (meldung) System.out.println("Gruppe(3)  " + g.toString());
		              listeGruppen.add(g);
		              anzGruppen++;
		              liste.replace(i-2,3,g);
	               }
	            }	            
		    	// von vorn
	            i = -1;
	         }
             if (i < liste.size()-1) i++; 
             zeile++;
	      }	    
		  
		  Token last = liste.get(0);
		  
	      for(i = 0; i < liste.size()-1; i++) {
	    	  t = liste.get(i);
	    	  str = t.getSymbol();
	    	  if (t.isZahl()) {
	    		  str = formatiereZahl(t, false);
	    	  }
	      }
	      
	      str = str.replace("=", "");
	           
		return listeGruppen;
	}
	/**
	 * Formatieren der Tokens für verschiedene Darstellungen
	 * @param liste
	 * @return void
	 */
	public void formatiereTokenFuerAusgabe(ListeToken liste) {

		// Entferne Klammern um ein einzelnes Token
        // Teste vom zweiten bis zum vorletzten Token
		for(int i = 0 ; i < liste.size(); i++) {
	  	   // First step removes a bracket pair around a single token, e.g. ( 5 ) becomes 5.
	  	   // Entries may be null, because the empty left operand of a unary group turns into a
	  	   // null token in BaumKnoten.inorderToToken.
	  	   Token t     = liste.get(i);
			if (i > 0 && i < liste.size()-1) {
			   Token vor   = liste.get(i-1);
			   Token nach  = liste.get(i+1);
	  	       if (vor != null && nach != null) {
	  	          if(vor.isKlammerAuf() && nach.isKlammerZu()) {	  	        
	  	          liste.remove(i+1);
	        	  liste.remove(i-1);
	  	          }
	          }
	        }
		}
		
    	// Runde jede Zahl
		for(int i = 0; i< liste.size(); i++) {
			// Second step reprints numbers rounded, with whole values shown without decimals and a
			// comma as decimal sign, e.g. 2.500000001 becomes 2,5 and 7.0 becomes 7. Other tokens
			// keep their symbol.
			Token t = liste.get(i);
            if (t != null) {
        	   String sub = rundenZahl(t);
               t.setSymbol(sub);
		    }
        }
		
		// Setze Klammern um Zahlen, wo nötig
		for(int i = 0; i< liste.size(); i++) {
			// Third step needs the rounded symbols, because setzeKlammernUmZahl wraps the current
			// symbol. E.g. 3 - -2 becomes 3 - (-2), and sin 30 becomes sin (30).
			Token t = liste.get(i);
			if(t != null && t.isZahl()) {
				Zahl z = (Zahl)t;
				if (i > 0) {
				   Token vor   = liste.get(i-1);
			       String str = klammernUmZahl(z, vor);
				   t.setSymbol(str);	
				}
			}
		}         
	}	
	
	/**
	 * Formatieren der Tokens für infix-Darstellung
	 * @param liste
	 * @return void
	 */
	public void formatiereTokenPostorder(ListeToken liste) {

		// Entferne Klammern um ein einzelnes Token
        // Teste vom zweiten bis zum vorletzten Token
		for(int i = 0 ; i < liste.size(); i++) {
	  	   // Same three steps as formatiereTokenFuerAusgabe, plus a debug print for each number.
	  	   Token t     = liste.get(i);
			if (i > 0 && i < liste.size()-1) {
			   Token vor   = liste.get(i-1);
			   Token nach  = liste.get(i+1);
	  	       if (vor != null && nach != null) {
	  	          if(vor.isKlammerAuf() && nach.isKlammerZu()) {	  	        
	  	          liste.remove(i+1);
	        	  liste.remove(i-1);
	  	          }
	          }
	        }
		}
		
    	// Runde jede Zahl
		for(int i = 0; i< liste.size(); i++) {
			Token t = liste.get(i);
            if (t != null) {
        	   String sub = rundenZahl(t);
               t.setSymbol(sub);
		    }
        }
		
		// Setze Klammern um Zahlen, wo nötig
		for(int i = 0; i< liste.size(); i++) {
			Token t = liste.get(i);
			if(t != null && t.isZahl()) {
				Zahl z = (Zahl)t;
				if (i > 0) {
				   Token vor   = liste.get(i-1);
				   System.out.println("Parser formatiereToken t = " + t.symbol);
			       String str = klammernUmZahl(z, vor);
				   t.setSymbol(str);	
				}
			}
		}         
	}	
	/**
	 * Liefert die Zahl mit Klammern, wenn diese negativ ist und nach einem Rechenzeichen steht
	 * oder wenn sie nach einer Funktion steht.
	 * @param z Number
	 * @param vor Token
	 * @return String 
	 */	
	private String klammernUmZahl(Zahl z, Token vor) {
		String sub = z.symbol;
		double wert = z.value;
		// A negative number after + - * / : or ^ gets brackets, e.g. -2 after * becomes (-2).
		if(wert < 0 && vor.isOp()) {
			Op opVor = (Op)vor;
			if (opVor.isRechenzeichen()) {
				sub = z.setzeKlammernUmZahl();	
			}
	    }
		
		// A number directly after a function gets brackets whatever its sign.
		if(vor.isOp()) {
			Op opVor = (Op)vor;
			if (opVor.isFunktion()) {
				sub = z.setzeKlammernUmZahl();	
			}
	    }			
	
		// Ersetze jeden . durch ,
		sub = sub.replace(".", ",");
		
		return sub;		
	}
	/**
	 * Liefert einen gerundeten Zahlenwert
	 * @param t1 Token
	 * @return String 
	 */	
	private String rundenZahl(Token t1) {
		String sub = "";
    	if (t1 != null) {
           sub = t1.symbol;
           if (t1.isZahl()) {
              Zahl z = (Zahl)t1;
              double wert = z.value;
              // Runden der Zahl
              wert = runden(wert);
            
              // Whole values print without decimals. The int cast matches only values within the
              // int range, so larger whole numbers keep Java's double text, e.g. 1.0E10 becomes
              // 1,0E10.
              sub = "" + wert;
              // Ist die Zahl ganzzahlig
              if (wert == (int)wert) {
                  sub = "" + (int)wert;
               }
		
              // Ersetze jeden . durch ,
              sub = sub.replace(".", ",");		
          }
		}
		
		return sub;		
	}	
			
	/**
	 * Liefert einen gerundeten Zahlenwert
	 * @param t Token
	 * @param status boolean
	 * @return String 
	 */	
	private String formatiereZahl(Token t, boolean status) {
		// Non-whole values keep the token's original symbol; only whole values are reprinted from
		// the rounded value. status asks for brackets around negative values.
		String sub = t.symbol;
		Zahl z = (Zahl)t;
		double wert = z.value;
       
		// Runden der Zahl
		wert = runden(wert);
       
		// Ist die Zahl ganzzahlig
		if (wert == (int)wert) {
			sub = "" + (int)wert;
        }
		
        // negative Zahl erhält Klammern
        if (wert < 0  && status) {
   		   sub = t.setzeKlammernUmZahl();
        }		
		
		// Ersetze jeden . durch ,
		sub = sub.replace(".", ",");
		
		return sub;		
	}		
	
	/**
	 * Prüft, ob die Liste eine korrekte Termformel ist und liefert die Liste mit den Tokens auf dem Band
	 * @param liste ListeToken
	 * @return ListeToken 
	 */	
	private ListeToken ueberpruefeTerm(ListeToken liste) {
		
		boolean meldung = false;
		if (meldung) System.out.println("\nParser: ueberpruefeTerm  ");
		
	    int fall = 0;
	    // A pre-pass keeps a running bracket depth and stops as soon as a closing bracket has no
	    // partner. So ')(' is rejected as error 3, just as a missing bracket is.
	    int anzahlKlammerebenen = 0;

	    // band and keller are not cleared here. ausfuehren clears them before calling; without
	    // that, the previous result would stay at the front of band.
	    fehlerstelle = -1;
	    fehlerFormal = 0;
	    Op opVoraus = null;
	    Op op = null;
	    Op opLast = null;
	    Token tLast = null;
		String vergleich = " ";
		
		// Teste vorweg die Klammern
	    for(int i = 0; i < liste.size(); i++) {
		   Token t = liste.get(i);
		   if(t.isKlammerAuf()) anzahlKlammerebenen++;
		   if(t.isKlammerZu())  anzahlKlammerebenen--;
		   if(anzahlKlammerebenen < 0) break;
	    }
	    
	    if (anzahlKlammerebenen != 0) {
	    	fehlerFormal = 3;
	    }
	    else {
		for(int i = 0; i < liste.size(); i++) {
			Token t = liste.get(i);
			
			if(i > 0) tLast = liste.get(i-1);
			
			String symbol = t.getSymbol();  

			if (meldung) System.out.println("\nToken i=" + i + "     Art: " + t.getArt() + "     Symbol: " + symbol);
			// Gleichheitszeichen: alle Operatoren vom Keller aufs Band
			if (symbol.equals("=")) {
				// '=' ends the term (erstelleListeTokens appends one), so every waiting operator
				// is flushed to the band. '=' itself then reaches fall 34 with an empty keller and
				// is not stored, so it never lands on the band.
				fall = 100;
			    holeOpsVomKellerAufsBand();
			}
			
			// Fall 1: Nummer
			if (t.isZahl()) {
			    fall = 1;
			    aufsBand(t);
			}
			
			if (t.isOp()) {
				op = (Op)t;
			    // Error marks are set for an arithmetic operator as the first token, one directly
			    // before the closing '=' (e.g. 2* becomes 2*=), and one right after another
			    // arithmetic operator. A leading sign is left here only when no number follows it,
			    // e.g. -sin 30. Any marked position turns into fehlerFormal 1 after the loop.
			    if (i == 0 && op.isRechenzeichen()) {
			        fehlerstelle = i;	
			        if (meldung) System.out.println("token Fehlerstelle 1 = " + i);
			    }
			    
			    if (i == liste.size()-2 && op.isRechenzeichen()) {
			        fehlerstelle = i;
			        if (meldung) System.out.println("token Fehlerstelle 2 = " + i);
			    }
			    
			    // Two arithmetic operators in a row, e.g. 2*+3, mark the second one.
			    if(tLast != null && tLast.isOp()) {
			    	opLast = (Op)tLast;
			    	if (opLast.isRechenzeichen() && op.isRechenzeichen()) {
					    fehlerstelle = i;
					    if (meldung) System.out.println("token Fehlerstelle 3 = " + i + "   opLast " + opLast.isRechenzeichen() + "   op " + op.isRechenzeichen());
			        }
			    }
			    
				// Fall 2: ( oder )
			    if (op.isKlammer()) {
			    	fall = 2;
			        // 21 Wenn t = "(" dann lege (  in den Keller
			        if (op.isKlammerAuf()) {
			        	// Fall 21: an opening bracket waits in the keller as a barrier for the
			        	// operators that follow.
			        	fall = 21;
			        	legeInKeller(op);
				    }
			        
				        // 22 wenn t = ")" dann hole alle Operatoren bis "(" aus Keller aufs Band
				        if (op.isKlammerZu()) {
				    	  fall = 22;
				          // The pre-pass guarantees an earlier opening bracket, so tLast is set
				          // here. An empty pair () is a syntax error and ends the scan.
				          if (tLast.isKlammerAuf()) { fehlerstelle = i; break; }
				          // Fall 22: the operators above the matching opening bracket go to the
				          // band and the bracket is dropped. The token now on top of the band is
				          // taken as the operator that closes the bracketed part, and setKlammern
				          // marks it so Baum.einfuegen puts brackets around its group.
				          holeVonKellerBisKlammer(op, meldung);
				          opVoraus = holeOpVorausVonBand();	
						  opVoraus.setKlammern(op.getSymbol());
				    }
				}
				else {
				  // Fall 3: Operator gefunden
					fall = 3;
	                // 31 Wenn der Operator im Keller eine größere Wertigkeit besitzt, werden Operatoren
				    // vom Keller auf das Band verschoben. Danach wird der neue Operator in den Keller gelegt
				    // 34 wenn der Keller leer ist, wird der Operator in den Keller abgelegt
				    opVoraus = holeOpVorausAusKeller();
					// opVoraus is the keller top. It is compared on the getWertOp scale: + and -
					// 1, * / : 2, ^ 3, functions 4, brackets 10.
					if (opVoraus != null) {
			           // Fall 31: the waiting operator binds tighter. E.g. for 2*3+4 the keller
			           // holds * when + arrives; * moves to the band before + is pushed, giving 2
			           // 3 * 4 +. An opening bracket on top also lands here, and the moving stops
			           // at it.
			           if (getWertOp(opVoraus) > getWertOp(op) ) {
			              fall = 31;
			              vergleich = ">";
  			              holeVonKellerLegeAufsBand(op, meldung);
			              legeInKeller(op);
			           }
			           // Fall 32: equal precedence moves exactly one operator. So 5-3-1 becomes 5
			           // 3 - 1 - and is evaluated left to right; 2^3^2 becomes 2 3 ^ 2 ^ in the
			           // same way.
			           if (getWertOp(opVoraus) == getWertOp(op)) {
			              fall = 32;
			              vergleich = "=";
  			              opVomKellerAufsBand(opVoraus);
       		     	      legeInKeller(op);
			           }
			           // Fall 33: the new operator binds tighter and waits above the old one, e.g.
			           // 2+3*4 keeps + below * and ends as 2 3 4 * +.
			           if (getWertOp(opVoraus) < getWertOp(op)) {
				  	      fall = 33;
				          vergleich = "<";
						  legeInKeller(op);
				       }
					}
					else {
			            fall = 34;
			            // Fall 34: the keller is empty and the operator is pushed; only '=' is not
			            // stored.
			            if (!symbol.equals("=")) {
   	   	   	               legeInKeller(op);
			            }
					}
			     }
			}
			
			
			if (meldung) {
				String s1 = "";	
				String s2 = "";	
				if (opVoraus != null) s1 = opVoraus.symbol;
   			    if (op != null)       s2 = op.symbol; 
				System.out.println("Fall = " + fall + "   opVoraus: " + s1 + "  " + vergleich  + "   op: " + s2);
			    band.ausgeben("   Band  : ");
			    keller.ausgeben("   Keller: ");
            }
		}
		}
		
		// Fehlerbehandlung
		if (fehlerstelle > -1) {
		   // Term fehlerhaft!
		   fehlerFormal = 1;
		}

	    if (meldung) band.ausgeben("Parser: umwandelnToPostfix Ergebnis:  ");	

		return band;
		
	}

	/**
	 * Ermittelt die Wertigkeit des Operators
	 * @param Op op
	 * @return int 
	 */	
	public int getWertOperator(Op op) {
		int wert = WERT_ZAHL;
		
		// A null operator counts as a number (WERT_ZAHL).
		if (op != null) {
		   return getWertOp(op);
		}		
		return wert;
	}
	
	/**
	 * Ermittelt die Wertigkeit des Operators
	 * @param Op op
	 * @return int 
	 */
	public int getWertOp(Op op) {
		String in = op.symbol;
		// Besides returning the precedence, this method overwrites the parser fields wertigkeit
		// and anzahlOperanden. Symbols not listed get WERT_ZAHL. The scale differs from
		// Op.getWertigkeit (+ - 0, * / : 1, ^ 2), but the order of the arithmetic operators is the
		// same, so both comparisons agree.
		wertigkeit = WERT_ZAHL;
			
			if (in.equals("+") || in.equals("-")) {
			   anzahlOperanden = 2;	
		       wertigkeit = WERT_STRICH;
			}
			if (in.equals("*") || in.equals("/") || in.equals(":")) {
			   anzahlOperanden = 2;
		       wertigkeit = WERT_PUNKT;
			}
			if (in.equals("^")) {
			   anzahlOperanden = 2;	
	           wertigkeit = WERT_POTENZ;
			}
			if (in.equals("sin")) {
			   anzahlOperanden = 1;	
	           wertigkeit = WERT_FUNKTION;
			}
			if (in.equals("cos")) {
			   anzahlOperanden = 1;	
	           wertigkeit = WERT_FUNKTION;
			}
			if (in.equals("tan")) {
			   anzahlOperanden = 1;	
	           wertigkeit = WERT_FUNKTION;
			}
			if (in.equals("exp")) {
			   anzahlOperanden = 1;	
	           wertigkeit = WERT_FUNKTION;
			}
			if (in.equals("ln")) {
			   anzahlOperanden = 1;	
	           wertigkeit = WERT_FUNKTION;
			}			
			if (in.equals("abs")) {
				anzahlOperanden = 1;
				wertigkeit = WERT_FUNKTION;
			}	
			if (in.equals("sqrt") || in.equals("w") || in.equals("wurzel")) {
			   anzahlOperanden = 1;	
	           wertigkeit = WERT_FUNKTION;
			}	
			if (in.equals("cbrt")) {
			   anzahlOperanden = 1;	
	           wertigkeit = WERT_FUNKTION;
			}	
			if (in.equals("(") || in.equals("[") || in.equals("{")) {
			   anzahlOperanden = 1;	
	           wertigkeit = WERT_KLAMMER;
			}				
			if (in.equals(")") || in.equals("]") || in.equals("{")) {
			   anzahlOperanden = 0;	
	           wertigkeit = WERT_KLAMMER;
			}	
			if (in.equals("=")) {
			   anzahlOperanden = 0;	
	           wertigkeit = 20;
			}	
	        if (in.equals("asin")) {
      	   		anzahlOperanden = 1;
      	   		wertigkeit = WERT_FUNKTION;
       		}
	        if (in.equals("acos")) {
      	   		anzahlOperanden = 1;
      	   		wertigkeit = WERT_FUNKTION;
       		}
	        if (in.equals("atan")) {
      	   		anzahlOperanden = 1;
      	   		wertigkeit = WERT_FUNKTION;
       		}
	        if (in.equals("min") || in.equals("max")) {
      	   		anzahlOperanden = 2;
      	   		wertigkeit = 5;
       		}

		return wertigkeit;
	}    

	/**
	 * Legt ein Token aufs Band
	 * @param t Token
	 * @return void 
	 */	
    public void aufsBand(Token t) {
        band.push(t);
    }
  
	/**
	 * Entfernt das oberste Token aus dem Keller
	 * @param index
	 * @return void 
	 */		
    public void ausKellerEntfernen(int index){
    		// Always removes the top entry; the index argument plays no part. pop on an empty
    		// keller throws.
    		keller.pop();
    }
	/**
	 * Legt ein Token in den Keller
	 * @param t Token
	 * @return void 
	 */	
    private void inKeller(Token t) {
    	keller.push(t);
    }
	/**
	 * Legt ein Token in den Keller
	 * @param t Token
	 * @return void 
	 */	
    private void legeInKeller(Token t) {
    	keller.push(t);
    }
       
	/**
	 * Datenfluss 3: von Keller auf Band, bis "(" im Keller erreicht wird
	 * @return void 
	 */		
    private void opsBisKlammerAufVonKellerAufsBand(Op op) {
	Op opKeller = null;
	
	System.out.println("opsBisKlammerAufVonKellerAufsBand");
	// The moving runs only when the keller top is an operator other than a bracket. With an empty
	// keller, or a bracket already on top, the method records error 3.
	boolean keineKlammerOben = true;
	
	// von Keller auf Band verschieben bis ( erreicht wird
	// anschließend ( vom Keller entfernen
	opKeller = (Op)keller.peek();
		
	if (opKeller != null) {
		if (opKeller.isKlammer()) keineKlammerOben = false;
	}
	else keineKlammerOben = false;
		
	// Oberster Operator im Keller ist keine Klammer
	if (keineKlammerOben) {
		Op opLast = (Op)keller.peek();
		if (opLast != null) {
 		   // Operators move until a bracket is on top or the keller is empty. opLast ends as the
 		   // last operator moved and is marked as bracketed with the given closing symbol; the
 		   // opening bracket below it is then removed.
 		   do { 	   
		      opLast = (Op)keller.peek();
		      keller.pop();
		      aufsBand(opKeller);
		      opKeller = (Op)keller.peek();
		   } while (opKeller != null && !opKeller.isKlammer());
		   
	       opLast.setHatKlammern(true);
	       opLast.setSymbolKlammerZu(op.getSymbol());
		   // Entferne Klammer auf aus Keller
	       if (opKeller != null) {
		      keller.pop();
		   }
	       System.out.println("Baum opsBisKlammerAufVonKellerAufsBand   opLast.symbol = " +  opLast.symbol + "  " + opLast.isHatKlammern());
		}
		else {
			// Entferne Klammer aus Keller
			keller.pop();
		}
	}
	else {
	   // Fehler 3: eine ( muss vorhanden sein	
		fehlerFormal = 3;
	}
   }    
    
	/**
	 * Datenfluss 2: alle Operatoren aus dem Keller aufs Band
	 * @return void 
	 */	
    private void holeOperatorenAusKellerAufsBand(Op opVoraus, Op opAktuell) {
        // Empties the keller. The band receives opVoraus for the first entry and then each new
        // keller top, so when opVoraus is the top this moves the entries top first.
        while (!keller.isEmpty()) {
           Token t = keller.pop();
           aufsBand(opVoraus);
           opVoraus = (Op)keller.peek();
        }
    }  
    
	/**
	 * Datenfluss 3: nicht von Keller entfernen
	 * @return Op 
	 */	
    private Op holeOpVorausAusKeller() {
    	// Reads the keller top without removing it; the result is null on an empty keller.
    	return (Op)keller.peek();
    }    
    
	/**
	 * Datenfluss 3: nicht vom Band entfernen
	 * @return Op 
	 */	
    private Op holeOpVorausVonBand() {
    	// Reads the band top without removing it; the cast expects an operator there.
    	return (Op)band.peek();
    }       
    
	/**
	 * Datenfluss 3: von Keller auf Band
	 * @return void 
	 */	
    private void opVomKellerAufsBand(Token t) {
    	// Moves the keller top to the band; the argument is not read, and the top moves whatever
    	// it is.
    	band.push(keller.pop());
    }
    
	/**
	 * Datenfluss 3: von Keller auf Band
	 * @return void 
	 */	
    private void opVomKellerAufsBand2(Token t) {
    	band.push(keller.pop());
    }    

    /**
	 * Datenfluss 3a: von Keller auf Band
	 * @return void 
	 */	
	private void holeOpsVomKellerAufsBand() {
		// Empties the keller onto the band top first, e.g. keller [+, *] adds * and then + to the
		// band.
		while (!keller.isEmpty()) {
		   band.push(keller.pop());
		}
	}

    
	/**
	 * Datenfluss 3a: von Keller auf Band
	 * @return void 
	 */	
	private void leereKeller() {
		while (!keller.isEmpty()) {
			band.push(keller.pop());
		}
	}
	
	/**
	 * Datenfluss 3a: von Keller auf Band, solange der Operator im Keller nicht schwächer ist
	 * @param neu 
	 * @return void 
	 */	
	private void holeVonKellerLegeAufsBand(Op neu, boolean meldung) {
		if (meldung) System.out.println("   (31-0) keller --> band    " + neu.symbol + "   Wertigkeit = " + neu.getWertigkeit());  
		Op op = (Op)keller.peek();
    	// Moves keller operators to the band until a bracket is on top or the new operator is
    	// strictly stronger, comparing Op.getWertigkeit, so equal precedence moves too. E.g.
    	// keller [+, *] and a new '-': * (1) and then + (0) both move, since 0 is not greater than
    	// either. op is only null on an empty keller, which ends the loop first.
    	while (!keller.isEmpty()) {
    		if (meldung) System.out.println("   (31-1)   neu = " + neu.symbol + "   keller --> band  op = " + op.symbol + " ");
    		if (op.isKlammer()) break;
    	    if (neu.getWertigkeit() > op.getWertigkeit()) break;

    		band.push(op);        		
    	    keller.pop();
    	    op = (Op)keller.peek();
        }	
	}
	
	/**
	 * Datenfluss 3a: von Keller auf Band bis zur Klammer
	 * @return void 
	 */	
	private void holeVonKellerBisKlammer(Op neu, boolean meldung) {
		Op op = (Op)keller.peek();
    	// E.g. keller [(, +, *] at ')' moves * and then + to the band and drops '('. Without an
    	// opening bracket the keller is simply emptied.
    	while (!keller.isEmpty() && !op.isKlammer()) {
    		if (meldung) System.out.println("   (22-1)   neu = " + neu.symbol + "   keller --> band  op = " + op.symbol + " ");
    		band.push(op);        		
    	    keller.pop();
    	    op = (Op)keller.peek();	
        }
    	// Entferne Klammer
    	if (!keller.isEmpty()) {
    	   op = (Op)keller.peek();
 	       if (op.isKlammer()) {
	   	      if (meldung) System.out.println("   (22-2) von keller löschen  op = " + op.symbol);
	          keller.pop();
	       }
    	}
	} 	
	
	/**
	 * Datenfluss 3a: obersten Operator im Keller lesen
	 * @return Op 
	 */	
	private Op vomKellerHolen() {
	    return (Op)keller.peek();
	}	 
		
	/**
	 * Testet, ob bei Zahlen mit Trennzeichen die Klammern gesetzt werden
	 * @param String s
	 * @return String 
	 */	
	private String checkeKlammern(String s) {
		
		int indexKlammerAuf = s.indexOf("+");
		
		for(int i = 0; i < s.length()-2; i++) {
			char c1 = s.charAt(i);
			char c2 = s.charAt(i+2);
			// Ist dieses und das übernächste Zeichen ein Operator ohne Klammern
			if ( (isOperatorOhneKlammern(c1)) && (isOperatorOhneKlammern(c2)) )  {
				int index2 = i+2;
				int index3 = i+2;
				for(int j = index2; j< s.length()-2; j++) {
					char c3 = s.charAt(j);
					if (c3 == ' ' || c3 == ')') {
						index3 = j;
						break;
					}
				}			    
			}			
		}	    
				
		return s;
	}

	/**
	 * Kopiert die Liste der Tokens (ohne die Tokens selbst zu kopieren)
	 * @param liste
	 * @return ListeToken
	 */
	private ListeToken copyTokens(ListeToken liste) {
		// Makes a shallow copy: the new list holds the same Token objects. Later symbol changes
		// such as runden show in every copy, while replacing entries in one list leaves the others
		// as they were.
		ListeToken listeNeu = new ListeToken();
		for(int i = 0; i < liste.size(); i++) {
			Token t = liste.get(i);
			listeNeu.add(t);
		}
		return listeNeu;
	}

	/**
	 * Löst den Term in Postfix-Darstellung schrittweise auf
	 * @param liste 
	 * @return int Zeile mit dem Fehler oder -1
	 */		
	public int aufloesenTerm(ListeToken liste) {
		double erg = 0;
		boolean ok = true;
		int fall = 0;
		int z = -1;
		zeilennummerFehler = -1;
		fehlerstelle = -1;
		fehlerFormal = 0;
		int anzGruppen = 1;
		
		// Text of the list before the round. A round that leaves this text unchanged stops the
		// loop.
		String listeVorher = liste.toString();
		String listeNachher = "";
		liste.ausgeben("Parser: aufloesenTerm     ");
		
		listeTokensPostorder.clear();
		// The first snapshot is the unreduced list.
		listeTokensPostorder.add(copyTokens(liste));

		ArrayList<Gruppe> listeGruppen = new ArrayList();
		
		// Each round evaluates every operator whose operands are ready. It works from the highest
		// index down, so tokens replaced near the end do not shift positions still to be visited.
		while (liste.size() > 1 && ok) {
			z++;
			// Indexes of all non-bracket operators, collected before any replacement in this
			// round.
			ArrayList<Integer> listeOperatoren = new ArrayList();
		    // für alle Operatoren in aufsteigender Reihenfolge
			for(int i = 0; i < liste.size(); i++) {
			   Token token = liste.get(i);
			   if (token.isOp())  {
				   Op op = (Op)token;
				   if (!op.isKlammer()) {
				      listeOperatoren.add(i);
				   }
			   }
		    }
						
			// für alle Operatoren in absteigender Reihenfolge, bis ein Fehler auftritt
			for(int j = listeOperatoren.size()-1; j >= 0 ; j--) {	   
			    int index = listeOperatoren.get(j).intValue();
			    Token token = liste.get(index);
				Op op = (Op)token;

		     	// Einstellige Operatoren
		    	if (op.getAnzOperanden() == 1) {
                    // A unary operator takes the number right before it, or the number inside a '(
                    // z )' directly before it. The result replaces two or four tokens
                    // respectively.
                    Token t1 = liste.get(index-1);           
                    if (t1.isZahl()) { 
                	   Zahl z1 = (Zahl)liste.get(index-1);
                       erg = op.opAuswerten(z1);
                       String strErg = ""+ erg;
    		           String strNaN = "NaN";
   		     	       // An infinite or NaN result records the round in zeilennummerFehler and
   		     	       // stops: break leaves this round, and ok = false ends the loop.
   		     	       if (erg == Double.POSITIVE_INFINITY || erg == Double.NEGATIVE_INFINITY || strErg.equals(strNaN))	{
   		     		      zeilennummerFehler = z;
      		              System.out.println("Parser aufloesenTerm: (1) erg NaN = " + erg);
					      ok = false;
					      break;
                       } 
      			       Gruppe g = new Gruppe(t1,op, "g" + anzGruppen, index);
                       listeGruppen.add(g);
                       anzGruppen++;
                       liste.replace(index-1,2,new Zahl("" + erg));
		               fall = 11;   
                    }
                    // einstellige Gruppe
					else if (t1.isOp()) {
                       Op op1 = (Op)t1;
                       if ( op1.isKlammerZu()) {
                          Token t2 = liste.get(index-2);
                          if (t2.isZahl()) { 
                        	 Zahl z1 = (Zahl)t2;
      		                 erg = op.opAuswerten(z1);
      		                 String strErg = ""+ erg;
  		                     String strNaN = "NaN";
  		     	             if (erg == Double.POSITIVE_INFINITY || erg == Double.NEGATIVE_INFINITY || strErg.equals(strNaN))	{
						        System.out.println("Parser aufloesenTerm: (2) erg NaN = " + erg);
							    zeilennummerFehler = z;
						        ok = false;
						        break;
                             }
	      	     		     Gruppe g = new Gruppe(t1,op, "g" + anzGruppen,index);
			                 listeGruppen.add(g);
			                 anzGruppen++;
			                 liste.replace(index-3,4,new Zahl("" + erg));
					         fall = 12;   
                          }
                          else {
						     fall = 101;   
                          }
                       }
                    }
		    	}
		    	
		    	// Unary operators, including those whose operand was not ready, go no further.
		    	if (op.getAnzOperanden() != 2) {
		    		continue;
		    	}
		    	
		    	// Zweistellige Operatoren
		        boolean status = true;	
       		    int z1 = 1;
   	  	        int z2 = 1;
   	  	        int anz = z1 + z2;

   	  	        Zahl zahl1 = null;
                Zahl zahl2 = null;

                Token t1 = liste.get(index-1);
                   
                // An operator at index 0 or 1 has no room for two operands.
                if (index <= 1)  {
                	continue;
                }
                Token t2 = liste.get(index-2);
                
                // Right operand behind a closing bracket: '( b )' must sit just before the
                // operator, and the left operand is a number before it or inside a second '('
                // before that. The whole span is replaced by the result.
                if (!t1.isZahl()) {
                   Op op1 = (Op)t1;
                   if (!op1.isKlammerZu()) {
                      fall = 210;
                      continue;
                   }
                   Token t3 = liste.get(index-3);
                   Token t4 = liste.get(index-4);
                   if (!t3.isOp()) {
                      fall = 209;
                      continue;
                   }
                   Op op3 = (Op)t3;
                   if (!op3.isKlammerAuf()) {
                      fall = 208;
                      continue;
                   }
                   if (!t4.isZahl()) {
                      if (!t4.isOp()) {
                         fall = 207;
                         continue;
                      }
                      Token t5 = liste.get(index-5);
                      Op op4 = (Op)t4;
                      if (!op4.isKlammerAuf()) {
                         fall = 206;
                         continue;
                      }
                      if (!t5.isZahl()) {
                         fall = 205;
                         continue;
                      }
                      if (!t2.isZahl()) {
                         fall = 204;
                         continue;
                      }
                      zahl1 = (Zahl)t5;
                      zahl2 = (Zahl)t2;
                      erg = op.opAuswerten(zahl1, zahl2);
                      String strErg = ""+ erg;
                      String strNaN = "NaN";
                      if (erg == Double.POSITIVE_INFINITY || erg == Double.NEGATIVE_INFINITY || strErg.equals(strNaN)) {
                         System.out.println("Parser aufloesenTerm: (6) erg = " + erg);
                         zeilennummerFehler = z;
                         ok = false;
                         break;
                      }
                      // Here the group stores the round number z as its index; aufloesenTerm2
                      // stores the operator's position instead.
                      Gruppe g = new Gruppe(t2,t1,op, "g" + anzGruppen, z);
                      listeGruppen.add(g);
                      anzGruppen++;
                      liste.replace(index-5,6,new Zahl("" + erg));
                      fall = 24;
                   }
                   else {
                      if (!t2.isZahl()) {
                         fall = 203;
                         continue;
                      }
                      zahl1 = (Zahl)t4;
                      zahl2 = (Zahl)t2;
                      erg = op.opAuswerten(zahl1, zahl2);
                      String strErg = ""+ erg;
                      String strNaN = "NaN";
                      if (erg == Double.POSITIVE_INFINITY || erg == Double.NEGATIVE_INFINITY || strErg.equals(strNaN)) {
                         System.out.println("Parser aufloesenTerm: (5) erg = " + erg);
                         zeilennummerFehler = z;
                         ok = false;
                         break;
                      }
                      Gruppe g = new Gruppe(t2,t1,op, "g" + anzGruppen, z);
                      listeGruppen.add(g);
                      anzGruppen++;
                      liste.replace(index-4,5,new Zahl("" + erg));
                      fall = 23;
                   }
                }
                else if (!t2.isZahl()) {
                   // Left operand in brackets: '( a ) b op', with a at index-3. The five tokens
                   // from index-4 on are replaced.
                   if (!t2.isOp()) {
                      continue;
                   }
                   Op op2 = (Op)t2;
                   if (!op2.isKlammerZu()) {
                      fall = 202;
                      continue;
                   }
                   Token t3 = liste.get(index-3);
                   if (!t3.isZahl()) {
                      fall = 201;
                      continue;
                   }
                   zahl1 = (Zahl)t3;
                   zahl2 = (Zahl)t1;
                   erg = op.opAuswerten(zahl1, zahl2);
                   String strErg = ""+ erg;
                   String strNaN = "NaN";
                   if (erg == Double.POSITIVE_INFINITY || erg == Double.NEGATIVE_INFINITY || strErg.equals(strNaN)) {
                      System.out.println("Parser aufloesenTerm: (4) erg NaN = " + erg);
                      zeilennummerFehler = z;
                      ok = false;
                      break;
                   }
                   Gruppe g = new Gruppe(t2,t1,op, "g" + anzGruppen, z);
                   listeGruppen.add(g);
                   anzGruppen++;
                   liste.replace(index-4,5,new Zahl("" + erg));
                   fall = 22;
                }
                else {
                   // Plain case 'a b op': three tokens become one number, e.g. 3 4 * gives a Zahl
                   // with symbol 12.0.
                   zahl1 = (Zahl)t2;
                   zahl2 = (Zahl)t1;
                   erg = op.opAuswerten(zahl1, zahl2);
                   String strErg = ""+ erg;
                   String strNaN = "NaN";
                   if (erg == Double.POSITIVE_INFINITY || erg == Double.NEGATIVE_INFINITY || strErg.equals(strNaN)) {
                      System.out.println("Parser aufloesenTerm: (3) erg NaN = " + erg);
                      zeilennummerFehler = z;
                      ok = false;
                      break;
                   }
                   Gruppe g = new Gruppe(t2,t1,op, "g" + anzGruppen, z);
                   listeGruppen.add(g);
                   anzGruppen++;
                   liste.replace(index-2,3,new Zahl("" + erg));
                   fall = 21;
                }
	         }
       	  
			// The round's groups are stored, and the list is formatted in place, which also strips
			// brackets around single tokens and rounds the number symbols.
			listeGruppenProZeile.add(listeGruppen);
  		    listeGruppen = new ArrayList();
  		    formatiereTokenFuerAusgabe(liste);
   		    liste.ausgeben("Parser: aufloesenTerm     ");
			
			listeNachher = liste.toString();
			listeTokensPostorder.add(copyTokens(liste));
		    
			// Keine Änderung mehr: Abbruch
			if (listeVorher.equals(listeNachher)) {
				ok = false;
			}
		    
			listeVorher = listeNachher;
	    }
		
		if (!liste.isEmpty()) {
			Token token = liste.get(0);
			if (token.isZahl()) {}
		}
	    
        System.out.println("Parser: aufloesenTerm     ok = " + ok);
	    return zeilennummerFehler;
	}

/**
 * Löst den Term in Postfix-Darstellung zeilenweise auf
 * @param liste 
 * @return int Zeile mit dem Fehler oder -1
*/
public int aufloesenTerm2(ListeToken liste) {
	double erg = 0;
	boolean ok = true;
	int fall = 0;
	Token t = null, t1 = null, t2 = null;
	Zahl  z1 = null, z2 = null;
	int i = 0;
	zeilennummerFehler = -1;
	fehlerstelle = -1;
	fehlerFormal = 0;
	int anzGruppen = 0;
	int zeile = 0;

	// Text of the list before the round. A round that leaves it unchanged ends the loop below.
	String listeVorher = liste.toString();
	String listeNachher = "";
	
	// Snapshot 0 is the postfix term itself; one more snapshot is added after every round.
	listeTokensPostorder.clear();
	listeTokensPostorder.add(copyTokens(liste));

	ArrayList<Gruppe> listeGruppen = new ArrayList();
	listeGruppenProZeile.clear();
		
    System.out.println("\naufloesen zeile = " + zeile);
	liste.ausgeben("   Term     ");
	
    // Each round becomes one output line. First every operator whose operands are already numbers
    // becomes a Gruppe; then all of these groups are computed together.
    while (liste.size() > 1 && ok) {

    	// Gruppen für alle Operatoren bilden, deren Operanden Zahlen sind
    	for(i = 0; i < liste.size(); i++) {
	       // Operands must be Zahl tokens and operators are not, so two groups never share a
	       // token. E.g. 2 3 + 4 5 * * gives groups for + and the first *, but not for the last *.
	       t = liste.get(i);
	       if (t.isOp())  {
	    	  Op op  = (Op)t;
	    	  t1 = null;
	    	  t2 = null;
			  z1 = null;
			  z2 = null;
              if (op.getAnzOperanden() == 1) {
                 t1 = liste.get(i-1);
                 if (i > 0 && t1.isZahl()) {
    			    z1 = (Zahl)t1;
        		    Gruppe g = new Gruppe(t1,op, "g" + anzGruppen, i);
                    listeGruppen.add(g);
              	    anzGruppen++;
                    fall = 21;
                 }
              }  	    	  
              
	          if (op.getAnzOperanden() == 2) {
		          // A binary operator needs two tokens before it.
		          if ( i > 1 ) { 
			          t1 = liste.get(i-1);
			          t2 = liste.get(i-2);
			         
			          if ( t1.isZahl() && t2.isZahl() ) {
			        	 z1 = (Zahl)t2;
					     z2 = (Zahl)t1;
					     // The group stores the operator's current position i for the replacement
					     // below.
					     Gruppe g = new Gruppe(t2,t1,op, "g" + anzGruppen, i);
                         listeGruppen.add(g);
              	         anzGruppen++;
		                 fall = 22;
    	    		 }  
	             }
	          }
	       }
    	}
    	
		// Rückwärts berechnen und die Gruppen durch das Ergebnis ersetzen
        for(i = listeGruppen.size()-1; i >= 0; i--) {
            // Replacing from the highest position down keeps the stored positions of the earlier
            // groups valid. For 2 3 + 4 5 * *, the * at 5 first gives 2 3 + 20 *, then the + at 2
            // gives 5 20 *.
            Gruppe g = listeGruppen.get(i);
            int index = g.getIndex();
            
			// berechnen casts the operands to Zahl, which the scan above ensured. Each case in
			// Op.opAuswerten that sets fehlerMathe also yields Infinity or NaN, which the check
			// below catches.
			erg = g.berechnen();
		
	        String strErg = ""+ erg;
	        String strNaN = "NaN";
			// NaN is detected through its text, because NaN never compares equal to itself. The
			// round number becomes zeilennummerFehler.
			if (erg == Double.POSITIVE_INFINITY || erg == Double.NEGATIVE_INFINITY || strErg.equals(strNaN))	{
			  zeilennummerFehler = zeile;
			  ok = false;
			  break;
            } 
			int anz = g.op.getAnzOperanden();
			if (anz == 1) liste.replace(index-1,2,new Zahl("" + erg));
  	        if (anz == 2) liste.replace(index-2,3,new Zahl("" + erg));
        }	  
		
    	listeGruppenProZeile.add(listeGruppen);
		listeGruppen = new ArrayList();
		
		zeile++;
	    // Symbols are rounded before the snapshot, so the output line shows rounded numbers.
	    runden(liste);
		listeNachher = liste.toString();
		listeTokensPostorder.add(copyTokens(liste));

		// Keine Änderung mehr: Abbruch
		if (ok && listeVorher.equals(listeNachher)) {
			// A round that changes nothing is a formal error. ok is checked first because a failed
			// computation can also leave the list unchanged, and it must stay a mathematical
			// error.
			ok = false;
			fehlerFormal = 1;
		}
		listeVorher = listeNachher;
    }
    
    return zeilennummerFehler;
}

	private void entferneTokenKlammernUmZahl(ListeToken liste) {
		// Removes the bracket tokens directly around each number, e.g. ( 5 ) becomes 5.
		for(int i = 0; i < liste.size(); i++) {
	    	Token token = liste.get(i);
			if (token.isZahl() && i > 0) {
				Token t1 = liste.get(i-1);
			    Token t2 = liste.get(i+1);
	            if (istKlammerAuf(t1.symbol) && istKlammerZu(t2.symbol)) {
			       liste.remove(i+1);
		           liste.remove(i-1);
	            }
	        }
		}
	}
	
	/**
	 * Rundet alle Zahlen der Liste
	 * @return void
	 */	
	private void runden(ListeToken liste) {

		// Only the symbols change: value keeps full precision, so rounding affects the display,
		// not later arithmetic.
		for(int i = 0; i < liste.size(); i++) {
	    	Token token = liste.get(i);
			if (token.isZahl()) {
				Zahl z = (Zahl)token;
			    String sub = rundenZahl(z);
                z.setSymbol(sub);
			}
		}
	}
	
	/**
	 * Entfernt Leerzeichen aus einem String und ersetzt Komma durch Punkt und Großbuchstaben durch Kleinbuchstaben
	 * @param input String
	 * @return String 
	 */	
	private String replace(String input) {
		// E.g. ' Sin( 2,5 )' becomes 'sin(2.5)'. Lowercasing also turns an input 'E' into the
		// constant e.
		input = input.replaceAll(" ", "");
		// Ersetze , durch .
		input = input.replace(',','.');
        input = input.toLowerCase();
		return input;
	}
	
	
	/**
	 * Wandelt einen String in eine Liste von Tokens um
	 * @param String
	 * @return ListeToken 
	 */	
	public ListeToken erstelleListeTokens(String term) {
		ListeToken liste = new ListeToken();
		term = replace(term);
		
		// die Formel mit = abschließen
		char cLast = term.isEmpty() ? ' ' : term.charAt(term.length()-1);
		// An empty term gets ' ' as its last character and so becomes '='.
		if (cLast != '=') {
			term += "=";
		}
		
		String step  = "0";
		String zahl = "";
		String op  = "";
		String var = "";
		char last = ' ';
		
		int len = term.length(); 
		// Single pass over the characters. Digits and '.' collect in zahl and letters in op; each
		// operator or bracket character closes the pending number and name before it is added
		// itself.
		for(int i = 0; i < len; i++) {
			char c = term.charAt(i);
			step = "1";
			if (isOperator(c)) {
			   step = "2";
			   if (!zahl.equals("")) {
			      // The pending text must form a decimal number, optionally negative, e.g. '2.5',
			      // '.5' or '-3'. Text such as '1.2.3' gives error 1 and is dropped.
			      if (zahl.matches("-?(\\d+\\.?\\d*|\\.\\d+)")) liste.add(new Zahl(zahl));
			      else fehlerFormal = 1;
		          zahl = "";
		          step = "3";
			   }
			   // A pending name becomes an Op even when it is unknown; checkeTokens reports
			   // unknown names.
			   if(!op.equals("")) {
			      liste.add(new Op(op));
			      op = "";
			      step = "4";
			   } 
			   
				// Minus nach "(" gehört zur Zahl
				if (c == '-' && last == '(') {
				   // A minus right after '(' starts a negative number, so (-2) gives the number -2
				   // rather than an operator.
				   zahl += c;	

				} else {
		              liste.add(new Op(c + ""));				
		              step = "5";
	    	    }
			}
			
			if (isZahl(c)) {
			   zahl += c;
			   step = "6";
			}
			
			if (isBuchstabe(c)) {
				op += c;
				step = "7";
				System.out.println("toTokens i=" + i + "   " + step + "   " + op);
			}
			// Any other character, e.g. '!', sets error 4 and is skipped.
			if (!isOperator(c) && !isZahl(c) && !isBuchstabe(c)) {
				fehlerFormal = 4;
			}
			last  = c;
		}
		
		liste = checkeTokens(liste);

	    // The check uses the term with '=' appended, so a single character such as '5' (now '5=')
	    // also counts as too short.
	    if (term.length() <= 2 ) {
	    	fehlerFormal = 1;
        }
		
	return liste;
	}
	
	private ListeToken checkeTokens(ListeToken tokens) {
		
		// Vorzeichen am Anfang in die Zahl übernehmen
	    int i = 0;

	    // A leading + or - directly before a number is merged into it: '-5...' starts with the
	    // number -5, and '+5...' starts with 5.
	    if (tokens.size() > 1) { 
 	       Token t0 = tokens.get(0); 
		   Token t1 = tokens.get(1);   
		   
	  	 if(t0.isOp()) {
			if (isStrich(t0.symbol) && t1.isZahl()) {
		
				if (t0.symbol.equals("-")) {
                  String s = "-" + t1.symbol;
                  tokens.replace(1,1,new Zahl(s));
			    }
			    tokens.remove(0);
			}
		 }
	    }
		
		// Unbekannte Operatoren erkennen
	    for(i = 0; i< tokens.size(); i++) {
			Token t  = tokens.get(i);
			if (t.isOp()) {
				Op op = (Op)t;
				// Any name that is not an operator, function, bracket, '=', 'pi' or 'e' is error
				// 4; the scan stops at the first one.
				if (!op.isRechenzeichen() 
						&& !op.isFunktion() 
						&& !op.isKlammer()
						&& !op.symbol.equals("=")
						&& !op.symbol.equals("pi")
						&& !op.symbol.equals("e")) {
					// Fehlermeldung ausgeben wenn kein e oder pi
					fehlerFormal = 4;
			        break;
				}
			}
	    }
		
		// Zahl vor Funktion oder Klammer: "*" einfügen
		for(i = 0; i< tokens.size()-1; i++) {
			// Implicit multiplication: a number directly before a function or opening bracket gets
			// a '*', e.g. 2sin30 and 2(3+4). i++ skips the inserted token.
			Token token = tokens.get(i);
			Token tokenNext = tokens.get(i+1);
			if (tokenNext.isOp()) {
				Op opNext = (Op)tokenNext;
				if (token.isZahl() && (opNext.isFunktion() || opNext.isKlammerAuf())) {
					tokens.add(i+1, new Op("*"));
					i++;
				}
			}
		}
		
		// Konstanten pi und e ersetzen
		for(i = 0; i< tokens.size(); i++) {
			// pi and e become number tokens here, after the unknown-name check above has let them
			// pass.
			Token token = tokens.get(i);
			if (token.isOp()) {
				Op op = (Op)token;
				if (op.getSymbol().equals("pi")) {
					tokens.remove(i);
					tokens.add(i, new Zahl(Math.PI));
				}
				if (op.getSymbol().equals("e")) {
					tokens.remove(i);
					tokens.add(i, new Zahl(Math.E));
				}
			}
		}
		  
			// Entferne Klammern um eine einzelne Zahl
			for(i = 1 ; i < tokens.size()-1; i++) {
		  	   // Brackets around one number are removed and the scan restarts at index 1, so ((5))
		  	   // also shrinks to 5.
		  	   Token token     = tokens.get(i);
				   Token vor   = tokens.get(i-1);
				   Token nach  = tokens.get(i+1);
		  	       if (vor != null && nach != null) {
		  	          if(vor.isKlammerAuf() && nach.isKlammerZu() && token.isZahl()) {	
		  	            tokens.remove(i+1);
		        	    tokens.remove(i-1);
		        	    i = 0;
		  	          }
		          }
			}
		  
			return tokens;
	}
	
	public boolean isKlammerZu() {
		boolean istTrue = true;
		if ( !symbol.equals(")") && !symbol.equals("]") && !symbol.equals("}")) 
					istTrue = false;
		
		return istTrue;
	}

	public boolean isKlammerAuf() {
		boolean istTrue = true;
		if ( !symbol.equals("(") && !symbol.equals("[") && !symbol.equals("{")) 
					istTrue = false;
		
		return istTrue;
	}

	/**
	 * Rundet die Zahl auf anzDezimalen Dezimalen
	 * @param erg 
	 * @return double 
	 */	
	public double runden(double erg) {
		// E.g. with 5 decimals, 2.718281828 becomes Math.round(271828.1828) / 100000 = 2.71828.
		double faktor = Math.pow(10, anzDezimalen);
        erg = Math.round(erg * faktor) / faktor;
		return erg;
	}
	
	public double runden(double erg, int n) {
	    // Changes anzDezimalen for all later rounding, including Zahl.getSymbol.
	    this.anzDezimalen = n;
		return runden(erg);
	}	
	/**
	 * Testet, ob das angegebene Zeichen eine Ziffer oder ein Dezimalpunkt ist
	 * @param char c
	 * @return boolean 
	 */	
    private boolean isZahl(char c) {
    	// '.' counts as well, so '1.2.3' is collected as one number text and then rejected by the
    	// pattern in erstelleListeTokens.
    	if (c == '.' || ((c >= '0') && (c <= '9')) )   	
    		return true;
    	else
    		return false;
    }
    
	/**
	 * Testet, ob das angegebene Zeichen ein Buchstabe ist
	 * @param char c
	 * @return boolean 
	 */	   
    private boolean isBuchstabe(char c) {
    	// Only 'a' to 'z' count. The input is lowercased first, so capital letters count too.
    	if ((c >= 'a') && (c <= 'z')) {   	
    		return true;
    	}
    	else
    		return false;
    }
    
	/**
	 * Testet, ob das angegebene Zeichen die Variable ist
	 * @param char c
	 * @return boolean 
	 */	      
	private boolean isVariableX(char c) {
		if (c == 'x') {   	
    		return true;
    	}
    	else
    		return false;
    }

	/**
	 * Testet, ob das angegebene Zeichen ein Operator ist
	 * @param char c
	 * @return boolean 
	 */		
	private boolean isOperator(char c) {
		boolean ok = false;
		// Arithmetic signs, '=' and all three bracket kinds.
		switch (c) {
	    case '^':  

	    case '+':     
	    case '-':

	    case '*':     
	    case '/':   
	    case ':':

	    case '=':     
	    case '(':     
	    case '[':
	    case '{':
      
	    case ')':   
	    case ']':  
	    case '}':   
           ok = true;	
  	       break;       
    	}
				
	    return ok;
	}

	/**
	 * Testet, ob das angegebene Zeichen ein Operator ohne Klammer ist
	 * @param char c
	 * @return boolean 
	 */		
	private boolean isOperatorOhneKlammern(char c) {
		boolean ok = false;
		// The same set without brackets.
		switch (c) {
	    case '^':  
	    case '+':     
	    case '-':
	    case '*':     
	    case '/':   
	    case ':':
	    case '=':  
           ok = true;	
  		    break;       
    	}
				
	    return ok;
	}
	
	/**
	 * Fügt einen Knoten in den Baum ein
	 * @param dNeu
	 * @return void
	 */	
    public void einfuegen(Datenelement dNeu) {
    	String meldung = "";
        Knoten kNeu = new Knoten(dNeu);
        
        // The first element becomes root, last operator and predecessor at once, even when it is a
        // number. The next operator then takes the root, because a number's precedence is 100.
        if (wurzel == null) {
         
        	// Anfang und Ende sind nun kNeu
         	wurzel = kNeu;
         	letzterOp = kNeu;
         	letzterOp.vor = null;
        	vorgaenger = kNeu;
        	if ( (dNeu.istKlammerAuf()) ) {
        	   anzahlKlammernAuf++;
        	}
        	meldung = "  neu --> parent";
        }
        else {
        	meldung = "  neu weiterleiten ";
        	
        	einfuegen(kNeu);
        }
    }
    
	/**
	 * Gibt den Knoten aus 
	 * @param kNeu
	 * @param text
	 * @param meldung
	 * @return void
	 */	    
    private void ausgebenKnoten(Knoten kNeu, String text, String meldung) {
    	// Calls toString on letzterOp and wurzel, so both must be set.
    	String s = "";
		s += text; 
		s += "\n" + meldung; 
		// Knoten ausgeben
	    s += "\n    akt        " + kNeu.toString();
	    s += "\n    letzterOp  " + letzterOp.toString();
	    s += "\n    Wurzel     " + wurzel.toString();
        System.out.println(s);
    }
	/**
	 * Fügt einen Knoten in den Baum ein 
	 * @param neu
	 * @return void
	 */	    
    public void einfuegen(Knoten neu) {
		Datenelement dNeu = neu.daten;
		String meldung = "";

		// Dispatches on the element's datentyp. einfuegenOperator, einfuegenKlammer and
		// einfuegenZahl read letzterOp, so the first element must come through
		// einfuegen(Datenelement). E.g. inserting 2, +, 3, *, 4 gives + with left 2 and right *
		// (3, 4).
		if (dNeu.istOperator()) {
			meldung = einfuegenOperator(neu);
		}

		else if (dNeu.istKlammer()) {
			meldung = einfuegenKlammer(neu);
		}
		
		else if (dNeu.istZahl()) {
			meldung = einfuegenZahl(neu);
		}
		else {
			meldung = "hinten einfügen " +  neu.daten.symbol;		
			meldung  = "  Fall (4) kNeu --> weiter";
		    System.out.println("\n   " + meldung);
		    
		    ausgebenKnoten(neu, "\nRechenbaum: einfuegen Knoten ", meldung);
		    einfuegen(neu);
		}
        ausgebenKnoten(neu, "\nRechenbaum: einfuegen ", meldung);		
    }
    
    /**
	 * Fügt einen Operator in den Baum ein
	 * @param neu
	 */	    
	private String einfuegenOperator(Knoten neu) {
		String meldung = "";
		Knoten temp = null;
		// kNeu ist Operator
		if (neu.daten.getWertigkeit() <= letzterOp.daten.getWertigkeit()) {
    	    // A new operator that binds no tighter than the last one, e.g. + after 2*3, takes over
    	    // the whole expression so far when no bracket is open: the old root becomes its left
    	    // child.
    	    if (anzKlammernAuf == 0) {
    			temp = wurzel;
    			neu.li = wurzel;   
    			neu.vor = null;
    	      	letzterOp = neu;
    	      	wurzel = neu;
    	      	meldung  = neu.daten.symbol + "   Fall 1: Op neu <= letzter Op  --> zurück zu Vorgänger OP";		
    	    }
   	      	else {
	        	 System.out.println("anzKlammernAuf = " + anzKlammernAuf);
	        	 // Inside brackets the new operator climbs anzKlammernAuf - 1 steps up the vor
	        	 // links. It then becomes the right child of that operator and takes over its old
	        	 // right subtree as its own left child.
	        	 for(int i = 1; i < anzKlammernAuf; i++)
	             	if (letzterOp.vor != null) {
	             		letzterOp = letzterOp.vor;
	             		System.out.println("Op = " + letzterOp.daten.symbol + "  " + letzterOp.daten.getWertigkeit());
	             	}
	        	 temp = letzterOp;
		    	 neu.li = letzterOp.re;
		         letzterOp.re = neu;
		      	 letzterOp = neu;
				neu.vor = temp;
	        
	        	meldung  = neu.daten.symbol + "   Fall 2: Op neu > letzter Op --> rechter Nf von letzerOp";		       
    	     }
	      } 
		  else {
			// A tighter operator, e.g. * in 2+3*4, takes the last operator's right operand as its
			// left child and becomes that operator's right child, giving + (2, * (3, ...)).
			temp = letzterOp;
	    	neu.li = letzterOp.re;
	        letzterOp.re = neu;
	      	letzterOp = neu;
	      	neu.vor = temp;
	        	                
	        meldung  = neu.daten.symbol + "   Fall 3: Op neu > letzter Op --> rechter Nf von letzerOp";		                  
	      }
		return meldung;
	}
    /**
	 * Fügt eine Klammer in den Baum ein
	 * @param neu
	 */    
	private String einfuegenKlammer(Knoten neu) {
		String meldung = "";
		// kNeu ist Klammer auf (
		if (neu.daten.istKlammerAuf()) {
		    // Depth goes up for an opening bracket and down for a closing one.
		    anzKlammernAuf++;
		} 
		else {
			// kNeu ist Klammer zu )
			anzKlammernAuf--;
		}
		// The bracket goes into the last operator's empty right slot, or else becomes the left
		// child of what is already there.
		if (letzterOp.re == null) {
   	        letzterOp.re = neu;
   	        meldung  = neu.daten.symbol + "   neu ) --> letzter Op rechter Nachfolger";		         		        
	    }
	    else {
	        letzterOp.re.li = neu;
	        meldung  = neu.daten.symbol + "   neu ( --> linker Nachfolger der Zahl";		              
		}
		return meldung;
	}
	
    /**
	 * Fügt eine Zahl in den Baum ein
	 * @param neu
	 */	
	private String einfuegenZahl(Knoten neu) {
		String meldung = "";
		// A node already in the right slot, such as a bracket, moves to the number's left side.
		// The number becomes the last operator's right child and takes over that operator's vor
		// link.
		if (letzterOp.re != null) {
			neu.li = letzterOp.re;
		}
		neu.vor = letzterOp.vor;
		letzterOp.re = neu;
		meldung  = neu.daten.symbol + "   Zahl --> rechter Nachfolger von letzterOp";		              
		return meldung;
	}

	/**
	 * Testet, ob das Datenelement eine '(' ist
	 * @param d
	 */	
	private boolean istKlammerAuf(Datenelement d) {
		if (istKlammerAuf(d.symbol))
			 return true;
		else
			 return false;
	}

	/**
	 * Testet, ob der String eine ')' ist
	 * @param s
	 */	
	public boolean istKlammerZu(String s) {
		 if ( s.equals(")") || s.equals("]") || s.equals("}") )
			 return true;
		 else
			 return false;
	 }
	    	
	/**
	 * Testet, ob s1 und s2 ein zusammengehörendes Klammerpaar sind
	 * @param s1
	 * @param s2
	 * @return boolean
	 */	 
	private boolean gleicheKlammern(String s1, String s2) {
		boolean ok = false;
		if (s1.equals("(") && s2.equals(")") 
		 || s1.equals("[") && s2.equals("]") 
		 || s1.equals("{") && s2.equals("}") ) {
			ok = true;
		}
		
		return ok;
	}

	/**
	 * Testet, ob das Datenelement eine ')' ist
	 * @param d
	 */
	private boolean istKlammerZu(Datenelement d) {
		if (istKlammerZu(d.symbol))
			 return true;
		else
			 return false;
	}
	
	/**
	 * Testet, ob der String eine öffnende Klammer ist
	 * @param s
	 */
	public boolean istKlammerAuf(String s) {
		 if ( s.equals("(") || s.equals("[") || s.equals("{") )
			 return true;
		 else 
			 return false;
	}	
	
	/**
	 * Testet, ob die schließende Klammer z zur öffnenden Klammer a passt
	 * @param z 
	 * @param a
	 * @return boolean
	 */
	public boolean istKlammerAufZu(String z, String a) {
		boolean ok = false;
		
		if ( a.equals("(") && z.equals(")") )
			ok = true;
		
		if ( a.equals("[") && z.equals("]") )	
			ok = true;
		
		if ( a.equals("{") && z.equals("}") )
			ok = true;
		
		return ok;
	 }	
	
	/**
	 * Fügt einen Knoten ohne Berücksichtigung von Klammern in den Baum ein
	 * @param kNeu
	 */
	public void einfuegenOhneKlammern(Knoten kNeu) {
		
		Datenelement dNeu = kNeu.daten;

		// temporärer Zusatz
		Knoten temp = null;
		int fall = 0;

		String meldung = "";
		boolean istTrue = false;
		
		// A + or - node becomes the new root above the old one, unless the last operator is
		// flagged as an opening bracket.
		if ((dNeu.getWertigkeit() == WERT_STRICH) ) {

			if (!letzterOp.klammerAuf) {
			
			  meldung  = "  kNeu Wertigkeit = 1 (Strich), dann kNeu --> wurzel";
			  
			  // kNeu zur Wurzel machen
			  temp = wurzel;
			  wurzel = kNeu;
			  wurzel.li = temp;
			  letzterOp = wurzel;
			  wurzel.istWurzel = true;
			  wurzel.istLetzterOp = true;
			  
			  letzterOp.istWurzel = true;
			  letzterOp.istLetzterOp = true;
      		  // Alle Status im kNeu auf wahr setzen
			  
			  kNeu.istWurzel = true;
			  kNeu.istLetzterOp= true;
			  
 			  istTrue = true;
			}
			// letzter ist Klammer auf 
			else {
				
			  meldung  = "  Letzter = Klammer auf --> kNeu  ersetzt Letzter";
			  
			  temp = letzterOp;
			  letzterOp = temp;
			  letzterOp.li = temp.li;
			  kNeu.istLetzterOp = true;
			  
			  istTrue = true;
			}
		}

		// Precedences between + - and numbers (* / ^ and functions, but also brackets at 10 and
		// '=' at 20): the new node hangs as the right child of the last operator and takes over
		// its right subtree.
		if ( (dNeu.getWertigkeit() > WERT_STRICH) && (dNeu.getWertigkeit() < WERT_ZAHL) ) {
			
				// dN = Punkt
			  meldung  = "  kNeu Wertigkeit = 2 (Punkt), dann kNeu --> kVor"; 

			  // kNeu rechts des Punkts anhängen

			  kNeu.li = letzterOp.re;
			  letzterOp.re = kNeu;
			  letzterOp = kNeu;
			  
			  wurzel.istLetzterOp = false;
			  kNeu.istLetzterOp = true;
			  if (letzterOp.istWurzel) {
   			     wurzel = letzterOp;
			     letzterOp.istWurzel = true;
			     wurzel.istLetzterOp = true;
			     meldung  += "   **";
			  }
 			  istTrue = true;
		}
		
		// A number fills the last operator's empty right slot.
		if ((dNeu.getWertigkeit() == WERT_ZAHL) && letzterOp.re == null) {
			
			  meldung  ="  Wertigkeit = 100 (Zahl), dann kNeu --> rNF";

			  boolean b = false;
    		  
			  letzterOp.re = kNeu;

			  // letzterOp ist Wurzel, Zahl kommt an den rNF der Wurzel
			  if (letzterOp.istWurzel) {
   			     wurzel.re = kNeu;
   			     meldung  += "   **";
			  }
			  
			  istTrue = true;
		}
		
		ausgebenKnoten(kNeu,"Rechenbaum: einfuegen Knoten ", meldung);

		// If no case applied and the right slot is taken, the node goes through the general
		// einfuegen dispatch.
		if (!istTrue && letzterOp.re != null) {
		    meldung  = "  rekursiver Aufruf";
		    System.out.println("\n   " + meldung);
			einfuegen(kNeu);
		}
	}

	/**
	 * Suchen im Baum
	 * @param suchSchluessel
	 */    
	public Datenelement suchen(int suchSchluessel) {
        // Delegates to the root's Knoten.suchen and prints whether something was found. An empty
        // tree gives null.
        if (wurzel == null) return null;
		
    	Datenelement d = wurzel.suchen(suchSchluessel);
		
		if(d != null)
		   System.out.println("Datenelement gefunden: "+ d.toString());
		else
		   System.out.println("Datenelement nicht gefunden.");
		
		return d;
	}

	/**
	 * Setzt Klammern um einen String
	 * @param str
	 */	
	private String setzeKlammernUmString(String str) {
		return "(" + str + ")";
	}
	
	/**
	 * Setzt String in Klammern, wenn davor weder "=" noch eine öffnende Klammer steht
	 * @param str, vor
	 * @return String 
	 */	
	private String setzeKlammernUmString(String str, String vor) {
		// E.g. with vor '+', '2+3' becomes '(2+3)'. After '=' or an opening bracket the text stays
		// as it is.
		if (!vor.equals("=") && !istKlammerAuf(vor)) str = setzeKlammernUmString(str);
		return str;
	}

	/**
	 * Setzt String in die angegebenen Klammern
	 * @param str, klammerAuf, klammerZu
	 * @return String 
	 */	
	private String setzeKlammernUmString(String str, String klammerAuf, String klammerZu) {
		return klammerAuf + str + klammerZu;
	}	
	
	/**
	 * Entfernt Klammern um einen String
	 * @param str
     *@return str
	 */	
	private String entferneKlammernUmString(String str) {
		// Removes one outer pair when the text starts with '(' and ends with ')'.
		if (str.startsWith("(") && str.endsWith(")")) {
    		str = str.substring(1, str.length() - 1);
    	}
		return str;
	}	
	
	/**
	 * Testet, ob das angegebene String ein Operator ist
	 * @param String s
	 * @return boolean 
	 */	
	public boolean istOperator(String s) {
	    // Counts only arithmetic signs and function names; brackets and '=' are not operators
	    // here.
	    if (istRechenzeichen(s) || isFunktion(s))
	    	return true;
	    else
	    	return false;
	}

	/**
	 * Testet, ob das angegebene String ein Rechenzeichen ist
	 * @param String s
	 * @return boolean 
	 */	
	public boolean istRechenzeichen(String s) {
	    if (isStrich(s) || isPunkt(s) || isPotenz(s))
	    	return true;
	    else
	    	return false;
	}	
	
	/**
	 * Testet, ob das angegebene String ein Strich ist
	 * @param s
	 * @return boolean 
	 */		
	public boolean isStrich(String s) {
		if (s.equals("+") || s.equals("-"))
		    return true;
		else
		    return false;	  
	}

	/**
	 * Testet, ob das angegebene String ein Punkt ist
	 * @param s
	 * @return boolean 
	 */			
	public boolean isPunkt(String s){
		if (s.equals("*") || s.equals(":") || s.equals("/"))
		   return true;
		else
		   return false;	  
	}

	/**
	 * Testet, ob das angegebene String eine Potenz ist
	 * @param s
	 * @return boolean 
	 */		
	public boolean isPotenz(String s){
		if (s.equals("^"))
		   return true;
		else
		   return false;	  
	}

	/**
	 * Testet, ob das angegebene String eine Funktion ist
	 * @param s
	 * @return boolean 
	 */			
	public boolean isFunktion(String s) {
		// Unlike Op.isFunktion, this list also contains 'E'.
		if (s.equals("sin") || s.equals("cos") || s.equals("tan") || s.equals("exp") || s.equals("ln") || s.equals("abs") || s.equals("sqrt") || s.equals("w")
			 || s.equals("wurzel") || s.equals("cbrt") || s.equals("asin") || s.equals("acos") || s.equals("atan") || s.equals("E"))

		return true;
		
		else
		return false;	  
	}
	
	/**
	 * Entfernt Klammern eines String
	 * @param str
	 * @return temp 
	 */			
	private String klammernEntfernen(String str) {
		// Strips every bracket character of all three kinds, wherever it stands.
		String temp = str.replace("(", "");
		temp = temp.replace(")", "");
		temp = temp.replace("[", "");
		temp = temp.replace("]", "");
		temp = temp.replace("{", "");
		temp = temp.replace("}", "");
		
		return temp;
	}	
	
	/**
	 * Testet, ob das angegebene String eine Zahl ist
	 * @param s
	 * @return boolean 
	 */			
	public boolean istZahl(String s) {
	    // The comma is the decimal sign here: '-3,5' and '12' match, '3.5' and ',5' do not.
	    // BaumKnoten.erzeugeToken turns dots into commas before calling.
	    if (s.matches("-?\\d+,?\\d*"))
	    	return true;
	    else
	    	return false;
	}	
		
	/**
	 * Testet, ob das angegebene String eine Klammer ist
	 * @param s
	 * @return boolean 
	 */			
	public boolean istKlammer(String s) {
		if (istKlammerAuf(s) || istKlammerZu(s))
	    	return true;
	    else
	    	return false;
	}	
		
	/**
	 * Testet, ob das angegebene String die Wurzel "w" ist
	 * @param s
	 * @return boolean 
	 */			
	public boolean istWurzel(String s) {
		if (s.equals("w"))
	    	return true;
	    else
	    	return false;
	}	
		
	/**
	 * Testet, ob das angegebene String der Logarithmus "ln" ist
	 * @param s
	 * @return boolean 
	 */			
	public boolean istLn(String s) {
		if (s.equals("ln"))
	    	return true;
	    else
	    	return false;
	}		
	/**
	 * Einfügestelle im Baum suchen
	 */	    
	public Knoten suchenEinfuegestelle() {

        if (wurzel == null) return null;

        Knoten k = wurzel.suchenEinfuegestelle();

		if(k != null)
		   System.out.println("Knoten gefunden: "+ k.toString());
		else
		   System.out.println("Knoten nicht gefunden.");
		
		return k;
	}

	/**
	 * Wurzel ausgeben
	 */	    
	public void ausgebenWurzel() {
		
        if (wurzel != null)
		   System.out.println(wurzel.toString());
	}		
	
	/**
	 * Tiefe bestimmen
	 * @param suchSchluessel
	 */	    
	public int tiefeGeben(int suchSchluessel) {
		// Stays -1 unless suchen finds the key; the depth then comes from the root's
		// Knoten.tiefeGeben.
		int tiefe = -1;
        Datenelement d = suchen(suchSchluessel);
		
		if(d == null)
			System.out.println("Die Tiefe des gesuchten Datenelements ist "
					+ tiefe);
		else {
			tiefe = wurzel.tiefeGeben(suchSchluessel);
			System.out.println("Die Tiefe des gesuchten Datenelements ist "
					+ tiefe);
		}

		
		return tiefe;
	}
		
/**
 * Base class of all list entries. art gives the kind (0 number, 1 operator, 2 Var text, 3 group, 4
 * bracket), and each subclass fixes it in its constructor.
 */
public abstract class Token {
	
	protected String symbol;
	protected double value = 0;
	
	protected final int ZAHL   = 0; 																																												
	protected final int OP     = 1; 	
	protected final int X      = 2;
	protected final int GRUPPE = 3;
	protected final int KLAMMER= 4;
	
	protected int art = ZAHL;
	
	protected boolean anzeigen = true;

	public boolean isAnzeigen() {
		return anzeigen;
	}

	public void setAnzeigen(boolean anzeigen) {
		this.anzeigen = anzeigen;
	}

	public void ausgeben(String s) {
		System.out.println(s + ":  " + toString());
	}
	 
	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}
	
	public String toString() {
		return symbol + "#";
	}

	public int getArt() {
		return art;
	}

	public void setArt(int art) {
		this.art = art;
	}

	public Token(String str) {
		this.symbol = str;
	}
	
	public Token(String str, boolean an) {
		this.symbol = str;
		this.anzeigen = an;
	}
	
	/**
	 * Setzt Klammern um Zahl
	 * @return String
	 */
	private String setzeKlammernUmZahl() {
    	return "(" + symbol + ")";
    }
	
	/**
	 * Entfernt Klammern um Zahl
	 * @return void
	 */
	private void entferneKlammernUmZahl() {
    	// Entferne Klammern
    	if (symbol.startsWith("(") && symbol.endsWith(")")) {
     	   // Removes every '(' and ')' once the text both starts and ends with a bracket.
     	   symbol = symbol.replace("(", "");
     	   symbol = symbol.replace(")", "");
        }
	}
	
	public ListeToken zerlegeGruppe() {
		
		return null;
	}
	
	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	/**
	 * isZahl, isVar, isOp, isGruppe and isKlammer compare art. isKlammerAuf and isKlammerZu below
	 * look at the symbol instead, so they also answer for brackets stored as Op.
	 */
	public boolean isZahl() {
		if (art == ZAHL)
			return true;
		else
			return false;
	}
	
	public boolean isVar() {
		if (art == X)
			return true;
		else
			return false;
	}
	/**
	 * Testet, ob das Symbol ein Operator ist
	 * @return boolean
	 */	
	public boolean isOp() {
		if (art == OP) {
		    return true;
		}
		else
			return false;
	}
	
	public boolean isGruppe() {
		if (art == GRUPPE) {
		    return true;
		}
		else
			return false;
	}
	
	public boolean isKlammer() {
		if (art == KLAMMER) {
		    return true;
		}
		else
			return false;
	}
	
	/**
	 * Testet, ob das Symbol eine schließende Klammer ist
	 * @return boolean
	 */	
	public boolean isKlammerZu() {
	    if (symbol.equals(")") || symbol.equals("]") || symbol.equals("}")) return true;
	    else return false;
	}
	
	/**
	 * Testet, ob das Symbol eine öffnende Klammer ist
	 * @return boolean
	 */		
	public boolean isKlammerAuf() {
	    if (symbol.equals("(") || symbol.equals("[") || symbol.equals("{")) return true;
	    else return false;
	}		
	
	/**
	 * Each subclass decides what a copy keeps: Zahl copies from its rounded text, and Gruppe keeps
	 * only its name.
	 */
	public abstract Token copy(); 
	
}

/**
 * Token list that also serves as a stack for band and keller; push, pop and peek all work on the
 * end of the list.
 */
public class ListeToken extends ArrayList<Token> {
	
	/**
	 * Kopiert eine Liste von Tokens
	 * @return ListeToken
	 */		
	public ListeToken copy() {
		// Deep copy through Token.copy, so copied numbers are rounded to anzDezimalen and copied
		// groups lose their operands.
		ListeToken neu = new ListeToken();
		for(int i = 0; i < size(); i++) {
		   Token t = get(i);
		   neu.add(t.copy());
		}
		return neu;
	}
		
	public void ausgeben(String s) {
		System.out.println(s + toString2());
	}
	
	/**
	 * Gibt die Tokens mit Trennzeichen aus
	 * @return String
	 */
	@Override
	public String toString() {
		String str = "";
		// Skips null entries and puts trennzeichen after every token, so 2 + 3 prints as '2 + 3 '.
		for(int i = 0; i < size(); i++) {
			Token t = get(i);
			if (t != null) {
			   		str += t.toString() + trennzeichen;
			}
		}
		return str;
	}	
	
	/**
	 * Gibt die Tokens mit " . " getrennt aus
	 * @return String
	 */
	public String toString2() {
		String str = "";
		for(int i = 0; i < size(); i++) {
			Token t = get(i);
			if (t != null) {
			        str += t.toString() + " . ";
			}
		}
		return str;
	}	
	
	/**
	 * Gibt die Symbole aus
	 * @return void
	 */
	public void ausgebenSymbol(String s) {
	    System.out.println(s + toStringSymbol());
	}
	
	/**
	 * Gibt den String anhand der Symbole aus
	 * @return String
	 */
	public String toStringSymbol() {
		String str = "";
		for(int i = 0; i < size(); i++) {
			Token t = get(i);
			if (t != null) {
			   str += t.symbol+ " ";
			}
		}
		return str;
	}	
	
	public Token pop() {
		// Removes the last entry. On an empty list, remove(-1) throws IndexOutOfBoundsException.
		return remove(size() - 1);
	}
	public void push(Token t) {
		add(t);
	}
	public Token peek() {
		// Unlike pop, returns null on an empty list; the keller loops rely on this to stop.
		if (size() > 0)
		   return get(size() - 1);
		else
		   return null;
	}
	
	// Vorsicht!!!!
	public void replace(int i1, int anz, Token tNeu) {
		// Removes anz entries starting at i1, then inserts tNeu there: replace(0, 3, z) on 2 3 + 4
		// gives z 4. i1 + anz must not exceed the size.
		for(int i = 0; i < anz; i++) {
			 remove(i1);
		}
		
		add(i1, tNeu);
	}
	
	// Vorsicht!!!!
		public void replace(Token tNeu, int[] pos) {
			// Each remove shifts the later entries left, so the positions must already allow for
			// earlier removals: pos {1, 1} removes the entries first at 1 and 2. tNeu goes in at
			// pos[0].
			for(int i = 0; i < pos.length ; i++) {
				 remove(pos[i]);
			}

			add(pos[0], tNeu);
		}	
}

/**
 * Operator token. The constructor fixes the operand count and precedence from the symbol, and
 * opAuswerten computes results with the outer parser's faktorTrig and fehlerMathe.
 */
public class Op extends Token {
	
	/**
	 * Defaults for symbols that setOpWert does not list, e.g. '[' keeps 2 operands and precedence
	 * 0.
	 */
	private int anzOperanden = 2;
	private int wertigkeit = 0;

	private String symbolKlammerAuf = "(";
	private String symbolKlammerZu = ")";
	/**
	 * Set when the operator closes a bracketed part. Baum.einfuegen then adds opening and closing
	 * bracket leaves around its group.
	 */
	private boolean hatKlammern = false;
	
	/**
	 * Testet, ob das angegebene String ein Operator ist
	 * @param String s
	 * @return boolean 
	 */	
	public boolean istOperator(String s) {
	    if (istRechenzeichen(s) || isFunktion(s))
	    	return true;
	    else
	    	return false;
	}

	/**
	 * Testet, ob das angegebene String ein Rechenzeichen ist
	 * @param String s
	 * @return boolean 
	 */	
	public boolean istRechenzeichen(String s) {
	    if (isStrich(s) || isPunkt(s) || isPotenz(s))
	    	return true;
	    else
	    	return false;
	}	
	
	/**
	 * Testet, ob das angegebene String ein Strich ist
	 * @param s
	 * @return boolean 
	 */		
	public boolean isStrich(String s) {
		if (s.equals("+") || s.equals("-"))
		    return true;
		else
		    return false;	  
	}

	/**
	 * Testet, ob das angegebene String ein Punkt ist
	 * @param s
	 * @return boolean 
	 */			
	public boolean isPunkt(String s){
		if (s.equals("*") || s.equals(":") || s.equals("/"))
		   return true;
		else
		   return false;	  
	}

	/**
	 * Testet, ob das angegebene String eine Potenz ist
	 * @param s
	 * @return boolean 
	 */		
	public boolean isPotenz(String s){
		if (s.equals("^"))
		   return true;
		else
		   return false;	  
	}

	/**
	 * Testet, ob das angegebene String eine Funktion ist
	 * @param s
	 * @return boolean 
	 */			
	public boolean isFunktion(String s) {
		if (s.equals("sin") || s.equals("cos") || s.equals("tan") || s.equals("exp") || s.equals("ln") || s.equals("abs") || s.equals("sqrt") || s.equals("w")
			 || s.equals("wurzel") || s.equals("cbrt") || s.equals("asin") || s.equals("acos") || s.equals("atan"))
		
		return true;
		else
		return false;	  
	}

	
	public boolean isHatKlammern() {
		return hatKlammern;
	}

	public void setHatKlammern(boolean hatKlammern) {
		this.hatKlammern = hatKlammern;
	}
	
	/**
	 * Marks the operator as bracketed and stores the closing symbol together with its matching
	 * opening one.
	 */
	public void setKlammern(String klammer) {
		hatKlammern = true;
		setSymbolKlammer(klammer);
	}

	public String getSymbolKlammerAuf() {
		return symbolKlammerAuf;
	}

	public String getSymbolKlammerZu() {
		return symbolKlammerZu;
	}

	/**
	 * E.g. ']' sets the opening symbol to '['. Other symbols leave the opening symbol as it was.
	 */
	public void setSymbolKlammerZu(String symbol) {
		this.symbolKlammerZu = symbol;
		if (symbol.equals(")")) this.symbolKlammerAuf = "(";
		if (symbol.equals("]")) this.symbolKlammerAuf = "[";
		if (symbol.equals("}")) this.symbolKlammerAuf = "{";
	}
	
	public void setSymbolKlammer(String klammerzu) {
		this.symbolKlammerZu = klammerzu;
		if (klammerzu.equals(")")) this.symbolKlammerAuf = "(";
		if (klammerzu.equals("]")) this.symbolKlammerAuf = "[";
		if (klammerzu.equals("}")) this.symbolKlammerAuf = "{";
	}
	
	public Op(String symbol) {
		super(symbol);
		
		setOpWert(symbol);
		// art is set after setOpWert so that the token counts as an operator, also for brackets
		// built through this class.
		art = OP;

	}
	
	public Op(String str, boolean an) {
		super(str, an);
		
		setOpWert(symbol);
		art = OP;
	}
	
	public String toString() {
		return symbol;
	}
	
	private void setOpWert(String in) {
		
			// Precedence scale of Op: + and - 0, * / : 1, ^ 2, functions 4, E 5, ( and ) 10, = 20.
			// Only the order matters to holeVonKellerLegeAufsBand.
			if (in.equals("+") || in.equals("-")) {
			   anzOperanden = 2;	
		       wertigkeit = 0;
			}
			if (in.equals("*") || in.equals("/") || in.equals(":")) {
			   anzOperanden = 2;
		       wertigkeit = 1;
			}
			if (in.equals("^")) {
			   anzOperanden = 2;	
	           wertigkeit = 2;
			}
			if (in.equals("sin")) {
			   anzOperanden = 1;	
	           wertigkeit = WERT_FUNKTION;
			}
			if (in.equals("cos")) {
			   anzOperanden = 1;	
	           wertigkeit = WERT_FUNKTION;
			}
			if (in.equals("tan")) {
			   anzOperanden = 1;	
	           wertigkeit = WERT_FUNKTION;
			}
			if (in.equals("exp")) {
			   anzOperanden = 1;	
	           wertigkeit = WERT_FUNKTION;
			}
			if (in.equals("ln")) {
			   anzOperanden = 1;	
	           wertigkeit = WERT_FUNKTION;
			}			
			if (in.equals("abs")) {
				anzOperanden = 1;
				wertigkeit = WERT_FUNKTION;
			}	
			if (in.equals("sqrt") || in.equals("w") || in.equals("wurzel")) {
			   anzOperanden = 1;	
	           wertigkeit = WERT_FUNKTION;
			}	
			if (in.equals("cbrt")) {
			   anzOperanden = 1;	
	           wertigkeit = WERT_FUNKTION;
			}	
			if (in.equals("asin")) {
				   anzOperanden = 1;	
	               wertigkeit = WERT_FUNKTION;
				}			
			if (in.equals("acos")) {
				   anzOperanden = 1;	
		               wertigkeit = WERT_FUNKTION;
			}		
			if (in.equals("atan")) {
				   anzOperanden = 1;	
		               wertigkeit = WERT_FUNKTION;
		    }
			if (in.equals("E")) {
				   anzOperanden = 1;	
		               wertigkeit = 5;
			}
			if (in.equals("min") || in.equals("max")) {
				   anzOperanden = 2;
	               wertigkeit = WERT_FUNKTION;
				}		
			if (in.equals("(")) {
			   anzOperanden = 0;	
	           wertigkeit = WERT_KLAMMER;
			}				
			if (in.equals(")")) {
			   anzOperanden = 0;	
	           wertigkeit = WERT_KLAMMER;
			}	
			if (in.equals("=")) {
			   anzOperanden = 0;	
	           wertigkeit = 20;
			}
	}

	/**
	 * Wertet den einstelligen Operator aus
	 * @param Zahl zahl
	 * @return double 
	 */		
	public double opAuswerten(Zahl zahl) {
		double z = zahl.getValue();
		double erg = 0;

		// Einstellige Operatoren
        if (symbol.equals("sin")) {
           // Trig arguments are multiplied by faktorTrig, which means degrees by default: sin 30
           // gives about 0.5.
           erg = Math.sin(faktorTrig * z);
  	    } 
        if (symbol.equals("cos")) {
           erg = Math.cos(faktorTrig * z);
	    }
        if (symbol.equals("tan")) {
           erg = Math.tan(faktorTrig * z);
  	    }
        if (symbol.equals("exp")) {
           erg = Math.pow(Math.E,z);
  	    }
       	if (symbol.equals("abs")) {
             erg = Math.abs(z);
  	    }
        if (symbol.equals("ln")) {
           erg = Math.log(z);
           // Domain errors set fehlerMathe on the outer parser. Math.log already returns -Infinity
           // or NaN in those cases, which aufloesenTerm2 detects.
           if (z <= 0) {
		       fehlerMathe = 2;
           }
  	    }
        if (symbol.equals("sqrt") || symbol.equals("w") || symbol.equals("wurzel") ) {
           erg = Math.sqrt(z);
           if (z < 0) {
		       fehlerMathe = 2;
           }
  	    }
        if (symbol.equals("cbrt")) {
           erg = Math.cbrt(z);
  	    }
        if (symbol.equals("asin")) {
           // Arc functions divide by faktorTrig to give degrees, e.g. asin 0.5 gives about 30.
           // Arguments outside -1..1 give NaN and error 2.
           erg = Math.asin(z)/faktorTrig;
           if (z < -1 || z > 1) {
		       fehlerMathe = 2;
           }
  	    }
        if (symbol.equals("acos")) {
           erg = Math.acos(z)/faktorTrig;
           if (z < -1 || z > 1) {
		       fehlerMathe = 2;
           }
  	    }
        if (symbol.equals("atan")) {
           erg = Math.atan(z)/faktorTrig;
  	    }
        
        // 'E' is 10 to the power z, e.g. E 3 gives 1000.
        if (symbol.equals("E")) {
           erg = Math.pow(10,z);
  	    }
        
        // Unknown symbols fall through to 0.
        return erg;
	}

	/**
	 * Wertet den zweistelligen Operator aus
	 * @return double 
	 */	
	public double opAuswerten(Zahl zahl1, Zahl zahl2) {
		double z1 = zahl1.getValue();
		double z2 = zahl2.getValue();
		double erg = 0;
		
		// Zweistellige Operatoren
        if (symbol.equals("+")) {
           erg = z1 + z2;
  	    }
        if (symbol.equals("-")) {
           erg = z1 - z2;
  	    }
        if (symbol.equals("*")) {
           erg = z1 * z2;
  	    }
        // Division durch 0 als Fehler melden
        if (symbol.equals("/") || symbol.equals(":")) {
           // '/' and ':' both divide. A zero divisor sets error 1 and yields Infinity, or NaN for
           // 0/0.
           erg = z1 / z2;
           if (z2 == 0) {
			   fehlerMathe = 1;
           }
  	    }
        if (symbol.equals("^")) {
           erg = Math.pow(z1, z2);
           // A negative base with a non-integer exponent, e.g. (-8)^0.5, is error 3 and gives NaN.
           // Zero to a negative power is error 1 and gives Infinity.
           if (z1 < 0 && z2 != Math.floor(z2)) {
			   fehlerMathe = 3;
           }
           if (z1 == 0 && z2 < 0) {
			   fehlerMathe = 1;
           }
  	    }
       	if (symbol.equals("max")) {
           erg = Math.max(z1, z2);
  	    }
        if (symbol.equals("min")) {
           erg = Math.min(z1, z2);
  	    }
        
        return erg;
	}
	
	/**
	* Holt die Anzahl der Operanden
	 * @return int 
	 */	
	public int getAnzOperanden() {
		return anzOperanden;
	}

	/**
	 * Setzt die Anzahl der Operanden
	 * @param anzOperanden
	 * @return void
	 */	
	public void setAnzOperanden(int anzOperanden) {
		this.anzOperanden = anzOperanden;
	}

	/**
	 * liest die Wertigkeit eines Operators
	 * @return int 
	 */	
	public int getWertigkeit() {
		return wertigkeit;
	}

	/**
	 * Setzt die Wertigkeit eines Operators
	 * @param wertigkeit 
	 * @return void 
	 */	
	public void setWertigkeit(int wertigkeit) {
		this.wertigkeit = wertigkeit;
	}
	
	/**
	 * Testet, ob das Symbol eine schließende Klammer ist
	 * @return boolean
	 */	
	public boolean isKlammerZu() {
	    if (symbol.equals(")") || symbol.equals("]") || symbol.equals("}")) return true;
	    else return false;
	}
	
	/**
	 * Testet, ob das Symbol eine öffnende Klammer ist
	 * @return boolean
	 */		
	public boolean isKlammerAuf() {
	    if (symbol.equals("(") || symbol.equals("[") || symbol.equals("{")) return true;
	    else return false;
	}	
	
	/**
	 * Testet, ob das Symbol eine Klammer ist
	 * @return boolean
	 */		
	public boolean isKlammer() {
		return (isKlammerAuf() || isKlammerZu());
	}
	
	/**
	 * Testet, ob das Symbol ein Rechenzeichen ist
	 * @return boolean
	 */	
	public boolean isRechenzeichen() {
	    // Arithmetic signs only; min and max are not included.
	    if (symbol.equals("+") || symbol.equals("-") || symbol.equals("*") || symbol.equals("/") || symbol.equals(":") || symbol.equals("^") ) return true;
	    else return false;
	}
	/**
	 * Testet, ob das Symbol eine Funktion ist
	 * @return boolean
	 */	
	public boolean isFunktion() {
	    String s = symbol;
		if (s.equals("sin") || s.equals("cos") || s.equals("tan") || s.equals("exp") || s.equals("ln") || s.equals("abs") || s.equals("sqrt") || s.equals("w")
			 || s.equals("wurzel") || s.equals("cbrt") || s.equals("asin") || s.equals("acos") || s.equals("atan"))
		    return true;
		else 
			return false;
	}

	public Token copy() {
		// The copy is rebuilt from the symbol, so bracket marks are not carried over.
		return new Op(getSymbol());
	}	
}
	

/**
 * Number token: value holds the exact double, and symbol holds the text shown in the step lines.
 */
public class Zahl extends Token {

	public Zahl(String str) {
		super(str);
		// An empty text leaves value at 0. Any other text must parse once ',' becomes '.', or
		// Double.valueOf throws NumberFormatException.
		if (str.equals("")) {
		
		} 
		else {
			// Ersetze , durch .
			str = str.replace(",", ".");
		    this.value = Double.valueOf(str);
		}
		art = ZAHL;
	}
	
	public Zahl(String str, boolean an) {
		super(str, an);
		if (str.equals("")) {
	
		} 
		else {
			// Ersetze , durch .
			str = str.replace(",", ".");
		    this.value = Double.valueOf(str);
		}
		art = ZAHL;
	}

	/**
	 * symbol is Java's double text, e.g. 3.141592653589793 for pi.
	 */
	public Zahl(double z) {
		super(z + "");
		value = z;
		art = ZAHL;
	}
	
	/**
	 * Setzt Klammern um Zahl
	 * @return String
	 */
	private String setzeKlammernUmZahl() {
    	return "(" + symbol + ")";
    }
	
	
	/**
	 * Computed from value, not from symbol: rounded to anzDezimalen, whole values without
	 * decimals, comma as decimal sign. So getSymbol and toString can differ.
	 */
	public String getSymbol() {
		double wert = runden(value);
		String sub = "" + wert;
		if (wert == (int)wert) {
			sub = "" + (int)wert;
		}
		
		// Ersetze jeden . durch ,
		sub = sub.replace(".", ",");

		return sub;
	}
	
	// Runden für Zahlen nur in Ausgabe
    public double runden(double erg) {
    	// Same rounding as Parser.runden, using the shared anzDezimalen.
    	double faktor = Math.pow(10, anzDezimalen);
        erg = Math.round(erg * faktor) / faktor;
	    return erg;
    }
	
    public double runden(double erg, int n) {
	    anzDezimalen = n;
	    return runden(erg);
    }    
	
	public String toString() {
		return symbol;
	}
	
	public double zahl() {
		// Parses symbol, so it fails with NumberFormatException once the symbol holds a comma or
		// brackets.
		return Double.valueOf(symbol);
	}

	public Token copy() {
		// The copy goes through the rounded comma text, so its value is rounded too, e.g. pi
		// becomes 3.14159 with 5 decimals.
		return new Zahl(getSymbol());
	}	
}


/**
 * Plain text token. It serves as the empty left operand of unary groups and holds joined text in
 * umwandelnToInfix and postorderToTokens.
 */
public class Var extends Token {
	
	public Var(String str) {
		super(str);
		art = X;
	}
	
	public String toString() {

		return symbol;
	}
	
	public Token copy() {
		return new Var(getSymbol());
	}
}


/**
 * Stands for one operation in a token list: t2 is the left operand, t1 the right or only operand,
 * and op the operator. symbol is a name such as g1, which Baum.addBaum uses to find the group's
 * leaf.
 */
public class Gruppe extends Token {

	private Token t1 = null;
	private Token t2 = null;
    /**
     * Bracket tokens, set by Baum.einfuegen when op is marked as bracketed.
     */
    private Token k1 = null;
    private Token k2 = null;
    
	private Op op = null;
	private boolean klammern = false;
	/**
	 * Position of op in the list when the group was made. aufloesenTerm2 uses it to replace the
	 * operator and its operands.
	 */
	private int index = -1;

	public Gruppe(String str) {
		super(str);
		art = GRUPPE;
	}
	
	public Gruppe(Token t1, Op op, String str, int  i) {
		super(str);
		
		this.t1 = t1;
		// Empty left operand, so the tree of a unary group still gets two leaves.
		this.t2 = new Var("");
		this.op = op;
		index = i;
		art = GRUPPE;		
    }
	
	public Gruppe(Token t2, Token t1, Op op, boolean k, String str, int i) {
		super(str);
		
		this.t1 = t1;
		this.t2 = t2;
		this.op = op;
		this.klammern = k;
		index = i;
		art = GRUPPE;		
    }

	public Gruppe(Token t2, Token t1, Op op, String str, int  i) {
		super(str);
		
		this.t1 = t1;
		this.t2 = t2;
		this.op = op;
		k1 = null;
		k2 = null;
		index = i;
		
		art = GRUPPE;	
		klammern = false;
    }
		
	public int getIndex() {
		return index;
	}

	/**
	 * Berechnet das Ergebnis der Gruppe
	 * @return double
	 */	
	public double berechnen() {
		// Operands are cast to Zahl, so only groups over plain numbers, as built in
		// aufloesenTerm2, can be computed. t2 is passed first, so for 7 2 - the result is 7 - 2 =
		// 5.
		double erg = 0;
		
        if ( op.getAnzOperanden() == 1) {
           Zahl z1 = (Zahl)t1;
           erg = op.opAuswerten(z1);
        }
            	            	              
        if ( op.getAnzOperanden() == 2) {
    	   Zahl z1 = (Zahl)t2;
		   Zahl z2 = (Zahl)t1;
           erg = op.opAuswerten(z1, z2);
           
        }	
		
		return erg;
	}
	
	public boolean isKlammern() {
		return klammern;
	}

	public void setKlammern(boolean klammern) {
		this.klammern = klammern;
	}

	public Token getT1() {
		return t1;
	}

	public void setT1(Token t1) {
		this.t1 = t1;
	}

	public Token getT2() {
		return t2;
	}

	public void setT2(Token t2) {
		this.t2 = t2;
	}

	public Token getK1() {
		return k1;
	}

	public void setK1(Token k1) {
		this.k1 = k1;
	}

	public Token getK2() {
		return k2;
	}

	public void setK2(Token k2) {
		this.k2 = k2;
	}

	public Op getOp() {
		return op;
	}

	public void setOp(Op op) {
		this.op = op;
	}

	/**
	 * Replaces t1; it does not append anything.
	 */
	public void add(Token t) {
		// Anhängen
		t1 = t;
	}
	
	public String toString() {
        String sep = " ' ";
	    String str = symbol + ": " + sep;		
		if (t2 != null) str += t2.symbol +  sep;
		if (t1 != null) str += t1.symbol +  sep;
		if (op != null) str += op.symbol +  sep;
		if (op.hatKlammern) str += " (...) ";
		return str;
	}
	
	public String toStringAusgabe() {
		String str = "";		
		// E.g. '2 + 3 ' for a binary group and 'sin (30) ' for a function; the empty t2 of a unary
		// group is left out.
		if (t2 != null && !t2.symbol.equals("")) str += t2.symbol + trennzeichen;
		if (op != null) str += op.symbol +  trennzeichen;
		if (t1 != null) {
			if (op.isFunktion())
		       str += "(" + t1.symbol + ")" + trennzeichen;
			else
			   str += t1.symbol +  trennzeichen;
		}
		return str;
	}
	
	public Token copy() {
		// The copy keeps only the name, not the operands or the operator.
		return new Gruppe(getSymbol());
	}	
	
}	


/**
 * Bracket token made for tree output. Its art is KLAMMER, and isKlammer checks the symbol.
 */
public class Klammer extends Token {
	
	public Klammer(String str) {
		super(str);
		art = KLAMMER;
	}
	
	public Klammer(String str, boolean an) {
		super(str, an);
		art = KLAMMER;
	}

	public String toString() {
		return symbol;
	}
	
	public Token copy() {
		return new Klammer(getSymbol());
	}	

	/**
	 * Testet, ob das Symbol eine schließende Klammer ist
	 * @return boolean
	 */	
	@Override
	public boolean isKlammerZu() {
	    if (symbol.equals(")") || symbol.equals("]") || symbol.equals("}")) return true;
	    else return false;
	}
	
	/**
	 * Testet, ob das Symbol eine öffnende Klammer ist
	 * @return boolean
	 */		
	public boolean isKlammerAuf() {
	    if (symbol.equals("(") || symbol.equals("[") || symbol.equals("{")) return true;
	    else return false;
	}		
	
	/**
	 * Testet, ob das Symbol eine Klammer ist
	 * @return boolean
	 */		
	public boolean isKlammer() {
		return (isKlammerAuf() || isKlammerZu());
	}	
}

	 // Klasse der Knoten 
	 public class Knoten {
		public Knoten li;     // linker Nachfolger
	    public Knoten re;     // rechter Nachfolger
	    /**
	     * Link to an enclosing operator. einfuegenOperator follows it upward while brackets are
	     * open.
	     */
	    public Knoten vor;    // Vorgänger
	    public Datenelement daten;
	    /**
	     * Read by einfuegenOhneKlammern to decide whether a + or - may become the root.
	     */
	    public boolean klammerAuf;
	    public boolean klammerZu;
	    public boolean istWurzel;
	    public boolean istLetzterOp;
	    public boolean istVorgaenger;

	    // Konstruktor 1
	    public Knoten(Datenelement datenNeu) {
	        li = null;       // die Nachfolger auf null setzen
	        re = null;
	        vor = null;
	        daten = datenNeu;
	        klammerAuf = false;
	        klammerZu = false;
	        
	        // Status
	        this.istWurzel = false;
	        this.istLetzterOp = false;
	       
	    }

	    // Konstruktor 2
	    public Knoten(Datenelement datenNeu, Knoten k1, Knoten k2) {
	        li = k1;    // Nachfolger setzen
	        re = k2;
	        daten = datenNeu;
	        klammerAuf = false;
	        klammerZu = false;
	        
	        // Status
	        this.istWurzel = false;
	        this.istLetzterOp = false;
	    }
	    
		public String inorderToString(Knoten k) {
			String s = "";
			if ( k.li != null) {
				s += inorderToString(k.li);
			}
			s += k.daten.toString() + "  ";
			if ( k.re != null) {
				s += inorderToString(k.re);
			}
			return s;
		}
		
		/**
		 * Inorder ausgeben
		 * @param Knoten k
		 * @return void
		 */
		public void inorderAusgeben(Knoten k) {
			if ( k.li != null) {
				inorderAusgeben(k.li);
			}
			k.daten.ausgeben();
			if ( k.re != null) {
				inorderAusgeben(k.re);
			}
		}	
		
		/**
		 * Preorder ausgeben
		 * @param Knoten k
		 * @return void
		 */	
		public void preorderAusgeben(Knoten k) {
			k.daten.ausgeben();
			if ( k.li != null) {
				preorderAusgeben(k.li);
			}
			if ( k.re != null) {
				preorderAusgeben(k.re);
			}
		}	

		/**
		 * Preorder in String umwandeln
		 * @param k Knoten
		 * @return String
		 */	
		public String preorderToString(Knoten k) {
			String s = "";
			s += k.daten.toString() + "  ";
			if ( k.li != null) {
				s += preorderToString(k.li);
			}
			if ( k.re != null) {
				s += preorderToString(k.re);
			}
			return s;
		}	

		/**
		 * Postorder in String umwandeln
		 * @param k Knoten
		 * @return String
		 */	
		public String postorderToString(Knoten k) {
			String s = "";
			if ( k.li != null) {
				s += postorderToString(k.li);
			}
			if ( k.re != null) {
				s += postorderToString(k.re);
			}
			s += k.daten.toString() + "  ";
			return s;
		}	

		/**
		 * Postorder ausgeben
		 * @param k Knoten
		 * @return void
		 */		
		public void postorderAusgeben(Knoten k) {
			if ( k.li != null) {
				postorderAusgeben(k.li);
			}
			if ( k.re != null) {
				postorderAusgeben(k.re);
			}
			k.daten.ausgeben();
		}		
		
		/**
		 * Anzahl der Knoten bestimmen
		 * @return int 
		 */	
		public int gibAnzahlKnoten(int anz) {
			// Threads a running count through the subtree. A leaf returns anz + 1; a node with two
			// leaves, called with 0, gets 1 from the left, 2 from the right and returns 3.
			if (li != null) anz = li.gibAnzahlKnoten(anz);
			if (re != null) anz = re.gibAnzahlKnoten(anz);
			
			return anz + 1;
		}	
		
		/**
		 * Struktur des Baums ausgeben
		 * @return void 
		 */	
		public void strukturAusgeben(int tiefe) {
			// Prints the right branch first with four spaces per level, so the tree lies on its
			// side, with the root at the left margin and the right branch above it.
			String s = "";
			// rechter Zweig
			if (re != null) re.strukturAusgeben(tiefe+1);
			for(int i = 0; i < 4*tiefe; i++) {
				s += " ";
			}
			System.out.println(s + daten.toString());
			// linker Zweig
			if (li != null) li.strukturAusgeben(tiefe+1);
		}

	    public Knoten einfuegen1(Knoten kNeu) {
	        Datenelement d = daten;
	    	int dTyp     = daten.getDatentyp();	    
	    	int dAnzahlOperanden = daten.getAnzahlOperanden();
	    	String s = d.getSymbol();
	        int dNewPrio = kNeu.daten.getWertigkeit();
	        int dHier    = daten.getWertigkeit();
	        Datenelement dNeu = kNeu.daten;
	        int fall = 0;
	        String meldung = "";
	        
	        return this;
	    }

		public Knoten getLi() {
			return li;
		}

		public void setLi(Knoten li) {
			this.li = li;
		}

		public Knoten getRe() {
			return re;
		}

		public void setRe(Knoten re) {
			this.re = re;
		}

		public Knoten suchenEinfuegestelle() {
			
			return null;
		}

		public Datenelement suchen(int suchSchluessel) {
			
			return null;
		}

		public int tiefeGeben(int suchSchluessel) {
			return 0;
		}

		public Datenelement getDaten() {
			return daten;
		}
		
		public String toString() {
			// E.g. 'w = +  links = 2  rechts = *  vor = '.
			String s = "w = " + daten.toString();
			String lNf = "  links = " ;
			String rNf = "  rechts = " ;
			String vor = "  vor = " ;
			if (li != null) lNf += li.daten.toString();
			if (re != null) rNf += re.daten.toString();
			if (this.vor != null) vor += this.vor.daten.toString();
			return s + lNf + rNf + vor;
		}

		public boolean isKlammerAuf() {
			return klammerAuf;
		}

		public void setKlammerAuf(boolean klammerAuf) {
			this.klammerAuf = klammerAuf;
		}

		public boolean isKlammerZu() {
			return klammerZu;
		}

		public void setKlammerZu(boolean klammerZu) {
			this.klammerZu = klammerZu;
		}

		public boolean isIstWurzel() {
			return istWurzel;
		}

		public void setIstWurzel(boolean istWurzel) {
			this.istWurzel = istWurzel;
		}

		public boolean isIstLetzterOp() {
			return istLetzterOp;
		}

		public void setIstLetzterOp(boolean istLetzterOp) {
			this.istLetzterOp = istLetzterOp;
		}
	}


	 public class Datenelement {
	 		 	// Datenelement in Knoten für Arithmetikbaum
	 	 	    
	 	 	    // Konstanten für Datentyp
	 	 	    protected static final int ZAHL    = 0;
	 	 	    protected static final int OPERATOR= 1;
	 	 	    protected static final int KLAMMER = 2;

	 	 	    // Konstanten für die Wertigkeit
	 	 	    protected static final int WERT_ZAHL = 100;
 	 	 	    protected static final int WERT_STRICH = 1;
 	 	 	    protected static final int WERT_PUNKT = 2;
 	 	 	    protected static final int WERT_POTENZ = 3;
 	 	   	    protected static final int WERT_KLAMMER = 10;
	 	 	    
	    		protected String symbol;  // das Symbol
	 	 	    /**
	 	 	     * datentyp chooses the branch in Parser.einfuegen: 0 number, 1 operator, 2
	 	 	     * bracket.
	 	 	     */
	 	 	    protected int datentyp = ZAHL;
	 	 	    protected int anzahlOperanden = 0;
	 	 	    protected int wertigkeit = WERT_ZAHL;
	 	
	 		// Konstruktor 1
	 		public Datenelement(int typ, String symbol) {
	 			this.datentyp = typ; 
	 			this.symbol = symbol;
	 			// Both helper calls set both fields. getAnzahlOperanden runs second, so its
	 			// operand count wins, while wertigkeit keeps the first call's value for symbols
	 			// the second does not list: '[' ends with precedence 10 and 0 operands.
	 			wertigkeit = getWertigkeitOperator(symbol);
	 			anzahlOperanden = getAnzahlOperanden(symbol);
	 		}
	 	    
	 		// Konstruktor 2
	 		public Datenelement() {
	 	        // Empty number element; the precedence stays at WERT_ZAHL (100).
	 	        datentyp = ZAHL; 
	 	        symbol = "";
	 		}
	 	     
	 	    public boolean istZahl() {
	 	    	if (datentyp == ZAHL)
	 	    	   return true;
	 	    	else
	 	    	   return false;   
	 	    }

	 	    public boolean istOperator() {
	 	    	if (datentyp == OPERATOR)
	 	    	   return true;
	 	    	else
	 	    	   return false;   
	 	    }
	 	    
	 	    public boolean istKlammer() {
	 	    	if (datentyp == KLAMMER)
	 	    	   return true;
	 	    	else
	 	    	   return false;   
	 	    }
	 	    
	 	   public boolean istKlammerAuf() {
	    	    if (symbol.equals("(") || symbol.equals("[") || symbol.equals("{")) return true;
	    	    else return false;
	    	}
	    	
	    	public int getWertigkeitOperator(String in) {
	    		// Unknown symbols, including numbers, get WERT_ZAHL.
	    		wertigkeit = WERT_ZAHL;
	    			
	    			if (in.equals("+") || in.equals("-")) {
	    			   anzahlOperanden = 2;	
	    		       wertigkeit = WERT_STRICH;
	    			}
	    			if (in.equals("*") || in.equals("/") || in.equals(":")) {
	    			   anzahlOperanden = 2;
	    		       wertigkeit = WERT_PUNKT;
	    			}
	    			if (in.equals("^")) {
	    			   anzahlOperanden = 2;	
	    	           wertigkeit = WERT_POTENZ;
	    			}
	    			if (in.equals("sin")) {
	    			   anzahlOperanden = 1;	
	    	           wertigkeit = WERT_FUNKTION;
	    			}
	    			if (in.equals("cos")) {
	    			   anzahlOperanden = 1;	
	    	           wertigkeit = WERT_FUNKTION;
	    			}
	    			if (in.equals("tan")) {
	    			   anzahlOperanden = 1;	
	    	           wertigkeit = WERT_FUNKTION;
	    			}
	    			if (in.equals("exp")) {
	    			   anzahlOperanden = 1;	
	    	           wertigkeit = WERT_FUNKTION;
	    			}
	    			if (in.equals("ln")) {
	    			   anzahlOperanden = 1;	
	    	           wertigkeit = WERT_FUNKTION;
	    			}			
	    			if (in.equals("abs")) {
 	    				anzahlOperanden = 1;
 	    				wertigkeit = WERT_FUNKTION;
 	    			}							
	    			if (in.equals("sqrt") || in.equals("w") || in.equals("wurzel")) {
	    			   anzahlOperanden = 1;	
	    	           wertigkeit = WERT_FUNKTION;
	    			}	
	    			if (in.equals ("cbrt")) {
	    				anzahlOperanden = 1;
	    				wertigkeit = WERT_FUNKTION;
	    			}
	    			if (in.equals("(") || in.equals("[") || in.equals("{")) {
	    			   anzahlOperanden = 1;	
	    	           wertigkeit = WERT_KLAMMER;
	    			}				
	    			if (in.equals(")") || in.equals("]") || in.equals("{")) {
	    			   anzahlOperanden = 0;	
	    	           wertigkeit = WERT_KLAMMER;
	    			}	
	    			if (in.equals("=")) {
	    			   anzahlOperanden = 0;	
	    	           wertigkeit = 20;
	    			}
	    			if (in.equals("asin")) {
		    			   anzahlOperanden = 1;	
		    	           wertigkeit = WERT_FUNKTION;
		    			}
	    			if (in.equals("acos")) {
		    			   anzahlOperanden = 1;	
		    	           wertigkeit = WERT_FUNKTION;
		    			}	
	    			if (in.equals("atan")) {
		    			   anzahlOperanden = 1;	
		    	           wertigkeit = WERT_FUNKTION;
		    			}	
	    			if (in.equals("min") || in.equals("max")) {
		    			   anzahlOperanden = 2;
		    	           wertigkeit = WERT_FUNKTION;
		    			}	    			
	    				
	    			return wertigkeit;
	    	}
	    	public int getAnzahlOperanden(String in) {
	    		anzahlOperanden = 0;
	    		if (in.equals("+") || in.equals("-")) {
	    			   anzahlOperanden = 2;	
	    		       wertigkeit = WERT_STRICH;
	    			}
	    			if (in.equals("*") || in.equals("/") || in.equals(":")) {
	    			   anzahlOperanden = 2;
	    		       wertigkeit = WERT_PUNKT;
	    			}
	    			if (in.equals("^")) {
	    			   anzahlOperanden = 2;	
	    	           wertigkeit = WERT_POTENZ;
	    			}
	    			if (in.equals("sin")) {
	    			   anzahlOperanden = 1;	
	    	           wertigkeit = WERT_FUNKTION;
	    			}
	    			if (in.equals("cos")) {
	    			   anzahlOperanden = 1;	
	    	           wertigkeit = WERT_FUNKTION;
	    			}
	    			if (in.equals("tan")) {
	    			   anzahlOperanden = 1;	
	    	           wertigkeit = WERT_FUNKTION;
	    			}
	    			if (in.equals("exp")) {
	    			   anzahlOperanden = 1;	
	    	           wertigkeit = WERT_FUNKTION;
	    			}
	    			if (in.equals("ln")) {
	    			   anzahlOperanden = 1;	
	    	           wertigkeit = WERT_FUNKTION;
	    			}			
	    			if (in.equals("abs")) {
 	    				anzahlOperanden = 1;
 	    				wertigkeit = WERT_FUNKTION;
 	    			}							
	    			if (in.equals ("sqrt") || in.equals("w") || in.equals("wurzel")) {
	    				anzahlOperanden = 1;
	    				wertigkeit = WERT_FUNKTION;
	    			}
	    			if (in.equals ("cbrt")) {
	    				anzahlOperanden = 1;
	    				wertigkeit = WERT_FUNKTION;
	    			}
	    			if (in.equals("(")) {
	    			   anzahlOperanden = 1;	
	    	           wertigkeit = WERT_KLAMMER;
	    			}				
	    			if (in.equals(")")) {
	    			   anzahlOperanden = 0;	
	    	           wertigkeit = WERT_KLAMMER;
	    			}	
	    			if (in.equals("=")) {
	    			   anzahlOperanden = 0;	
	    	           wertigkeit = 20;
	    			}	
	    			if (in.equals("asin")) {
		    			   anzahlOperanden = 1;	
		    	           wertigkeit = WERT_FUNKTION;
		    			}
	    			if (in.equals("acos")) {
		    			   anzahlOperanden = 1;	
		    	           wertigkeit = WERT_FUNKTION;
		    			}	
	    			if (in.equals("atan")) {
		    			   anzahlOperanden = 1;	
		    	           wertigkeit = WERT_FUNKTION;
		    			}	
	    			if (in.equals("min") || in.equals("max")) {
		    			   anzahlOperanden = 2;
		    	           wertigkeit = WERT_FUNKTION;
		    			}	    			
	    			return anzahlOperanden;
	    	}
	    	
			public int getDatentyp() {
				return datentyp;
			}

			public String getSymbol() {
				return symbol;
			}

			public int getAnzahlOperanden() {
				return anzahlOperanden;
			}

			public int getWertigkeit() {
				return wertigkeit;
			}

			public void setSymbol(String symbol) {
				this.symbol = symbol;
			}
			
		    public String toString() {
		        return symbol;
		    }
		    
		    public void ausgeben() {
		        System.out.println(toString());
		    }
		    
		    public void ausgebenAlles() {
		    	String s = toString() + "  Wertigkeit = " + wertigkeit + 
    	    	  "  Anzahl Operanden = " + anzahlOperanden;
		        System.out.println(s); 
		    }
		    
	 	}

	 /**
	  * One entry of the flat tree list: symbol, depth below the root and the list index of its
	  * parent operator, which stays -1 until setzeVorgaenger finds one.
	  */
	 public class KnotenBaum {
	 		String symbol;
	 		int tiefe;
	 		int vorgaenger = -1;
	 		
			public KnotenBaum(String symbol, int tiefe) {
				this.symbol = symbol;
				this.tiefe  = tiefe;
			}

			/**
			 * Liefert den Knoten als Ausgabe
			 * @return String
			 */
			@Override
			public String toString() {		
				// E.g. '+(0|-1)' for the root of 2 + 3 and '2(1|1)' for its left child.
				return symbol + "(" + tiefe + "|" + vorgaenger + ")";  
			}
			
			public String getSymbol() {
				return symbol;
			}

			public void setSymbol(String symbol) {
				this.symbol = symbol;
			}

			public int getTiefe() {
				return tiefe;
			}

			public void setTiefe(int tiefe) {
				this.tiefe = tiefe;
			}

			public int getVorgaenger() {
				return vorgaenger;
			}

			public void setVorgaenger(int vorgaenger) {
				this.vorgaenger = vorgaenger;
			}		
	 }

	 /**
	  * Flat inorder list of tree nodes with their depths, filled by Baum.erzeugeListeKnotenBaum.
	  */
	 public class ListeKnotenBaum extends ArrayList<KnotenBaum> {
			
			/**
			 * Setzt die Vorgänger des Baums
			 * @return void
			 */
			public void setzeVorgaenger() {
			    // The parent of each entry is the nearest operator, by list distance, one level
			    // higher. E.g. for 2(1) +(0) 3(1), both numbers get index 1. On equal distance the
			    // lower index wins, because only a strictly smaller distance replaces the choice;
			    // operators 1000 or more places away are never chosen.
			    for(int i = 0; i < size(); i ++) {
			        KnotenBaum k = get(i);
			        // Für jeden Knoten den nächstgelegenen Operator mit um 1 kleinerer Tiefe suchen
			        int abstand = 1000;
					for(int j = 0; j < size(); j ++) {	
					    KnotenBaum vor = get(j);
					    String sVor = vor.getSymbol();
					    // vorgebender Knoten ist ein Operator
					    Op op = new Op(sVor);
					    // The check uses Op.istOperator on the text, so brackets and '=' are never
					    // parents. The root finds no entry one level above it and keeps -1.
					    if (op.istOperator(sVor) && (Math.abs(j-i) < abstand) && (vor.getTiefe() == k.getTiefe()-1)) {
				             k.setVorgaenger(j);
				             abstand = Math.abs(j-i);
					    }
				    }
		        }	
			}
			public void ausgeben(String vor) {
				String s = vor + ": ";
				for(int i = 0; i < size(); i ++) {
					KnotenBaum k = get(i);
					s += k.toString() + ";  "; 
				}
				System.out.println(s);
			}
	 	}
	 
	 // Klasse des Baums 
	 public class Baum {
		 /**
		  * Starts as a BaumAbschluss end marker. All traversals stop at such markers, so no null
		  * checks are needed inside the tree.
		  */
		 private Baumelement wurzel;
		 private Gruppe gruppe;
		 
	     public Baum() {
	    	wurzel = new BaumAbschluss(); 	 
	     }
	 
	     /**
	      * Splices the subtree bNeu into this tree in place of the leaf that carries g's name. If
	      * no such leaf exists, nothing changes.
	      */
	     public void addBaum(Baum bNeu, Gruppe g) {
	    	Baumelement k = suchen(g);
	    	Baumelement nWu = bNeu.wurzel;
		    Baumelement nLi = nWu.getLinkerNachfolger();
		    Baumelement nRe = nWu.getRechterNachfolger();
		    Baumelement nKli = nLi.getLinkerNachfolger();
		    Baumelement nKre = nRe.getRechterNachfolger();

		    if ( k != null ) {
			   Baumelement kLi = k.getLinkerNachfolger();
			   Baumelement kRe = k.getRechterNachfolger();

		       // A bracket leaf hanging left of the placeholder moves to the left operand of the
		       // new subtree. If that slot already holds the subtree's own bracket, it goes one
		       // level lower, left of that bracket; the right side works the same way.
		       if (kLi.getDaten() != null) {
		          if (nKli.getDaten() == null) {
      	          nLi.setLinkerNachfolger(kLi);
		          }
		          else {
		              nKli.setLinkerNachfolger(kLi);
		          }
		       }
		       
		       if (kRe.getDaten() != null) {
		       if (nKre.getDaten() == null) {
	              nRe.setRechterNachfolger(kRe);
		          }
		          else {
		             nKre.setRechterNachfolger(kRe);
		          }
		       } 
		       
		       // Neuen Teilbaum beim Vorgänger an Stelle von k einhängen
		       Baumelement vorgaenger = k.getVorgaenger();
		       if(vorgaenger != null) {
		          if (k.getDaten().symbol.equals(vorgaenger.getLinkerNachfolger().getDaten().symbol)) {
			          vorgaenger.setLinkerNachfolger(bNeu.wurzel);
		          }
		          else {
		              vorgaenger.setRechterNachfolger(bNeu.wurzel);
		          }
		         }
		   }
	    }
				 
		public Baumelement getWurzel() {
			return wurzel;
		}
	
		public void setWurzel(Baumelement wurzel) {
			this.wurzel = wurzel;
		}
		
		public Gruppe getGruppe() {
			return gruppe;
		}

		public void setGruppe(Gruppe gruppe) {
			this.gruppe = gruppe;
		}

		/**************************************************************
		 * inorderAusgeben
		 **************************************************************/
	 	public void inorderAusgeben() {
		 	wurzel.inorderAusgeben();
	 	}

	 	/**************************************************************
		 * inorderToString
		 **************************************************************/
	 	public String inorderToString() {
		 	return wurzel.inorderToString();
	 	}

	 	/**************************************************************
		 * inorderToToken
		 **************************************************************/
	 	public ListeToken inorderToToken(ListeToken liste) {
		 	return wurzel.inorderToToken(liste);
	 	}	 	
	 	
	 	/**************************************************************
		 * preorderAusgeben
		 **************************************************************/
	 	public void preorderAusgeben() {
	 		wurzel.preorderAusgeben();
	 	}
	
	 	/**************************************************************
	 	 * postorderAusgeben
	 	 **************************************************************/
	 	public void postorderAusgeben() {
	 		wurzel.postorderAusgeben();
	 	}
	    	
	 	/**************************************************************
	 	 * strukturAusgeben
	 	 **************************************************************/
	 	public void strukturAusgeben() {
		 	wurzel.strukturAusgeben(0);
	 	}	
	 	
	 	/**************************************************************
	 	 * baumZeichnen
	 	 **************************************************************/
	 	public String baumZeichnen() {
		 	return wurzel.baumZeichnen(0);
	 	}
	    	
	 	/**************************************************************
	 	 * erzeugeListeKnotenBaum
	 	 **************************************************************/
	 	public void erzeugeListeKnotenBaum() {
	 		// Clears the parser's shared listeKnotenBaum first, so the list always describes the
	 		// latest tree it was called on.
	 		listeKnotenBaum.clear();
		 	wurzel.erzeugeListeKnotenBaum(0);
	 	}	    	
	 	
	 	/**************************************************************
	 	 * einfuegen
	 	 **************************************************************/
	    public void einfuegen(Gruppe g) {
	       // Replaces the whole tree: the root holds op, the left leaf t2 and the right leaf t1,
	       // both with their parent set. For a unary group the left leaf holds the empty Var.
	       wurzel = new BaumKnoten(g.op);
	       wurzel.setLinkerNachfolger(new BaumKnoten(g.t2));
	       wurzel.setRechterNachfolger(new BaumKnoten(g.t1));

	       wurzel.getLinkerNachfolger().setVorgaenger(wurzel);
	       wurzel.getRechterNachfolger().setVorgaenger(wurzel);
	       
	       // Klammern ans Ende
	       if (g.op.isHatKlammern()) {
	          // A bracketed operator gets its opening bracket left of the left operand and its
	          // closing bracket right of the right operand, so the inorder walk reads ( 2 + 3 ).
	          g.k1 = new Klammer(g.op.getSymbolKlammerAuf());
	          g.k2 = new Klammer(g.op.getSymbolKlammerZu());
	          
	          wurzel.getLinkerNachfolger().setLinkerNachfolger(new BaumKnoten(g.k1));
	          wurzel.getRechterNachfolger().setRechterNachfolger(new BaumKnoten(g.k2));
	       }
	    }

		    /**************************************************************
		   	 * suchen
		   	 **************************************************************/
	    	public Baumelement suchen(Gruppe g) {
	    		// Finds the first node, in preorder, whose symbol equals the group's name.
	    		return wurzel.suchen(g);
	    	}

	    	/**************************************************************
		   	 * inorderSuche
		   	 **************************************************************/
	    	public Baumelement inorderSuche(Gruppe g) {
	    		return wurzel.inorderSuche(g);
	    	}
	  
		    /**************************************************************
		   	 * wurzelAusgeben
		   	 **************************************************************/
	    	public void wurzelAusgeben() {
	    		System.out.println(wurzel.toString());
	    	}

		   	/**************************************************************
		   	 * tiefeGeben
		   	 **************************************************************/
	        public int tiefeGeben(int suchSchluessel) {
	    		int tiefe = -1;
				return tiefe;
	    	}
	 }

	 // Klasse der Baumelemente 
	 public abstract class Baumelement {
	    
	     /**************************************************************
		   	 * erzeugeListeKnotenBaum
		   	 **************************************************************/
	     public abstract void erzeugeListeKnotenBaum(int tiefe);

	     /**************************************************************
		   	 * baumZeichnen
		   	 **************************************************************/
	     public abstract String baumZeichnen(int tiefe);
	     
	     /**************************************************************
		   	 * setKlammerAnsEndeLinks
		   	 **************************************************************/
	     public abstract void setKlammerAnsEndeLinks(Token t);

	     /**************************************************************
		   	 * setKlammerAnsEndeRechts
		   	 **************************************************************/
	     public abstract void setKlammerAnsEndeRechts(Token t);

	     /**************************************************************
		   	 * inorderSuche
		   	 **************************************************************/
	     public abstract Baumelement inorderSuche(Gruppe g);

	     /**************************************************************
		   	 * inorderToString
		   	 **************************************************************/
	     public abstract String inorderToString();
	     
	     /**************************************************************
		   	 * inorderToToken
		   	 **************************************************************/
	     public abstract ListeToken inorderToToken(ListeToken liste);

	     /**************************************************************
		   	 * getVorgaenger
		   	 **************************************************************/
	     public abstract Baumelement getVorgaenger();
	    
	     /**************************************************************
		   	 * setVorgaenger
		   	 **************************************************************/
	     public abstract void setVorgaenger(Baumelement vorgaenger);
	    
	     /**************************************************************
		   	 * getVorRechter
		   	 **************************************************************/
	     public abstract Baumelement getVorRechter();
	    
	     /**************************************************************
		   	 * setVorRechter
		   	 **************************************************************/
	     public abstract void setVorRechter(Baumelement vorRechter);
	     
	     /**************************************************************
		   	 * getDaten
		   	 **************************************************************/
	     public abstract Token getDaten();
	    
	     /**************************************************************
		   	 * setDaten
		   	 **************************************************************/
	     public abstract void setDaten(Token daten);
		 
	     /**************************************************************
		  	 * getLinkerNachfolger
		     **************************************************************/
	     public abstract Baumelement getLinkerNachfolger();
	    
	     /**************************************************************
	  	   	 * setLinkerNachfolger
	  	     **************************************************************/
	     public abstract void setLinkerNachfolger(Baumelement linkerNachfolger);
	     
	     /**************************************************************
	   	   	 * getRechterNachfolger
	   	     **************************************************************/
	     public abstract Baumelement getRechterNachfolger();
	     
	     /**************************************************************
	   	   	 * setRechterNachfolger
	   	     **************************************************************/
	     public abstract void setRechterNachfolger(Baumelement rechterNachfolger);

	     /**************************************************************
	      	 * einfuegen
	         **************************************************************/
		 public abstract Baumelement einfuegen(Gruppe g);
		 
		 /**************************************************************
	      	 * einfuegen
	         **************************************************************/
		 public abstract Baumelement einfuegen(Token t);
	 	 
	 	 public abstract String toString();
		
	    /**************************************************************
	   	 * suchen
	   	 **************************************************************/
	    public abstract Baumelement suchen(Gruppe g);
		    
	    /**************************************************************
	   	 * inorderAusgeben
	   	 **************************************************************/
	    public abstract void inorderAusgeben();
		 
	    /**************************************************************
	   	 * preorderAusgeben
	   	 **************************************************************/
	    public abstract void preorderAusgeben();
		    
		    /**************************************************************
		   	 * postorderAusgeben
		   	 **************************************************************/
	    public abstract void postorderAusgeben();
		    
	    /**************************************************************
	   	 * strukturAusgeben
	   	 **************************************************************/
	    public abstract void strukturAusgeben(int tiefe);
		    
	    /**************************************************************
	   	 * tiefeGeben
	   	 **************************************************************/
	    public abstract int tiefeGeben(int suchSchluessel);
    }

	 /**
	  * Empty end marker of a Baum. getDaten returns null, traversals add nothing, and einfuegen
	  * returns a new BaumKnoten for the caller to store in its place.
	  */
	 public class BaumAbschluss extends Baumelement {
		 
		 public BaumAbschluss() {
			 
		 }
		 
		 public void erzeugeListeKnotenBaum(int tiefe) {
			
		 }

		 public String baumZeichnen(int tiefe) {
			return "";
		 }
		 
		 public void setKlammerAnsEndeLinks(Token t) {
			
		 }

		 public void setKlammerAnsEndeRechts(Token t) {
				
		 }

		 
		 public Baumelement inorderSuche(Gruppe g) {
			return null;
		}
			 
		 public String inorderToString() {
			 return "";
		 }
			 
		 public ListeToken inorderToToken(ListeToken liste) {
			 // Returns null, but BaumKnoten ignores its children's return values and keeps adding
			 // to the list it passed down.
			 return null;
		 }
	
		 public Baumelement getVorgaenger() {
			 return null;
		 }
		    
		 public void setVorgaenger(Baumelement vorgaenger) {
 			 
		 }
		    
		 public Baumelement getVorRechter() {
			 return null;
		}
		    
		 public void setVorRechter(Baumelement vorRechter) {
			 
		}
	     
		 public Token getDaten() {
			 return null;
		}
		    
		 public void setDaten(Token daten) {
			 
		}
			 
		 public Baumelement getLinkerNachfolger() {
			 return null;
		}
		    
		 public void setLinkerNachfolger(Baumelement linkerNachfolger) {
			 
		}
		     
		 public Baumelement getRechterNachfolger() {
			 return null;
		}
		     
		 public void setRechterNachfolger(Baumelement rechterNachfolger) {
			 
		}

		public void inorderAusgeben() {
			
		}

		public void preorderAusgeben() {
			
		}

		public void postorderAusgeben() {
			
		}

		public void strukturAusgeben(int z) {
			
		}
		
		public Baumelement einfuegen(Gruppe g) {
			
			return new BaumKnoten(g);
		}

		public Baumelement einfuegen(Token t) {
			
			return new BaumKnoten(t);
		}
		
		public Baumelement suchen(Gruppe k) {
		
			return null;
		}
		
		public String toString() {
			return "*";
		}
		
		public int tiefeGeben(int suchSchluessel) {
			return -1;
		}
	 }
	 
	 /**
	  * Inner tree node holding a Token. Both children start as end markers.
	  */
	 public class BaumKnoten extends Baumelement {

		private Baumelement linkerNachfolger; // linker Nachfolger
		private Baumelement rechterNachfolger;// rechter Nachfolger
		private Token daten;             // Inhalt
		private Baumelement vorgaenger;       // Vorgänger
		private Baumelement vorRechter;

		public BaumKnoten(Gruppe g) {
			linkerNachfolger = new BaumAbschluss();
			rechterNachfolger = new BaumAbschluss();
		    this.daten = g;
		}
		
		public BaumKnoten(Token t) {
			linkerNachfolger = new BaumAbschluss();
			rechterNachfolger = new BaumAbschluss();
		    this.daten = t;
		}
		
		public void setKlammerAnsEndeLinks(Token t) {
			// Walks down the left edge to the first empty slot and puts the bracket there, at the
			// far left of this subtree's inorder text.
			if (linkerNachfolger.getDaten() == null) {
			    linkerNachfolger = new BaumKnoten(t);
			} 
			else 
				linkerNachfolger.setKlammerAnsEndeLinks(t);
		}

		public void setKlammerAnsEndeRechts(Token t) {
			System.out.println("setKlammerAnsEndeRechts   daten=" + daten + "  t.symbol " + t.symbol);
			if (rechterNachfolger.getDaten() == null) {
			    rechterNachfolger = new BaumKnoten(t);
			} 
			else 
				rechterNachfolger.setKlammerAnsEndeRechts(t);
		}

		public Baumelement getVorgaenger() {
			return vorgaenger;
		}
	    
		public void setVorgaenger(Baumelement vorgaenger) {
			this.vorgaenger = vorgaenger;
		}
	    
		public Baumelement getVorRechter() {
			return vorRechter;
		}
	    
		public void setVorRechter(Baumelement vorRechter) {
			this.vorRechter = vorRechter;
		}
	     

		public Baumelement getLinkerNachfolger() {
			return linkerNachfolger;
		}
	    
		public void setLinkerNachfolger(Baumelement linkerNachfolger) {
			this.linkerNachfolger = linkerNachfolger;
		}
	     
		public Baumelement getRechterNachfolger() {
			return rechterNachfolger;
		}
	     
		public void setRechterNachfolger(Baumelement rechterNachfolger) {
			this.rechterNachfolger = rechterNachfolger;
		}
	     
		public Token getDaten() {
			return daten;
		}

		public void setDaten(Token daten) {
			this.daten = daten;
		}
		
		/**************************************************************
		 * inorderAusgeben
		 **************************************************************/
		public void inorderAusgeben() {
			    linkerNachfolger.inorderAusgeben();
		      System.out.println(daten.toString());
		   		  rechterNachfolger.inorderAusgeben();		    
		}
		
		/**************************************************************
		 * inorderToString
		 **************************************************************/
		public String inorderToString() {
			String s = "";
		    s += linkerNachfolger.inorderToString();
		    // End markers add nothing, so 2 + 3 comes out as '2 + 3 ', with a space after each
		    // symbol.
		    s += daten.symbol + " ";
		    s += rechterNachfolger.inorderToString();

		    return s;
		}
		
		public Token erzeugeToken(String s) {
			// Ersetze . durch ,
			s = s.replace(".", ",");
			Token t = null;
			if (istZahl(s)) {
				t = new Zahl(s);
			}
			if (istOperator(s)) {
				t = new Op(s);
			}
			if (istKlammer(s)) {
				t = new Klammer(s);
			}
			return t;		
		}
		
		/**************************************************************
		 * inorderToToken
		 **************************************************************/
		public ListeToken inorderToToken(ListeToken liste) {
			
		    linkerNachfolger.inorderToToken(liste);
	    
		    // Tokens are rebuilt from their text, so the output tokens are new objects and Op
		    // bracket marks are not carried over. All levels add to the one list passed down.
		    liste.add(erzeugeToken(daten.symbol));
		  
		    rechterNachfolger.inorderToToken(liste);
		    return liste;
		}
		
		/**************************************************************
		 * preorderAusgeben
		 **************************************************************/
		public void preorderAusgeben() {
		      System.out.println(daten.toString());
			  linkerNachfolger.preorderAusgeben();
		   	  rechterNachfolger.preorderAusgeben();		    
		 }
		
		  /**************************************************************
		   * postorderAusgeben
		   **************************************************************/
		  public void postorderAusgeben() {
			  linkerNachfolger.postorderAusgeben();
		   	  rechterNachfolger.postorderAusgeben();		    
		      System.out.println(daten.toString());
		  }

		  /**************************************************************
		   * strukturAusgeben
		   **************************************************************/
		  public void strukturAusgeben(int tiefe) {
			  
			  String s = "";
			  // rechter Zweig zuerst
			  rechterNachfolger.strukturAusgeben(tiefe+1);
			  
			  for (int i = 0; i < 4*tiefe; i++) {
				  s += " ";
			  }
			  System.out.println(s + daten.symbol);  
			  
			  // linker Zweig
			  linkerNachfolger.strukturAusgeben(tiefe+1);
		    
		  }
		  /**************************************************************
		   * baumZeichnen
		   **************************************************************/
		  public String baumZeichnen(int tiefe) {
			  
			  // Builds the inorder sequence of symbols, each with its depth, e.g. '2$1;+$0;3$1;'
			  // for 2 + 3.
			  String s = "";
			  s += linkerNachfolger.baumZeichnen(tiefe+1);
			  for (int i = 0; i < 4*tiefe; i++) {
			  }
			  // Symbol mit Tiefe
			  s += daten.symbol + "$" + tiefe + ";";
			  
			  s += rechterNachfolger.baumZeichnen(tiefe+1);
			    
			  return s;
		  }
		  
		  /**************************************************************
		   * erzeugeListeKnotenBaum
		   **************************************************************/
		  public void erzeugeListeKnotenBaum(int tiefe) {
			  
			  linkerNachfolger.erzeugeListeKnotenBaum(tiefe+1);
			  
		     String s = daten.symbol;
		     // Klammern und leere Symbole werden nicht aufgenommen
		     if (!s.equals("") && !s.equals("(") && !s.equals(")") && !s.equals("[") && !s.equals("]") && !s.equals("{") && !s.equals("}")) {
			   	  KnotenBaum k = new KnotenBaum(daten.symbol, tiefe);
			   	  listeKnotenBaum.add(k);
		     }
			  
		     rechterNachfolger.erzeugeListeKnotenBaum(tiefe+1);
		  }

		  
		  /**************************************************************
		      * einfügen 
		     **************************************************************/
		 public Baumelement einfuegen(Gruppe gNeu) {
			 System.out.println("\nBaumKnoten this = " + toString());
			 // Numbers take no children. Otherwise the left slot is filled first, and once it is
			 // taken every further element descends into the right subtree.
			 if (daten.isZahl()) {
				 System.out.println("BaumKnoten daten.isZahl() ");
			 }
			 else {
				 if (linkerNachfolger.getDaten() == null) {
					 System.out.println("BaumKnoten einfügen links ");
		             linkerNachfolger = linkerNachfolger.einfuegen(gNeu);
			     }
		         else {
		        	 System.out.println("BaumKnoten einfügen rechts ");
			    	 rechterNachfolger = rechterNachfolger.einfuegen(gNeu);
			     }
			 }
			 return this;
		}
		 
		  /**************************************************************
		      * einfügen 
		     **************************************************************/
		 public Baumelement einfuegen(Token tNeu) {
			 System.out.println("\nBaumKnoten this = " + daten.symbol);
			 if (daten.isZahl()) {
				 System.out.println("BaumKnoten daten.isZahl() ");
			 }
			 else {
				 if (linkerNachfolger.getDaten() == null) {
					 System.out.println("BaumKnoten einfügen links ");
					 linkerNachfolger = linkerNachfolger.einfuegen(tNeu);
			     }
		         else {
		        	 System.out.println("BaumKnoten einfügen rechts ");
			    	 rechterNachfolger = rechterNachfolger.einfuegen(tNeu);
			     }
			 }
			 return this;
		}

		/**************************************************************
		 * suchen
		 **************************************************************/
		public Baumelement suchen(Gruppe g) {

			// Preorder search: this node, then the whole left subtree, then the right. The first
			// match wins, so group names must be unique within one tree; erstelleGruppen ensures
			// this by numbering them.
			String name = g.symbol;
			Baumelement k = null;
			// Gefunden
			if (name.equals(daten.symbol)) {
				return this;
			}

			// Weiter suchen
			k = linkerNachfolger.suchen(g);
			if (k == null)
				k = rechterNachfolger.suchen(g);
			
			return k;
		}
	    
		/**************************************************************
		 * inorder suchen
		 **************************************************************/
		public Baumelement inorderSuche(Gruppe g) {

			String s = "";
			
			System.out.println("besuchter Knoten = " + daten.symbol);
			Baumelement k = null;
			
			boolean gefunden = false;
			if (!gefunden) {
			  // Both subtrees are searched first, but a match at this node replaces any match
			  // found below it.
			  k = linkerNachfolger.inorderSuche(g);
			  if (k == null)
			     k = rechterNachfolger.inorderSuche(g);
			  if (g.symbol.equals(daten.symbol)) {
			  	 k = this;
			  	 gefunden = true;
				 System.out.println("gefunden Knoten = " + k.getDaten().symbol);
			  }
			}
			return k;
	    }
	    
		/**************************************************************
		 * tiefeGeben
		 **************************************************************/
		public int tiefeGeben(int suchSchluessel) {
			 return -1;
	    }
		
		public String toString() {
			 if ( daten != null )
				   return daten.toString();
				  else
			       return "null";  
		 }
	}

}
