/*
 * Holds six non-null strings: address, code, message, file name, save path and date.
 */
package com.talnevel.agents.entity.response

data class BusLicImageResponse(val avatarAddress: String, val code: String, val message: String, val fileName: String, val savePath: String, val saveDate: String)
