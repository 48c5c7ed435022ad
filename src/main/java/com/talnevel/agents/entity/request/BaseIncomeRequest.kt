/*
 * Wraps one orgId string; equal orgId strings give equal objects.
 */
package com.talnevel.agents.entity.request

data class BaseIncomeRequest(val orgId:String)
