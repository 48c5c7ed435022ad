/*
 * Holds fifteen read-only strings in one value; because it is a data class, equals, hashCode,
 * toString and copy are generated from all fifteen.
 */
package com.talnevel.agents.entity.request

data class AutoInfoVerifyRequest(
    val userName:String,
    val idNumber:String,
    val merName:String,
    val phoneNumber:String,
    val crdNo:String,
    val authPhoneNumber:String,
    val cardType:String,
    val province:String,
    val city:String,
    val county:String,
    val town:String,
    val address:String,
    val myPic:String,
    val idPic:String,
    val idPic2:String
)
