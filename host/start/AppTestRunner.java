package start;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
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

    /** Each test begins as a new process would: see AppHost.newProcess and processEnded (the sandbox's own copy). */
    @Override
    protected HelperTestRunner getHelperTestRunner(Class<?> bootstrappedTestClass) {
        try {
            return new HelperTestRunner(bootstrappedTestClass) {
                @Override
                protected Statement methodInvoker(FrameworkMethod method, Object test) {
                    Statement invoke = super.methodInvoker(method, test);
                    return new Statement() {
                        @Override
                        public void evaluate() throws Throwable {
                            Class<?> host = bootstrappedTestClass.getClassLoader().loadClass(AppHost.class.getName());
                            java.lang.reflect.Method newProcess = host.getDeclaredMethod("newProcess");
                            java.lang.reflect.Method ended = host.getDeclaredMethod("processEnded");
                            newProcess.setAccessible(true);
                            ended.setAccessible(true);
                            newProcess.invoke(null);
                            try {
                                invoke.evaluate();
                            } finally {
                                ended.invoke(null);
                            }
                        }
                    };
                }
            };
        } catch (InitializationError e) {
            throw new IllegalStateException(e);
        }
    }

    /** Tests reach the server's state directly: its classes stay in the JVM's own class loader. */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.server")
                .build();
    }
}
