package jalnobex.bdparser.token;

import java.math.BigDecimal;

/**
 * Number token, i.e. a number somewhere in the term as string.
 */
public class NumberToken implements Token {

  private final BigDecimal bd;

  /**
   * Non-null is checked only when assertions are enabled (java -ea).
   */
  public NumberToken(BigDecimal bigDecimal) {
    assert bigDecimal != null;
    this.bd = bigDecimal;
  }

  public BigDecimal getNumber() {
    return bd;
  }
}
