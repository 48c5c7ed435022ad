package com.talnevel.agents.entity.response

//交易商品
data class HomeTerminalShopInfo(
    val deviceTypeExtendId: Int,       //商品ID
    val deviceTypeName: String,        //商品名称
    val devicePrice: Double,           //商品售价
    val storehouse: Int,               //商品库存
    val pictureUrl: String,            //商品图片地址
    val dataStatus: String             //商品数据状态码
)
