/* Stand-in for library-internal code that only dead, merged library code in ProductDao refers to. */
package androidx.activity;

public class h_2 {
    public static void h(Object value) {
    }
}
