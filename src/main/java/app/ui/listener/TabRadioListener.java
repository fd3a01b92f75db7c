/*
 * Turns the control page's ViewPager to page 0, 1 or 2 when the rb_device, rb_timer or rb_setting
 * radio button is checked.
 */
package app.ui.listener;

import com.tordadex.aifeita.ui.activity.ControlActivity;

/**
 * 标签切换：选中哪个单选按钮就把 ViewPager 翻到对应页面。
 */
public final class TabRadioListener implements android.widget.RadioGroup.OnCheckedChangeListener {

    public final ControlActivity activity;

    public TabRadioListener(ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
        if (checkedId == com.tordadex.aifeita.R.id.rb_device) {
            activity.binding.viewPager.setCurrentItem(0);
            return;
        }
        if (checkedId == com.tordadex.aifeita.R.id.rb_timer) {
            activity.binding.viewPager.setCurrentItem(1);
            return;
        }
        // Any other checked id, including -1 when the group is cleared, leaves the current page
        // unchanged.
        if (checkedId == com.tordadex.aifeita.R.id.rb_setting) {
            activity.binding.viewPager.setCurrentItem(2);
            return;
        }
    }
}
