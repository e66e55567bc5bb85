/*
 * Holds the selected item count as LiveData in a ViewModel, so observers see every value the
 * presenter sets.
 */
package com.prirenix.app000005.widget.mediapicker.feature.main.detail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * How many items are selected; the picker fragment's confirm button follows it.
 */
public class MediaPickerViewModel extends ViewModel {
    /**
     * Has no value until the presenter's first set, which happens after loading.
     */
    private final MutableLiveData<Integer> selectedCount = new MutableLiveData<>();

    public MutableLiveData<Integer> getSelectedCount() {
        return selectedCount;
    }
}
