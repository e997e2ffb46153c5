package com.base.project.base

/**
 * The hooks of BaseFragment: its layout, then views, then data.
 */
interface BaseView {
    fun layoutId(): Int

    fun initView()

    fun initData()
}
