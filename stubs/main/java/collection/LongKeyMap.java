/* Stand-in for library-internal code that only dead, merged library code in TimerDao refers to. */
package collection;

import androidx.collection.LongSparseArray;

public class LongKeyMap extends LongSparseArray<Object> {
}
