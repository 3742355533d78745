// Stand-in for Koin 1.0's module DSL (org.koin.dsl.module), which no registry serves: the project's modules are
// written against it. Each definition is handed on to the served Koin 3 core (org.koin.core.module.Module).
package org.koin.dsl.module

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import kotlin.reflect.KClass

/** A Koin 1.0 definition: built from the parameters the caller passed with parametersOf. */
typealias Definition<T> = (ParametersHolder) -> T

/** Builds a Koin module from Koin 1.0 style declarations; the result is given to startKoin. */
fun module(body: ModuleDefinition.() -> Unit): Module = Module().also { ModuleDefinition(it).body() }

class ModuleDefinition(@PublishedApi internal val module: Module) {

    /** One shared instance; an empty name is the default one, found by type alone. */
    inline fun <reified T : Any> single(name: String = "", noinline definition: Definition<T>) {
        module.single(qualifierOf(name)) { params -> definition(params) }
    }

    /** A new instance on each lookup. */
    inline fun <reified T : Any> factory(name: String = "", noinline definition: Definition<T>) {
        module.factory(qualifierOf(name)) { params -> definition(params) }
    }

    /** Looks up a dependency while a definition is being built. */
    inline fun <reified T : Any> get(name: String = "", noinline parameters: ParametersDefinition? = null): T =
        koinGet(T::class, name, parameters)
}

@PublishedApi
internal fun qualifierOf(name: String) = if (name.isEmpty()) null else named(name)

/**
 * Koin 1.0's lookup: by name when one is given; else by type alone, whatever name the definition has, failing
 * when several definitions have that type.
 */
@OptIn(KoinInternalApi::class)
fun <T : Any> koinGet(clazz: KClass<*>, name: String = "", parameters: ParametersDefinition? = null): T {
    val koin = GlobalContext.get()
    if (name.isNotEmpty()) return koin.get(clazz, named(name), parameters)
    koin.getOrNull<T>(clazz, null, parameters)?.let { return it }
    val root = koin.scopeRegistry.rootScope.scopeQualifier
    val matches = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct().filter {
        it.scopeQualifier == root && (it.primaryType == clazz || clazz in it.secondaryTypes)
    }
    check(matches.size <= 1) { "Multiple definitions found for type '$clazz': $matches" }
    return koin.get(clazz, matches.firstOrNull()?.qualifier, parameters)
}
