/*
 * Serializable error that pairs a code string with its content text.
 */
package com.talnevel.agents.entity.common

import java.io.Serializable

data class ErrorMessage(
        val code: String,
        val content: String
) : Serializable
