/*
 * Pairs a list of results of type T with a separate count.
 */
package de.renrora.pos.data.remote.dto

data class PagedResponse<T>(val count: Int, val results: List<T>)
