/*
 * Shows the accounts stored in MemberDBHelper as a list, followed by one extra row for adding an
 * account. Tapping an account returns its email and member_id and finishes. The add row starts
 * AddAccountActivity for a result, and a true addAccount_status reloads the list from the
 * database. The manage button toggles a removal mode on the adapter, whose per-row remove buttons
 * delete by member_id and reload. The activity and adapter share one list instance, which
 * showAccounts refills in place.
 */
package com.galmebex.tools.snslogin.page;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin.member.MemberData;
import com.galmebex.tools.snslogin.sqlite.MemberDBHelper;
import com.galmebex.tools.snslogin.view.SnsloginBaseActivity;

import java.util.ArrayList;

public class SelectAccountActivity extends SnsloginBaseActivity {
    /**
     * Sent as the result code for every result this activity sets, whether or not an account was
     * chosen. ADD_ACCOUNT_RETURN is the request code used when starting AddAccountActivity.
     */
    int SELECT_ACCOUNT_RETURN = 999;
    int ADD_ACCOUNT_RETURN = 998;
    ListView accountListView;
    ImageButton imgBtn_back;
    AccountAdapter mAccountAdapter;
    /**
     * The same instance is given to AccountAdapter, so it must be mutated rather than reassigned
     * for the list to follow changes.
     */
    ArrayList<MemberData> memberDataList;
    /**
     * Set only when an account row is tapped. Otherwise finishWithResult returns it as null.
     */
    String selectAccount;
    Button icon_manage;
    boolean manage_status;
    String siteName;
    int browser_color;
    String last_app;
    String AWS_Cognito_ID;

