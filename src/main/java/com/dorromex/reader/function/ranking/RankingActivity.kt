/*
 * Shows a four-page ranking screen: a toolbar whose up arrow finishes the activity, and a
 * ViewPager of RankingFragment pages that are told their page index through arguments. The tabs
 * are bound to the pager so they take their titles from the adapter.
 */
package com.dorromex.reader.function.ranking

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v7.app.AppCompatActivity

import com.dorromex.reader.R
import kotlinx.android.synthetic.main.activity_bq_ranking.*

class RankingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bq_ranking)
        toolbar.title = "排行榜"
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        toolbar.setNavigationOnClickListener { finish() }

        vp.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // Titles cover indexes 0 to 3 to match getCount; any other index falls back to the
            // PagerAdapter default.
            override fun getPageTitle(position: Int) = when (position) {
                0 -> "追更榜"
                1 -> "完结榜"
                2 -> "热搜榜"
                3 -> "新书榜"
                else -> super.getPageTitle(position)
            }

            // FragmentPagerAdapter calls getItem only for a page it has not created yet, so each
            // index gets its fragment built here.
            override fun getItem(position: Int): Fragment {
                val rankingFragment = RankingFragment()
                val bundle = Bundle()
                // The page index is the only argument, under the key "position", and it runs from
                // 0 to 3 because getCount is 4.
                bundle.putInt("position", position)
                rankingFragment.arguments = bundle
                return rankingFragment
            }

            override fun getCount() = 4
        }

        // This runs after the adapter is set, so the tabs are built from getCount and
        // getPageTitle.
        tl.setupWithViewPager(vp)
    }
}
