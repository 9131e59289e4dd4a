/*
 * Runs HomeScreenLaunch through JUnit from a main method and prints each failure's stack trace. It
 * exits with 0 on success and 1 otherwise, so a shell can test the result.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the app outside mvn test: Robolectric is the host, so HomeScreenLaunch runs under JUnit.
 * mvn -q test-compile exec:exec@start
 */
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(HomeScreenLaunch.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
