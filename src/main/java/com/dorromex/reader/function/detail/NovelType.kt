/*
 * Maps numeric novel type codes to their Chinese category labels.
 */
package com.dorromex.reader.function.detail

enum class NovelType(val type: Int, val category: String) {
    XUANHUAN(1, "玄幻"),
    WUXIA(2, "武侠"),
    YANQING(3, "言情"),
    LISHI(4, "历史"),
    KEHUAN(5, "科幻"),
    KONGBU(6, "恐怖"),
    NVSHENGXIAOSHUO(7, "女生小说");

    companion object {
        /**
         * An unknown code such as 0 or 8 makes first throw NoSuchElementException.
         */
        fun getCategoryByType(type: Int) =
                values().first { it.type == type }.category
    }
}
