/*
 * ViewModel holding a VelleNoRepository and one MutableLiveData exposed under two fields,
 * mutableState and state. Values set through either field reach observers of both.
 */
package app.velleno;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import data.history.VelleNoRepository;

public final class ProductViewModel extends ViewModel {
    public final VelleNoRepository repository;
    public final MutableLiveData mutableState;
    public final MutableLiveData state;

    public ProductViewModel(VelleNoRepository velleNoRepository) {
        this.repository = velleNoRepository;
        MutableLiveData liveData = new MutableLiveData();
        this.mutableState = liveData;
        this.state = liveData;
    }
}
