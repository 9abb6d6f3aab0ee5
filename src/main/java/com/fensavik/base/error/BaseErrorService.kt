/*
 * Holds the crash report manager in a global instance, set by each newly constructed service.
 */
package com.fensavik.base.error

import com.fensavik.base.report.CrashReportManager

class BaseErrorService(var crashReportManager: CrashReportManager) {

    init {
        instance = this
    }

    companion object {
        var instance: BaseErrorService? = null
    }
}
