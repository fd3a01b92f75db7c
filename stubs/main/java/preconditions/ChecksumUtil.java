/* Stand-in for library-internal code that only dead, merged library code in TimerDao refers to. */
package preconditions;

import androidx.core.util.Preconditions;

public final class ChecksumUtil {
    public static void check(String message, boolean expression) {
        Preconditions.checkArgument(expression, message);
    }
}
