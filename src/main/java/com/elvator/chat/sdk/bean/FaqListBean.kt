/*
 * Holds FAQ categories and FAQ items, each a nullable list of FaqBean.
 */
package com.elvator.chat.sdk.bean

data class FaqListBean(
    val faq_category: List<FaqBean>? = null,
    val iterms: List<FaqBean>? = null
)
