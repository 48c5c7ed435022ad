/*
 * Carries one organisation's terminal counts as Strings, broken down by status, together with a
 * flag that controls whether those figures are shown.
 */
package com.talnevel.agents.entity.response

/**
 * Only lose is nullable, so it alone may be absent, and isShowData is mutable with a default of
 * false.
 */
data class TerminalDetails(val orgName: String, val orgCode: String,
                           /*全部*/
                           val allNum: String,
                           /*绑定*/
                           val bund: String,
                           /*未绑定*/
                           val unBund: String,
                           /*入网*/
                           val cashback: String,
                           /*未入网*/
                           val unCashback: String,
                           /*丢失*/
                           val lose: String?,
                           var isShowData: Boolean = false)
