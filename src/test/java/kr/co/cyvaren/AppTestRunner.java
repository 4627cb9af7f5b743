/*
 * Makes Robolectric leave the listed packages (StubServer, Gson, Moquette, Netty, GreenMail and
 * the mail API) to the ordinary JVM class loader, so their static state, and with it one running
 * server, is shared by every test class instead of being reloaded in each sandbox.
 */
package kr.co.cyvaren;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner with the server stand-in left to the plain JVM, so that one server serves
 * every test class.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from super's configuration, so Robolectric's own settings are kept. Each argument
        // is a name prefix, so the trailing dot in "jakarta." covers every package under it.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.server")
                .doNotAcquirePackage("com.google.gson")
                .doNotAcquirePackage("io.moquette")
                .doNotAcquirePackage("io.netty")
                .doNotAcquirePackage("com.icegreen")
                .doNotAcquirePackage("jakarta.")
                .doNotAcquirePackage("com.sun.mail")
                .build();
    }
}
