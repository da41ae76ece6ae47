/*
 * A view model with no state of its own, and its onCleared does nothing.
 */
package com.lanbetor.vpn.ui.viewmodel

import com.lanbetor.vpn.base.BaseViewModel

class MainActivityViewModel : BaseViewModel() {

    override fun onCleared() {}
}
