package jalnobex.bdparser.token;

/**
 * Operation token, i.e. an operator such as + or * somewhere in the term.
 */
public class Operation implements Token {
}
