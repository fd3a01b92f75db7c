/* Stand-in for library-internal code that only dead, merged library code in MultiClickListener refers to. */
package s2;

import android.widget.EditText;

public class v_2 {
    public EditText f;

    public void q() {
    }
}
