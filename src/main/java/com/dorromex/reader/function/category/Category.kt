package com.dorromex.reader.function.category

/**
 * A tile of the category tab: the NovelType it opens, its name, a line on it and its picture.
 */
class Category {
    var type: Int = 0
    var name: String = ""
    var describe: String = ""
    var picRes: Int = 0

    fun setCategory(type: Int, name: String, describe: String, picRes: Int) {
        this.type = type
        this.name = name
        this.describe = describe
        this.picRes = picRes
    }
}
