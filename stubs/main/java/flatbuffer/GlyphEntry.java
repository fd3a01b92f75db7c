/* Stand-in for library-internal code that only dead, merged library code in TimerDao refers to. */
package flatbuffer;

public class GlyphEntry {
    public int position;
    public Object buffer;

    public int fieldOffset(int field) {
        return 0;
    }
}
