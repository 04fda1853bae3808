/*
 * Wraps a list of GoodsBean items that starts as an empty list.
 */
package com.belrelor.vlog.entity

class ProductData {
    var goodsList: List<GoodsBean> = emptyList()
}
