/* Stand-in for library-internal code that only dead, merged library code in MultiClickListener refers to. */
package s2;

import android.widget.EditText;

public class d_2 {
    public EditText i;

    public void q() {
    }
}
