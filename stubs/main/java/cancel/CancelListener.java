/* Stand-in for library-internal code that only dead, merged library code in ProductDao refers to. */
package cancel;

public interface CancelListener {
    void onCancel();
}
