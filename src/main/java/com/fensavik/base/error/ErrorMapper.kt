/*
 * Maps a nullable exception to a BaseErrorException, passing null through as null.
 */
package com.fensavik.base.error

import com.fensavik.base.interfaces.Mapper
import javax.inject.Inject

class ErrorMapper @Inject constructor() : Mapper<Exception?, BaseErrorFunc?> {
    override fun map(input: Exception?): BaseErrorFunc? {
        return input?.let { BaseErrorException(it) }
    }
}
