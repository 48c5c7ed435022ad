package com.talnevel.agents.entity.response

/**
 * Reply of the unread-status query; callers only use it as a type, no field is read.
 */
class UnreadMessageResponse
