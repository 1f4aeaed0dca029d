/*
 * Base data-binding class for the member settings screen. It holds the title, delete-account text,
 * back and copy buttons, login icon and text, and three layouts, plus the member data variable. A
 * subclass implements setMemberData, and the static inflate builds the concrete binding from the
 * member settings layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.galmebex.news.R;
import com.galmebex.tools.snslogin.member.WebMemberData;

public abstract class MemberInfoBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final ImageButton backButton;
    public final LinearLayout accountBindingLayout;
    public final ImageView copyButton;
    public final TextView deleteAccountView;
    public final RelativeLayout logoutLayout;
    /**
     * Set through the subclass's setMemberData, which also marks it dirty and schedules a rebind.
     */
    public WebMemberData memberData;
    public final ImageView loginIconView;
    public final TextView loginTextView;
    public final RelativeLayout topLayout;
    public final TextView titleView;

    public abstract void setMemberData(WebMemberData memberData);

    /**
     * Parameters are renamed as they are stored: contentTitle becomes titleView, logRel becomes
     * topLayout, logOut becomes logoutLayout and bindAccLayout becomes accountBindingLayout.
     */
    public MemberInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView contentTitle, TextView deleteAccount, ImageButton back, ImageView copy, ImageView loginview, TextView txtlog, RelativeLayout logRel, RelativeLayout logOut, LinearLayout bindAccLayout) {
        super(bindingComponent, root, 0);
        this.titleView = contentTitle;
        this.deleteAccountView = deleteAccount;
        this.backButton = back;
        this.copyButton = copy;
        this.loginIconView = loginview;
        this.loginTextView = txtlog;
        this.topLayout = logRel;
        this.logoutLayout = logOut;
        this.accountBindingLayout = bindAccLayout;
    }

    /**
     * DataBindingUtil picks the binding class generated for this layout. The attachToParent flag
     * follows LayoutInflater rules.
     */
    public static MemberInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_member_for_setting, parent, attachToParent);
    }
}
