/*
 * Groups an address, a list of goods, an isTake value, a remark and delivery rules, each
 * defaulting to zero, empty or a blank address.
 */
package com.belrelor.vlog.entity

data class LocalLifeInfoBean(
        var addressInfo: AddressInfo = AddressInfo(),
        var shopList: List<GoodsBean> = emptyList(),
        var isTake: Int = 0,
        var remark: String = "",
        var deliveryRules: String = ""
) {
    /**
     * Contact fields default to zero or empty, so an AddressInfo can be built with no arguments.
     */
    data class AddressInfo(
            var id: Int = 0,
            var userId: Int = 0,
            var contactsPhone: String = "",
            var contactsAddress: String = "",
            var contactsName: String = ""
    )
}
