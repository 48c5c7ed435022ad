/*
 * Gathers eleven non-null strings into one immutable value with generated equals, hashCode, copy
 * and component functions.
 */
package com.talnevel.agents.entity.request

/**
 * userPwd and confirmPwd are held separately; nothing here checks that they match.
 */
data class RegisterNewRequest(val recommendCode: String,
                              val phoneNumber: String,
                              val userPwd: String,
                              val confirmPwd: String,
                              val userRealName: String,
                              val identityNo: String,
                              val frontPhoto: String,
                              val reversePhoto: String,
                              val handsetPhoto: String,
                              val shareType: String,
                              val userEmail: String)
