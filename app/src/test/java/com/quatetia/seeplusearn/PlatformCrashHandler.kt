package com.quatetia.seeplusearn

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * The platform's part of uncaught exceptions, registered with surefire (app/pom.xml). On a device the platform installs
 * its default handler before the app starts, App installs CrashHandler once per process, and CrashHandler hands each
 * crash on to the platform's handler. Here one JVM runs every test and each test's App installs CrashHandler again, so
 * before and after each test this puts the platform's handler back: no test's CrashHandler hands on to itself, and a
 * call that a test left in flight, failing once its package manager is gone, only prints here.
 */
class PlatformCrashHandler : RunListener() {
    private val platform = Thread.UncaughtExceptionHandler { thread, e -> System.err.println("uncaught in ${thread.name}: $e") }

    override fun testStarted(description: Description) = Thread.setDefaultUncaughtExceptionHandler(platform)

    override fun testFinished(description: Description) = Thread.setDefaultUncaughtExceptionHandler(platform)
}
