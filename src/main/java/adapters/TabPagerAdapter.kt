/*
 * Serves three content tabs, by category, by title and by author, for one content type, each
 * fragment created once in init and reused.
 */
package adapters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.user.UserHelper
import digital.binary.gfslibrary.fragments.BaseContentFragment
import digital.binary.gfslibrary.fragments.ContentByAuthorFragment
import digital.binary.gfslibrary.fragments.GFSContentByCategoryFragment
import digital.binary.gfslibrary.fragments.ContentByTitleFragment

class TabPagerAdapter(activity: AppCompatActivity, fm: FragmentManager, type:UserHelper.ContentType ) : FragmentPagerAdapter(fm) {
    /**
     * Fixed order: category at 0, title at 1, author at 2. Positions index straight into this
     * list.
     */
    val fragments: List<BaseContentFragment>

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * The tab label comes from each fragment's own title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return fragments[position].title
    }

    /**
     * Only the category fragment takes the activity; all three get the same type.
     */
    init {
        fragments = listOf<BaseContentFragment>(
            GFSContentByCategoryFragment.newInstance(activity, type),
            ContentByTitleFragment.newInstance(type),
            ContentByAuthorFragment.newInstance(type)
        )
    }
}
