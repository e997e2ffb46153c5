/*
 * Base fragment that inflates the layout given by layoutId() and then runs the subclass setup
 * hooks once the view exists, with lifecycle binding inherited from RxFragment.
 */
package com.base.project.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * 全局BaseFragment，集成生命周期管理
 */
@Suppress("LeakingThis")
abstract class BaseFragment : RxFragment(), BaseView {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initData, so loading data can rely on views already being set up.
        initView()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
