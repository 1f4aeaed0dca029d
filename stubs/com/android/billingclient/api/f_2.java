package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a renamed internal of the Play Billing library: the parameters of a billing flow
 * (used by app.dispatch3.GenericWorker's billing-flow kinds, which the program does not construct):
 * a, whether the first product names its package; b, the subscription update parameters; c, the
 * products; d, the old purchases.
 */
public class f_2 {
    public boolean a;
    public Object b;
    public List<?> c;
    public ArrayList<Object> d;
}
