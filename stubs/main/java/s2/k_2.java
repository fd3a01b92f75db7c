/* Stand-in for library-internal code that only dead, merged library code in MultiClickListener refers to. */
package s2;

public class k_2 {
    public void u() {
    }
}
