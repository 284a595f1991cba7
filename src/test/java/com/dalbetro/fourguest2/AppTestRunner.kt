package com.dalbetro.fourguest2

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric as a phone starts the app: the manifest's content providers (Firebase's and Facebook's
 * initialisers) are installed before `Guest.onCreate`, and every test starts with empty stand-ins.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        for (service in listOf("auth.FirebaseAuth", "firestore.FirebaseFirestore", "storage.FirebaseStorage")) {
            sandbox.robolectricClassLoader.loadClass("com.google.firebase.$service").getMethod("stubClear").invoke(null)
        }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    // A phone starts each app once; the sandbox keeps FirebaseApp's registry between tests.
    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        bootstrappedMethod.declaringClass.classLoader.loadClass("com.google.firebase.FirebaseApp")
            .getMethod("clearInstancesForTest").invoke(null)
        // FileProvider caches its roots, which lie in each test's own temp folder.
        (bootstrappedMethod.declaringClass.classLoader.loadClass("androidx.core.content.FileProvider")
            .getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Material's SnackbarManager keeps this test's last snackbar as current, and the next test's
        // first one would wait behind it.
        bootstrappedMethod.declaringClass.classLoader.loadClass("com.google.android.material.snackbar.SnackbarManager")
            .getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)
        super.afterTest(method, bootstrappedMethod)
    }
}
