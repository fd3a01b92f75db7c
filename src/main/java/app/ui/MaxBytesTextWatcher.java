/*
 * Caps an EditText at 16 UTF-8 bytes by trimming its final character after each edit.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;

public final class MaxBytesTextWatcher implements TextWatcher {
    public final EditText editText;
    public MaxBytesTextWatcher(EditText et) {
        editText = et;
    }
    @Override
    public final void afterTextChanged(Editable s) {
        // 超过 16 个 UTF-8 字节时删去最后一个字符
        if (s.toString().getBytes(StandardCharsets.UTF_8).length > 16) {
            // Only the last character is removed, wherever the edit was made. setText fires this
            // watcher again, so trimming repeats until the text fits: six 3-byte characters (18
            // bytes) lose one and end at 15 bytes.
            CharSequence c = s.toString().substring(0, s.length() - 1);
            editText.setText(c);
            editText.setSelection(editText.getText().length());
        }
    }
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
