package jalnobex.bdparser;

import java.math.BigDecimal;
import java.util.List;

import jalnobex.bdparser.token.Function;
import jalnobex.bdparser.token.Operation;
import jalnobex.bdparser.token.Token;

/**
 * This class translates the original string or terms to lists of tokens.
 */
public interface Tokenizer {

  /**
   * Translates the String representation of a term into a list of tokens.
   *
   * @param term Term as the user entered it
   * @return A list of tokens
   */
  public List<Token> tokenize(String term);

  /**
   * Adds a new operation to the Tokenizer.
   *
   * @param operation
   */
  public void addOperation(Operation operation);

  /**
   * Adds a new function to the Tokenizer.
   *
   * @param function
   */
  public void addFunction(Function function);

  /**
   * Adds a new Constant to the Tokenizer.
   *
   * @param name
   * @param value
   */
  public void addConstant(String name, BigDecimal value);

}
