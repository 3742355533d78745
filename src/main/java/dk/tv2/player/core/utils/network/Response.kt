package dk.tv2.player.core.utils.network

/**
 * Marks a class as the body of a service answer.
 */
interface Response
