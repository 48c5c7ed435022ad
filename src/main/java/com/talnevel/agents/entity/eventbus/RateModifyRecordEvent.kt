/*
 * Immutable value holding two required strings, orgId and relationType, with data-class equality.
 */
package com.talnevel.agents.entity.eventbus

data class RateModifyRecordEvent(

    val orgId: String,
    val relationType: String
)
