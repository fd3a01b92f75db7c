/* Stand-in for library-internal code that only dead, merged library code in EmojiMetadataRepo refers to. */
package solver;

public class Variable {
}
