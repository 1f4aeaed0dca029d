/*
 * Fills the member settings screen with fixed labels, the login type name, and the member's
 * account and email. setMemberData sets bit 2, which refreshes only the account and email.
 * invalidateAll sets bit 4, which also reads the static login type from NewsGlobals and writes the
 * labels. executeBindings clears the flags under the lock and adds branch bits as it goes, so each
 * later step runs only on the path chosen for the login type.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmebex.news.R;
import com.galmebex.tools.snslogin.member.WebMemberData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.news.util.NewsGlobals;

public final class MemberProfileBindingImpl extends MemberInfoBinding {
    public static final SparseIntArray viewIds;
    public final TextView accountView;
    public final TextView bindingTextView;
    /**
     * Bit 2 means member data changed and bit 4 means a full refresh. Bits 64 and 32 mean fb or
     * not fb, 16 and 8 mean Line or not Line, and 256 and 128 mean udn or not udn.
     */
    public long dirtyFlags;
    public final TextView emailSecondView;
    public final TextView emailView;
    public final TextView loginTypeLabel;
    public final TextView loginTypeView;

    public MemberProfileBindingImpl(View root) {
        // Twenty slots: indexes 8 to 19 are listed in viewIds, and indexes 0 to 7 are the views
        // this class and its base bind.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 20, null, viewIds));
    }

    private MemberProfileBindingImpl(View root, Object[] bindings) {
        super(null, root, (TextView) bindings[1], (TextView) bindings[18], (ImageButton) bindings[10], (ImageView) bindings[15], (ImageView) bindings[13], (TextView) bindings[14], (RelativeLayout) bindings[0], (RelativeLayout) bindings[17], (LinearLayout) bindings[16]);
        // All bits stay set until invalidateAll, called at the end, replaces them with 4.
        this.dirtyFlags = -1L;
        this.titleView.setTag(null);
        this.accountView = (TextView) bindings[2];
        this.accountView.setTag(null);
        this.bindingTextView = (TextView) bindings[3];
        this.bindingTextView.setTag(null);
        this.emailView = (TextView) bindings[4];
        this.emailView.setTag(null);
        this.loginTypeLabel = (TextView) bindings[5];
        this.loginTypeLabel.setTag(null);
        this.loginTypeView = (TextView) bindings[6];
        this.loginTypeView.setTag(null);
        this.emailSecondView = (TextView) bindings[7];
        this.emailSecondView.setTag(null);
        this.topLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setMemberData(WebMemberData memberData) {
        this.memberData = memberData;
        synchronized (this) {
            // Bit 2 leaves the login type text untouched; that text changes only on bit 4.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        WebMemberData memberData = this.memberData;
        // Bit 4 is set only by invalidateAll, so NewsGlobals.loginType is read on a full refresh
        // and not when member data changes.
        long staticFlags = dirtyFlags & 4L;
        boolean isUdn = false;
        String loginTypeName = null;
        String loginType;
        boolean isFb;
        if (staticFlags != 0) {
            loginType = NewsGlobals.loginType;
            if (loginType != null) {
                isFb = loginType.equals("fb");
            } else {
                isFb = false;
            }
            if (staticFlags != 0) {
                // The branch bit chosen here gates the Line and udn checks below.
                if (isFb) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
        } else {
            isFb = false;
            loginType = null;
        }
        String account;
        String email;
        // With bit 2 or 4 set and member data present, the account and email are read. Otherwise
        // both become null, which clears the views when they are written.
        if ((dirtyFlags & 6) != 0 && memberData != null) {
            account = memberData.getAccount();
            email = memberData.getEmail();
        } else {
            email = null;
            account = null;
        }
        long notFbFlags = dirtyFlags & 32;
        boolean isLine;
        // Runs only on the non-fb path, and loginType is read again from NewsGlobals.
        if (notFbFlags != 0) {
            loginType = NewsGlobals.loginType;
            if (loginType != null) {
                isLine = loginType.equals("Line");
            } else {
                isLine = false;
            }
            if (notFbFlags != 0) {
                if (isLine) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
        } else {
            isLine = false;
        }
        long notLineFlags = dirtyFlags & 8;
        String otherLoginName;
        // Reached only when the login type is neither fb nor Line. Example: "udn" gives the
        // literal udn, while any other value or null gives the google_login string.
        if (notLineFlags != 0) {
            if (loginType != null) {
                isUdn = loginType.equals("udn");
            }
            if (notLineFlags != 0) {
                dirtyFlags |= isUdn ? 256 : 128;
            }
            otherLoginName = isUdn ? "udn" : this.loginTypeView.getResources().getString(R.string.google_login);
        } else {
            otherLoginName = null;
        }
        // On the non-fb path a Line login replaces the name with the line_login string. On the fb
        // path the name is cleared here.
        if ((32 & dirtyFlags) != 0) {
            if (isLine) {
                otherLoginName = this.loginTypeView.getResources().getString(R.string.line_login);
            }
        } else {
            otherLoginName = null;
        }
        long bindStaticFlags = 4 & dirtyFlags;
        if (bindStaticFlags != 0) {
            // Worked cases: "fb" sets 64, skips the Line and udn steps and picks fb_login. "Line"
            // sets 32 and 16, leaves the udn step unrun and picks line_login.
            loginTypeName = isFb ? this.loginTypeView.getResources().getString(R.string.fb_login) : otherLoginName;
        }
        if (bindStaticFlags != 0) {
            // The fixed labels are written only on a full refresh.
            TextViewBindingAdapter.setText(this.titleView, this.titleView.getResources().getString(R.string.vip_member_title));
            TextViewBindingAdapter.setText(this.bindingTextView, this.bindingTextView.getResources().getString(R.string.vip_member_account_binding));
            TextViewBindingAdapter.setText(this.loginTypeLabel, this.loginTypeLabel.getResources().getString(R.string.vip_member_logintype));
            TextViewBindingAdapter.setText(this.loginTypeView, loginTypeName);
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.accountView, account);
            TextViewBindingAdapter.setText(this.emailView, email);
            // The same email text fills two views.
            TextViewBindingAdapter.setText(this.emailSecondView, email);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Id 13 stores nothing: null is accepted, and any other value throws ClassCastException.
        if (13 == variableId) {
            if (variable != null) {
                throw new ClassCastException();
            }
            return true;
        } else if (5 != variableId) {
            return false;
        } else {
            setMemberData((WebMemberData) variable);
            return true;
        }
    }

    static {
        // Ids for slots 8 to 19.
        SparseIntArray ids = new SparseIntArray();
        viewIds = ids;
        ids.put(R.id.content_layout, 8);
        viewIds.put(R.id.contentToolBarLayout, 9);
        viewIds.put(R.id.icon_back, 10);
        viewIds.put(R.id.profile_top_layout, 11);
        viewIds.put(R.id.profile_image_layout, 12);
        viewIds.put(R.id.icon_login, 13);
        viewIds.put(R.id.login_text, 14);
        viewIds.put(R.id.icon_copy, 15);
        viewIds.put(R.id.vip_member_account_binding, 16);
        viewIds.put(R.id.member_logout, 17);
        viewIds.put(R.id.delete_account, 18);
        viewIds.put(R.id.fragment_delet, 19);
    }
}
