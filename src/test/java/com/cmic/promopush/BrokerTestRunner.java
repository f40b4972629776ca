/*
 * RobolectricTestRunner that changes only the class-loading setup for each test method. Every
 * other Robolectric setting comes from the default config.
 */
package com.cmic.promopush;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner that loads the in-process MQTT broker (Moquette, with its Netty) outside the
 * Android sandbox, as a plain JVM library.
 */
public class BrokerTestRunner extends RobolectricTestRunner {

    public BrokerTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starting from the default config keeps its rules, and only io.moquette is added to the
        // packages left uninstrumented.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("io.moquette")
                .build();
    }
}
