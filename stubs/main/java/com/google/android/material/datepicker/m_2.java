/* Stand-in for library-internal code that only dead, merged library code in MultiClickListener refers to. */
package com.google.android.material.datepicker;

public class m_2 {
    public void L() {
    }
}
