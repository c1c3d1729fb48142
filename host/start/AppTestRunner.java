package start;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import standin.server.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server: starts the server once per JVM, outside the sandbox,
 * on a free loopback port, and points the app's host setting ({@code app.host}) at it, unless one is set already.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static {
        if (System.getProperty("app.host") == null) {
            StandInServer server = StandInServer.start(0);
            System.setProperty("app.host", server.url());
            System.getProperties().put(StandInServer.class.getName(), server);
        }
    }

    /**
     * The stand-in server this runner started (null when app.host named another one). It is kept in the system
     * properties, which the sandbox shares, as the sandbox has its own copy of this class.
     */
    public static StandInServer server() {
        return (StandInServer) System.getProperties().get(StandInServer.class.getName());
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** Tests reach the server's state directly: its classes stay in the JVM's own class loader. */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.server")
                .build();
    }
}
