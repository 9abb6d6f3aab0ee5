package com.fensavik.base.logcat_helper

/**
 * Output formats of logcat, passed as "logcat -v <outputFormat>".
 */
enum class LogOutputFormat(val outputFormat: String) {
    THREADTIME("threadtime")
}
