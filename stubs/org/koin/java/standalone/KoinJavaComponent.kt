// Stand-in for Koin 1.0's Java entry point (org.koin.java.standalone), which no registry serves; it looks up
// through the Koin 1.0 DSL stand-in, which hands on to the served Koin 3 core.
package org.koin.java.standalone

import org.koin.dsl.module.koinGet

object KoinJavaComponent {
    /** The instance defined for this type in the started Koin modules. */
    @JvmStatic
    fun <T : Any> get(clazz: Class<T>): T = koinGet(clazz.kotlin)
}
