/*
 * Relays clicks: a broadcast whose action is "buttonClicked" is re-sent as a new broadcast with
 * that action, carrying the "from" extra.
 */
package com.galmebex.tools.snslogin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ClickBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        //是否是我们指定的action
        if(action.equals("buttonClicked"))
        {  final String from = intent.getStringExtra("from");
            // Only the action and "from" are carried over, and other extras are dropped.
            Intent intent2=new Intent("buttonClicked");
            //设置意图的附加数据，这里放的是键值对，
            intent2.putExtra("from",from);
            //发送广播
          context.sendBroadcast(intent2);

        }
    }
}
