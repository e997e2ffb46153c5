/*
 * Shows a fixed two-column grid of novel categories. The adapter is built lazily on first use.
 * Each time the view is created, the adapter is cleared and refilled with seven hard-coded
 * entries. Each entry pairs a NovelType code with a label, a subtitle and an image resource, which
 * CategoryViewHolder then displays and uses to open CategoryActivity.
 */
package com.dorromex.reader.function.category

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.dorromex.reader.R
import com.dorromex.reader.function.detail.NovelType

/**
 * 目录分类列表
 */
class CategoryFragment : Fragment() {
    /**
     * Lazy, so context is read only when the view is being built and not during construction,
     * before the fragment is attached.
     */
    private val adapter: CategoryAdapter by lazy {
        CategoryAdapter(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Two columns across, so the seven entries fill three full rows and leave a single item in
        // the last row.
        view.findViewById<EasyRecyclerView>(R.id.rv)
                .layoutManager = GridLayoutManager(context, 2)
        view.findViewById<EasyRecyclerView>(R.id.rv)
                .adapter = adapter

        val category1 = Category().also {
            it.setCategory(NovelType.XUANHUAN.type, "玄幻", "东方玄幻/异界大陆",
                    R.mipmap.category_1)
        }
        val category2 = Category().also {
            it.setCategory(NovelType.WUXIA.type, "武侠", "现代修真/奇幻修真",
                    R.mipmap.category_2)
        }
        val category3 = Category().also {
            it.setCategory(NovelType.YANQING.type, "言情", "生活/异能/重生/热血",
                    R.mipmap.category_3)
        }
        val category4 = Category().also {
            it.setCategory(NovelType.LISHI.type, "历史", "架空传说/两宋元明",
                    R.mipmap.category_4)
        }
        val category5 = Category().also {
            it.setCategory(NovelType.KEHUAN.type, "科幻", "未来世界/进化变异",
                    R.mipmap.category_5)
        }
        val category6 = Category().also {
            it.setCategory(NovelType.KONGBU.type, "恐怖", "架空传说/两宋元明",
                    R.mipmap.category_6)
        }
        val category7 = Category().also {
            it.setCategory(NovelType.NVSHENGXIAOSHUO.type, "女生小说", "动漫/影视/武侠/小说",
                    R.mipmap.category_7)
        }
        val list = listOf(category1, category2, category3, category4, category5, category6, category7)
        // The lazily built adapter outlives the view, so clearing it first keeps the list at seven
        // entries when the view is recreated, instead of fourteen.
        adapter.clear()
        adapter.addAll(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
