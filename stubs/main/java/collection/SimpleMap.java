/* Stand-in for library-internal code that only dead, merged library code in ProductDao refers to. */
package collection;

import androidx.collection.SimpleArrayMap;

public class SimpleMap extends SimpleArrayMap<Object, Object> {
}
