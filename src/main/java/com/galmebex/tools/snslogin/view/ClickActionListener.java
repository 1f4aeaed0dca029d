/*
 * Routes a click by a fixed action id chosen at construction; only id 0 does anything, passing the
 * clicked view to MemberListActivity.handleLoadingOverlayClick.
 */
package com.galmebex.tools.snslogin.view;

import android.view.View;

public final class ClickActionListener
  implements View.OnClickListener
{
  public final int actionId;
  
  public ClickActionListener(int paramInt)
  {
    this.actionId = paramInt;
  }
  
  private final void dispatchClick(View paramView) {
  }
  
  @Override
  public final void onClick(View paramView)
  {
      switch (actionId) {
          case 0:
              MemberListActivity.handleLoadingOverlayClick(paramView);
              break;
      }
  }
}
