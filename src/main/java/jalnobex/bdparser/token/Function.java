package jalnobex.bdparser.token;

/**
 * Function token, i.e. a function such as sin or ln somewhere in the term.
 */
public class Function implements Token {
}
