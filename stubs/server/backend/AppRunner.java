/* Part of the app's host on these machines (Robolectric), not of the app: the runner of the tests and the start
 * command. Its sandbox takes all of org.apache.http from the app's httpclient, as a phone's platform gives the whole
 * Apache HTTP client; android-all holds only a few legacy classes of it (SSLSocketFactory among them), which
 * break the client's HTTPS requests. */
package backend;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class AppRunner extends RobolectricTestRunner {

	public AppRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.").build();
	}
}
