/* Stand-in for library-internal code that only dead, merged library code in TimerDao refers to. */
package androidx.emoji2.text;

public class v_2 {
    public v_2(int size) {
    }

    public void a(q_2 metadata, int start, int end) {
    }
}