    public void initView() {
        accountListView      =(ListView)findViewById(R.id.accountListView);
        imgBtn_back          =(ImageButton)findViewById(R.id.imgBtn_back);
        imgBtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        icon_manage          = (Button)findViewById(R.id.icon_manage);


        icon_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is ignored when no adapter exists, which is the case when the
                // database returned a null list.
                if (mAccountAdapter != null) {
                    // The button label and the adapter's remove mode flip together. The adapter
                    // then redraws every row to show or hide its remove button.
                    manage_status = !manage_status;
                    if (manage_status) {
                        icon_manage.setText(R.string.member_udn_account_manager_title_cancel);
                    } else {
                        icon_manage.setText(R.string.member_udn_account_manager_title);
                    }
                    mAccountAdapter.setRemoveStatus(manage_status);
                    mAccountAdapter.notifyDataSetChanged();
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ADD_ACCOUNT_RETURN) {
            if (data != null && data.getExtras().getBoolean("addAccount_status")) {
                showAccounts();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this precedes
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }setContentView(R.layout.activity_selectaccount);
        // Must follow setContentView, because initView looks up views in that layout.
        initView();

        if(getIntent().getExtras() != null)
        {
            siteName             = getIntent().getExtras().getString("siteName");
            last_app             = getIntent().getExtras().getString("last_app");
            browser_color        = getIntent().getExtras().getInt("browser_color");
            AWS_Cognito_ID       = getIntent().getExtras().getString("AWS_Cognito_ID");
        }


        manage_status = false;

        // try-with-resources closes the helper as soon as the list is read.
        try (MemberDBHelper db = new MemberDBHelper(this)) {
            memberDataList = db.getAllData();
        }
        if (memberDataList!=null){
            mAccountAdapter = new AccountAdapter(memberDataList, false);
            accountListView.setAdapter(mAccountAdapter);
        }
        setupBackHandler();
    }

    /** Lists the stored accounts again (after one was added or removed). */
    private void showAccounts() {
        // Clears and refills the existing list instead of assigning a new one, because the adapter
        // keeps a reference to this instance.
        memberDataList.clear();
        try (MemberDBHelper db = new MemberDBHelper(this)) {
            memberDataList.addAll(db.getAllData());
        }
        mAccountAdapter.notifyDataSetChanged();
    }

    private void setupBackHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                try {
                    finishWithResult();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void finishWithResult(){
        Intent intent = new Intent();
        intent.putExtra("selectAccount", selectAccount);
        // An empty or missing list yields a result with no intent, so the caller receives no
        // selectAccount extra at all.
        if (memberDataList != null && memberDataList.size() != 0) {
            setResult(SELECT_ACCOUNT_RETURN, intent);
        } else {
            setResult(SELECT_ACCOUNT_RETURN, null);
        }
        finish();
        // The exit slide applies on this path only. Finishing by tapping an account row skips it.
        overridePendingTransition(R.anim.nomove, R.anim.slide_left_to_right);
    }

    public class AccountAdapter extends BaseAdapter {
        ArrayList<MemberData> memberDataList;
        boolean account_remove_status;

        public AccountAdapter(ArrayList< MemberData > memberDataList, boolean remove_status) {
            this.memberDataList             = memberDataList;
            this.account_remove_status      = remove_status;
        }

        public int getCount() {
            // Adds one row for the add-account entry. For example, 3 accounts give 4 rows:
            // positions 0 to 2 are accounts and position 3 is the add row.
            return this.memberDataList.size() + 1;
        }

        @Override
        public MemberData getItem(int position) {
            return this.memberDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.account_adapter, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.account_layout         = convertView.findViewById(R.id.account_layout);
                viewHolder.account_icon           = convertView.findViewById(R.id.account_icon);
                viewHolder.account_email          = convertView.findViewById(R.id.account_email);
                viewHolder.account_check          = convertView.findViewById(R.id.account_check);
                viewHolder.account_add            = convertView.findViewById(R.id.account_add);
                viewHolder.account_remove         = convertView.findViewById(R.id.account_remove);
                convertView.setTag(viewHolder);

            } else {
                // Rows are recycled between both kinds, so each branch sets the icon, add and
                // remove visibility and reattaches the click listener itself.
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Any position below the list size is an account row. A position equal to the size is
            // the trailing add row.
            if (position != memberDataList.size()) {
                viewHolder.account_icon.setVisibility(View.VISIBLE);
                viewHolder.account_add.setVisibility(View.GONE);
                viewHolder.account_email.setText(memberDataList.get(position).getEmail());
                viewHolder.account_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Also stored in the field, then returned at once together with member_id,
                        // without the exit animation.
                        selectAccount   = memberDataList.get(position).getEmail();
                        String member_id = memberDataList.get(position).getMember_id();

                        Intent intent = new Intent();
                        intent.putExtra("selectAccount", selectAccount);
                        intent.putExtra("member_id", member_id);
                        setResult(SELECT_ACCOUNT_RETURN, intent);
                        finish();
                    }
                });

                if (memberDataList.get(position).getEmail() != null) {
                    // The icon shows the email's first character in upper case.
                    viewHolder.account_icon.setText(memberDataList.get(position).getEmail().substring(0, 1).toUpperCase());
                }

                // In manage mode each account row shows a remove button that deletes by that row's
                // member_id. Outside manage mode the button is hidden.
                if (account_remove_status) {
                    viewHolder.account_remove.setVisibility(View.VISIBLE);
                    viewHolder.account_remove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeAccount(memberDataList.get(position).getMember_id());
                        }

                    });
                } else {
                    viewHolder.account_remove.setVisibility(View.GONE);
                }

                // Background colours cycle every four rows. For example, position 5 gives 5 % 4 =
                // 1, which selects color2. Default cannot occur for non-negative positions.
                switch (position % 4) {
                    case 0:
                        viewHolder.account_icon.setBackgroundResource(R.drawable.icon_account_color1);
                        break;
                    case 1:
                        viewHolder.account_icon.setBackgroundResource(R.drawable.icon_account_color2);
                        break;
                    case 2:
                        viewHolder.account_icon.setBackgroundResource(R.drawable.icon_account_color3);
                        break;
                    case 3:
                        viewHolder.account_icon.setBackgroundResource(R.drawable.icon_account_color4);
                        break;
                    default:
                        viewHolder.account_icon.setBackgroundResource(R.drawable.icon_account_color4);
                        break;

                }
            } else {
                // INVISIBLE keeps the icon's space, so the add row's text lines up with the
                // account rows. The remove button stays hidden even in manage mode.
                viewHolder.account_icon.setVisibility(View.INVISIBLE);
                viewHolder.account_add.setVisibility(View.VISIBLE);
                viewHolder.account_remove.setVisibility(View.GONE);
                viewHolder.account_email.setText(R.string.member_udn_account_manager_addition);
                viewHolder.account_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(SelectAccountActivity.this, AddAccountActivity.class);
                        intent.putExtra("siteName"              , siteName);
                        intent.putExtra("last_app"              , last_app);
                        intent.putExtra("browser_color"         , browser_color);
                        // Forwards the extras this activity received in onCreate, so
                        // AddAccountActivity gets the same site and browser context.
                        intent.putExtra("AWS_Cognito_ID"        , AWS_Cognito_ID);

                        ActivityOptions options = ActivityOptions.makeCustomAnimation(SelectAccountActivity.this, R.anim.slide_bottom_to_top, R.anim.nomove);
                        startActivityForResult(intent, ADD_ACCOUNT_RETURN, options.toBundle());
                    }
                });
            }

            return convertView;
        }

        /**
         * Only stores the flag, so the caller must call notifyDataSetChanged for rows to redraw.
         */
        public void setRemoveStatus(boolean account_remove_status) {
            this.account_remove_status      = account_remove_status;
        }

        public class ViewHolder {
            RelativeLayout account_layout;
            TextView account_icon;
            TextView account_email;
            ImageView account_check;
            ImageView account_add;
            Button account_remove;
        }


    }

    /**
     * Deletes the account, then reloads the shared list and refreshes the adapter. Manage mode
     * stays on, so further removals can follow.
     */
    public void removeAccount(String member_id) {
        try (MemberDBHelper db = new MemberDBHelper(this)) {
            db.deleteData(member_id);
        }
        showAccounts();
    }
}
