/*
 * Splits the query on & and each pair at its first =, then decodes both sides.
 */
package com.fensavik.utils.internal

import android.net.Uri

/**
 * The parameters of a url query ("a=1&b=2"), decoded.
 */
class UtilsParameters(query: String) {

    private val parameters: Map<String, String> = query.split("&")
        .filter { it.isNotEmpty() }
        .associate {
            val name = it.substringBefore("=")
            // A pair without = gets an empty value, so "a&b=2" maps a to "". For a repeated name,
            // the last pair wins.
            Uri.decode(name) to Uri.decode(it.substringAfter("=", ""))
        }

    fun containsParameter(name: String): Boolean = parameters.containsKey(name)

    fun getParameter(name: String): Any? = parameters[name]
}
