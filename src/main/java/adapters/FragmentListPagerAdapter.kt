/*
 * Serves a fixed list of PageFragment pages to a pager; the count, each position's fragment and
 * its tab title all come from the same index in fragmentList.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import digital.binary.gfslibrary.fragments.PageFragment

class FragmentListPagerAdapter(
    fm: FragmentManager,
    val fragmentList: ArrayList<PageFragment> = ArrayList()
) :
    FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        // Positions outside 0 until fragmentList.size throw, so the list must not shrink below a
        // position the pager may still ask for.
        return fragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return fragmentList[position].getTitle()
    }
}
