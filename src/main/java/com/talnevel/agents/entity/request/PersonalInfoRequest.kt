/*
 * Carries an avatar image address and nickname as one immutable value.
 */
package com.talnevel.agents.entity.request

data class PersonalInfoRequest(
    //头像图片地址
    val avatarAddress: String,

    //昵称
    val nickname: String,
)
