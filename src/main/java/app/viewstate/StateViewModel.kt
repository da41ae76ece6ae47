/*
 * Holds a nullable connection state that survives its owner's configuration changes.
 */
package app.viewstate

import androidx.lifecycle.ViewModel
import app.connection.ConnectionStateHolder

class StateViewModel : ViewModel() {
    @kotlin.jvm.JvmField var state: ConnectionStateHolder? = null
}
