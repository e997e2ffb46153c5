package com.base.project.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.library.rxlifecycle.e.a.b_2

/**
 * 全局BaseFragment，集成生命周期管理
 */
@Suppress("LeakingThis")
abstract class BaseFragment : b_2(), BaseView {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId(),null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initData, so data loading can rely on views set up there, after the
        // base onViewCreated.
        initView()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
