package com.galmebex.tools.snslogin.viewmodel;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

/**
 * The title bar of the member pages: on a tablet ("table") the title sits right of the view
 * titleRightOfRid (the close button), on a phone it is centred.
 */
public class MemberPageBarViewModel {
    private boolean table;
    private int titleRightOfRid;

    public boolean isTable() {
        return table;
    }

    public void setTable(boolean table) {
        this.table = table;
    }

    public int getTitleRightOfRid() {
        return titleRightOfRid;
    }

    public void setTitleRightOfRid(int titleRightOfRid) {
        this.titleRightOfRid = titleRightOfRid;
    }

    /**
     * The close button leaves the member pages.
     */
    public void onClose(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    @BindingAdapter({"titleRightOfRid", "table"})
    public static void initBarTitle(TextView title, int titleRightOfRid, boolean table) {
        ViewGroup.LayoutParams params = title.getLayoutParams();
        if (!(params instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams rules = (RelativeLayout.LayoutParams) params;
        if (table && titleRightOfRid != 0) {
            rules.removeRule(RelativeLayout.CENTER_IN_PARENT);
            rules.addRule(RelativeLayout.RIGHT_OF, titleRightOfRid);
            rules.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            rules.removeRule(RelativeLayout.RIGHT_OF);
            rules.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        title.setLayoutParams(rules);
    }
}
