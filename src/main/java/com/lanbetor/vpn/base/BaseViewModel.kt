/*
 * Abstract base for view models that also observe lifecycles; onCleared is made public and does
 * nothing.
 */
package com.lanbetor.vpn.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel(), LifecycleObserver {
    private val showDialog = MutableLiveData<Unit>()
    private val hideDialog = MutableLiveData<Unit>()
    public override fun onCleared() {
    }
}
