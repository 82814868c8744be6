package jalnobex.bdparser.token;

/**
 * A Token is a tiny piece of information that is produced when a term is parsed. Basically, a term
 * is a sequence of tokens that describe the term and it's intermediary results.
 */
public interface Token {
}
