package dk.tv2.player.core.utils.network

/**
 * Marks a service call (or a request body) that is read or written as XML instead of JSON.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
annotation class Xml
