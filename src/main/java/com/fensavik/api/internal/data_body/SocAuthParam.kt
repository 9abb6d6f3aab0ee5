/*
 * Body for social sign-in, with snake_case property names matching the form fields of the other
 * sign-in calls.
 */
package com.fensavik.api.internal.data_body

data class SocAuthParam (
    val provider: String,
    val client_id: String,
    val device_id: String,
    val token: String,
    val is_binding: Boolean,
    val locale: String,
    val grant_type: String,
    val device_name: String
)
