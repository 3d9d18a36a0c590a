/*
 * Serves a fixed list of prebuilt fragments to a ViewPager2 by index, with the page count equal to
 * the list size; FragmentStateAdapter hosts them through the given manager and lifecycle.
 */
package com.quatetia.seeplusearn.ui.adapter.video

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ComicLabelViewPagerAdapter(
    fragmentmanager: FragmentManager,
    lifecycle: Lifecycle,
    private val fragments: MutableList<out Fragment>
) :
    FragmentStateAdapter(fragmentmanager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }


}
