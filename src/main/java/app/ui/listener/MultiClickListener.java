/*
 * Routes a click to one of several targets, with actionId choosing the branch and target cast to a
 * different type in each branch. Branch 0 triggers back navigation on a ControlActivity. The other
 * branches act on the cast objects through their own members.
 */
package app.ui.listener;

import com.tordadex.aifeita.ui.activity.ControlActivity;

/**
 * 按钮点击逻辑分发器：负责把视图点击统一路由到对应页面/控制器。
 */
public final class MultiClickListener implements android.view.View.OnClickListener {

    public final int actionId;
    public final Object target;

    public MultiClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (actionId) {
            case 0:
                ((ControlActivity) target).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 1:
                ((com.google.android.material.datepicker.m_2) target).L();
                throw null;
            case 2: {
                s2.d_2 dialog = (s2.d_2) target;
                // When i is not null, its text is cleared in place and then q runs. When i is
                // null, nothing happens.
                if (dialog.i != null) {
                    android.text.Editable text = dialog.i.getText();
                    if (text != null) {
                        text.clear();
                    }
                    dialog.q();
                }
                break;
            }
            case 3:
                ((s2.k_2) target).u();
                break;
            default: {
                s2.v_2 dialog = (s2.v_2) target;
                if (dialog.f != null) {
                    // The selection end is read before the toggle and set again afterwards. A
                    // negative value, which means there is no selection, is not restored.
                    int selectionEnd = dialog.f.getSelectionEnd();
                    // Only a PasswordTransformationMethod counts as hidden. Any other method,
                    // including null, switches the field to masked.
                    boolean passwordHidden = dialog.f != null && dialog.f.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod;
                    if (passwordHidden) {
                        dialog.f.setTransformationMethod(null);
                    } else {
                        dialog.f.setTransformationMethod(android.text.method.PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        dialog.f.setSelection(selectionEnd);
                    }
                    dialog.q();
                }
                break;
            }
        }
    }
}
