/* Stand-in for library-internal code that only dead, merged library code in ProductDao refers to. */
package androidx.fragment.app;

public class i_2 {
}
