package com.talnevel.agents.entity.response

/**
 * Reply of the version check: state "0" offers an optional update, "1" a forced one, "2" none.
 */
data class VersionInfo(
        val state: String?,
        val versionDetail: String?,
        val phoneVersion: String?,
        val downLoadUrl: String?
)
