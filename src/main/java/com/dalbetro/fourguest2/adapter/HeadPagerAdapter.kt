/*
 * Backs a three-page pager of head, proposals and menu fragments. It keeps a map from each
 * position to the fragment attached there. Only the current page is resumed.
 */
package com.dalbetro.fourguest2.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.dalbetro.fourguest2.fragments.HeadFragment
import com.dalbetro.fourguest2.fragments.MenuFragment
import com.dalbetro.fourguest2.fragments.ProposalsFragment

class HeadPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val registeredFragment = SparseArray<Fragment>()

    /**
     * Creates new instances on every call; getItem keeps only the one at its position, and
     * getCount uses just the size, 3.
     */
    private fun getHeadFragments() : List<Fragment> = mutableListOf<Fragment>(HeadFragment()).apply {
        add(ProposalsFragment())
        add(MenuFragment())
    }

    override fun getItem(position: Int): Fragment {
        return getHeadFragments()[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        registeredFragment.append(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        registeredFragment.remove(position)
        super.destroyItem(container, position, obj)
    }

    override fun getCount(): Int = getHeadFragments().size

    /**
     * Returns null for a position that is not instantiated, or once destroyItem has removed it.
     */
    fun getRegisteredFragment(position: Int) : Fragment? = registeredFragment.get(position)
}
