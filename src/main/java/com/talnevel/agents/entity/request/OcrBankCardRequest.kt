/*
 * Wraps the photos string as the only field of a request.
 */
package com.talnevel.agents.entity.request

data class OcrBankCardRequest(val photos: String)
