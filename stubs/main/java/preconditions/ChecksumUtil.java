/* Stand-in for library-internal code that only dead, merged library code in EmojiMetadataRepo refers to. */
package preconditions;

import androidx.core.util.Preconditions;

public final class ChecksumUtil {
    public static void check(String message, boolean expression) {
        Preconditions.checkArgument(expression, message);
    }
}
