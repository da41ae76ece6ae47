/*
 * Checks that each RegistrarFactory constant, and an instance built from a plain number, creates
 * the Firebase registrar it is tied to. The four executor constants must hand back the shared
 * ExecutorsRegistrar objects themselves, so those are compared by identity. For the other
 * constants only the class of the result is checked.
 */
package registrars

import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.platforminfo.DefaultUserAgentPublisher
import com.google.firebase.remoteconfig.RemoteConfigRegistrar
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class RegistrarFactoryTest {
    /**
     * The container answers null for every type, so creating any registrar must succeed without a
     * real dependency.
     */
    private val container = object : ComponentContainer {
        override fun <T> get(type: Class<T>): T? = null
    }

    @Test
    fun eachReferenceReachesItsRegistrar() {
        assertTrue(RegistrarFactory.ABT.create(container) is AbtRegistrar)
        assertSame(ExecutorsRegistrar.BACKGROUND, RegistrarFactory.EXECUTORS_FIRST.create(container))
        assertSame(ExecutorsRegistrar.LITE, RegistrarFactory.EXECUTORS_SECOND.create(container))
        assertSame(ExecutorsRegistrar.BLOCKING, RegistrarFactory.EXECUTORS_THIRD.create(container))
        assertSame(ExecutorsRegistrar.UI, RegistrarFactory.EXECUTORS_FOURTH.create(container))
        assertTrue(RegistrarFactory.TRANSPORT.create(container) is TransportRegistrar)
        assertTrue(RegistrarFactory.INSTALLATIONS.create(container) is FirebaseInstallationsRegistrar)
        assertTrue(RegistrarFactory.MESSAGING.create(container) is FirebaseMessagingRegistrar)
        assertTrue(RegistrarFactory.USER_AGENT.create(container) is DefaultUserAgentPublisher)
        assertTrue(RegistrarFactory.REMOTE_CONFIG.create(container) is RemoteConfigRegistrar)
        // An instance made from the number 42 also yields a remote-config registrar.
        assertTrue(RegistrarFactory(42).create(container) is RemoteConfigRegistrar)
        // The messaging registrar keeps the very container it was created with, not a copy.
        assertSame(container, (RegistrarFactory.MESSAGING.create(container) as FirebaseMessagingRegistrar).container)
    }
}
