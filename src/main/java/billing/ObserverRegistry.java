/*
 * Registers a MutableLiveData against a billing result code.
 */
package billing;

import androidx.lifecycle.MutableLiveData;

public interface ObserverRegistry {
    void observe(int billingResultCode, MutableLiveData observer);
}
