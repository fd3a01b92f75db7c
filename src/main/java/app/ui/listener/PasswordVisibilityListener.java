/*
 * Shows or masks an EditText's characters as a compound button is checked or unchecked, then moves
 * the cursor to the end of the text.
 */
package app.ui.listener;

/**
 * 密码可见切换：勾选时显示明文，否则隐藏，并把光标移到末尾。
 */
public final class PasswordVisibilityListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final int actionId;
    public final android.widget.EditText text;

    public PasswordVisibilityListener(android.widget.EditText text, int actionId) {
        this.actionId = actionId;
        this.text = text;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        // All four branches run the same steps, so actionId has no effect here. Checked uses
        // HideReturnsTransformationMethod, which shows the characters; unchecked masks them with
        // PasswordTransformationMethod.
        switch (actionId) {
            case 0:
                text.setTransformationMethod(isChecked ? android.text.method.HideReturnsTransformationMethod.getInstance()
                        : android.text.method.PasswordTransformationMethod.getInstance());
                // Setting the selection to the text length puts the cursor after the last
                // character, so typing continues at the end after the toggle. In an empty field
                // the cursor goes to 0.
                text.setSelection(text.getText().length());
                break;
            case 1:
                text.setTransformationMethod(isChecked ? android.text.method.HideReturnsTransformationMethod.getInstance()
                        : android.text.method.PasswordTransformationMethod.getInstance());
                text.setSelection(text.getText().length());
                break;
            case 2:
                text.setTransformationMethod(isChecked ? android.text.method.HideReturnsTransformationMethod.getInstance()
                        : android.text.method.PasswordTransformationMethod.getInstance());
                text.setSelection(text.getText().length());
                break;
            default:
                text.setTransformationMethod(isChecked ? android.text.method.HideReturnsTransformationMethod.getInstance()
                        : android.text.method.PasswordTransformationMethod.getInstance());
                text.setSelection(text.getText().length());
                break;
        }
    }
}
