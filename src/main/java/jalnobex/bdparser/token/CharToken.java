package jalnobex.bdparser.token;

/**
 * Special character tokens that play a special role in the parsing of a term.
 */
public enum CharToken implements Token {
  /**
   * Fixed markers for grouping and separating; numeric values travel in NumberToken instead.
   */
  OPEN, CLOSE, SEPARATOR
}
