/* Stand-in for library-internal code that only dead, merged library code in SwipeCallback refers to. */
package views;

import java.util.WeakHashMap;

public final class ViewHelper {
    public static final WeakHashMap cache = new WeakHashMap();
}
