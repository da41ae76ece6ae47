/*
 * Lets one ComponentFactory class serve several Firebase components by choosing its behaviour from
 * an integer reference. The shared constants below each fix a reference, so a component can be
 * registered with a constant instead of a separate factory class. Each call to create switches on
 * the reference, calls the matching static method on a registrar class with the container, and
 * returns that result.
 */
package registrars;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

public final class RegistrarFactory implements ComponentFactory {
    /**
     * The instances keep no state other than reference, so each constant can be reused for every
     * create call.
     */
    public static final RegistrarFactory ABT = new RegistrarFactory(0);
    public static final RegistrarFactory EXECUTORS_FIRST = new RegistrarFactory(1);
    public static final RegistrarFactory EXECUTORS_SECOND = new RegistrarFactory(2);
    public static final RegistrarFactory EXECUTORS_THIRD = new RegistrarFactory(3);
    public static final RegistrarFactory EXECUTORS_FOURTH = new RegistrarFactory(4);
    public static final RegistrarFactory TRANSPORT = new RegistrarFactory(5);
    public static final RegistrarFactory INSTALLATIONS = new RegistrarFactory(6);
    public static final RegistrarFactory MESSAGING = new RegistrarFactory(7);
    public static final RegistrarFactory USER_AGENT = new RegistrarFactory(8);
    public static final RegistrarFactory REMOTE_CONFIG = new RegistrarFactory(9);
    /**
     * The reference is set once and selects the branch taken in create.
     */
    public final int reference;
    public RegistrarFactory(int referenceId) {
        reference = referenceId;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        // For example, ABT has reference 0 and calls AbtRegistrar.a. EXECUTORS_FIRST through
        // EXECUTORS_FOURTH use references 1 to 4 and call four different ExecutorsRegistrar
        // methods.
        switch (reference) {
            case 0:
                return AbtRegistrar.a(componentContainer);
            case 1:
                return ExecutorsRegistrar.h(componentContainer);
            case 2:
                return ExecutorsRegistrar.a(componentContainer);
            case 3:
                return ExecutorsRegistrar.f(componentContainer);
            case 4:
                return ExecutorsRegistrar.e(componentContainer);
            case 5:
                return TransportRegistrar.a(componentContainer);
            case 6:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            case 7:
                return FirebaseMessagingRegistrar.a(componentContainer);
            case 8:
                return DefaultUserAgentPublisher.a(componentContainer);
            // Reference 9 ends up here, and so does any value outside 0 to 8, including negatives,
            // so an unknown reference still calls RemoteConfigRegistrar.a.
            default:
                return RemoteConfigRegistrar.a(componentContainer);
        }
    }
}
