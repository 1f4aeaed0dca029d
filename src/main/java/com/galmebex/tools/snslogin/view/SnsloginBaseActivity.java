package com.galmebex.tools.snslogin.view;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the login module's own screens (add, select and verify account, register, forgot
 * password).
 */
public class SnsloginBaseActivity extends AppCompatActivity {
}
