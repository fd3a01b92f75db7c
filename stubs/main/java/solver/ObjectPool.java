/* Stand-in for library-internal code that only dead, merged library code in ProductDao/TimerDao refers to. */
package solver;

import androidx.core.util.Pools;

public class ObjectPool extends Pools.SimplePool<Object> {
    // kind only told the merged library classes apart; the pool ignores it.
    public ObjectPool(int maxPoolSize, int kind) {
        super(maxPoolSize);
    }
}
