/*
 * Carries one transfer-history record as ten plain string fields, with data-class equality and
 * copying.
 */
package com.talnevel.agents.entity.response

data class TransferHistoryInfo(

    val devNo: String,

    val transferSign: String,

    val orgName: String,

    val transferOrgId: String,

    val transferName: String,

    val createTime: String,

    val depositStatus: String,

    val migrationsNum: String,

    val allotDate: String,

    val allotBatch: String
)
