/*
 * Click handler with two behaviours chosen by mode. Modes 0 and 1 launch VerifyActivity with
 * phone, email, site "2", cas_id and an isOfficial flag, and expect a result under request code
 * 1010. Any other mode, as set by the (View, String) constructor, finds a public method of the
 * given name taking a View along the view's context chain. It caches that method on the first
 * click and invokes it reflectively, as android:onClick does.
 */
package app.news.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.galmebex.tools.snslogin.verify.VerifyActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ViewClickHandler implements View.OnClickListener
{
    /**
     * Holds the phone number in modes 0 and 1, and the method name in the reflective mode.
     */
    public final String phone;
    /**
     * In the reflective mode, value caches the resolved Method and target holds the Context that
     * owns it. Both start null, so the lookup runs only on the first click.
     */
    public Object value;
    public Object target;
    public final int mode;
    public final KeyEvent.Callback host;

    /**
     * host must be an Activity, since modes 0 and 1 cast it back to one.
     */
    public ViewClickHandler(int mode, String phone, String email, String casId, Activity context)
    {
        this.mode = mode;
        host = context;
        this.phone = phone;
        value = email;
        target = casId;
    }

    /**
     * Mode 2 selects the reflective path, with value and target starting null.
     */
    public ViewClickHandler(View view, String methodName)
    {
        mode = 2;
        host = view;
        phone = methodName;
    }

    @Override
    public final void onClick(View v)
    {
        switch (mode)
        {
            case 0:
            case 1:
                Intent intent = new Intent();
                intent.setClass((Activity) host, VerifyActivity.class);
                Bundle bdl = new Bundle();
                bdl.putString("phone", phone);
                bdl.putString("email", (String) value);
                bdl.putString("site", "2");
                bdl.putString("cas_id", (String) target);
                bdl.putBoolean("isOfficial", true);
                intent.putExtras(bdl);
                ((Activity) host).startActivityForResult(intent, 1010);
                break;
            default:
                View view = (View) host;
                if (value == null)
                {
                    Context context = view.getContext();
                    // Walks from the view's context through each ContextWrapper's base until a
                    // non-restricted context has the method. For example, a view inside a
                    // ContextThemeWrapper around an Activity: the wrapper lacks the method, so the
                    // loop unwraps to the Activity and finds it there.
                    while (context != null)
                    {
                        try
                        {
                            if (!context.isRestricted())
                            {
                                // getMethod sees only public methods, inherited ones included, so
                                // a private handler is never found and leads to the exception
                                // below.
                                Method method = context.getClass().getMethod(phone, View.class);
                                if (method != null)
                                {
                                    value = method;
                                    target = context;
                                    break;
                                }
                            }
                        }
                        catch (NoSuchMethodException ignored)
                        {
                        }

                        if (context instanceof ContextWrapper)
                        {
                            context = ((ContextWrapper) context).getBaseContext();
                        }
                        else
                        {
                            context = null;
                        }
                    }
                    // The loop ends with a non-null context only through the break, so null here
                    // means no context in the chain matched.
                    if (context == null)
                    {
                        int id = view.getId();
                        // When the view has an id, its resource entry name makes the message point
                        // at the exact view.
                        String idText = id == View.NO_ID ? "" : " with id '" + view.getContext().getResources().getResourceEntryName(id) + "'";
                        throw new IllegalStateException("Could not find method " + phone + "(View) in a parent or ancestor Context for android:onClick " + "attribute defined on view " + view.getClass() + idText);
                    }
                }

                // Now we call the method
                try
                {
                    ((Method) value).invoke((Context) target, v);
                }
                catch (IllegalAccessException e)
                {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
                }
                catch (InvocationTargetException e)
                {
                    // An exception thrown inside the handler arrives wrapped in
                    // InvocationTargetException and is rethrown with it as the cause.
                    throw new IllegalStateException("Could not execute method for android:onClick", e);
                }
        }
    }
}
