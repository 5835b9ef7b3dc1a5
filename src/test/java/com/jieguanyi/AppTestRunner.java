/*
 * Runs tests under Robolectric with one change to class loading. For each test method,
 * createClassLoaderConfig copies the default instrumentation configuration and tells it not to
 * acquire the org.apache.http package, so those classes come from the test classpath.
 */
package com.jieguanyi;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The runner of every Robolectric test: the app's org.apache.http classes (httpclient 4.5) are
 * loaded as they are, not the old copies inside android-all.
 */
public class AppTestRunner extends RobolectricTestRunner {
	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.build();
	}
}
