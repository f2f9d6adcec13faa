package digital.binary.gfslibrary.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import adapters.TabPagerAdapter
import app.model.Content
import app.ui.extensions.onClick
import app.user.UserHelper.ContentType
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import digital.binary.gfslibrary.R

/**
 * Browses the books or the videos: tabs By Category, By Title and By Author.
 */
class NewBooksCollectionActivity : DrawerBaseActivity() {

    companion object {
        const val INTENTKEY_TYPE = "digital.binary.gfslibrary.NewBooksCollectionActivity.INTENTKEY_TYPE"

        /**
         * The items that the By Category tab has loaded, handed to the search screen.
         */
        @JvmField
        val searchContent = ArrayList<Content>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tabs)
        setupToolbar()
        searchContent.clear()
        val type = intent.getSerializableExtra(INTENTKEY_TYPE) as ContentType
        findViewById<TextView>(R.id.title).text = if (type == ContentType.BOOK) "Books" else "Videos"

        val tabPagerAdapter = TabPagerAdapter(this, supportFragmentManager, type)
        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        viewPager.adapter = tabPagerAdapter
        findViewById<TabLayout>(R.id.tabs_main).setupWithViewPager(viewPager)
        // The title and author tabs load only when they are first shown.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabPagerAdapter.fragments[position].loadIfNeeded()
            }
        })

        findViewById<View>(R.id.search_btn).onClick {
            val intent = Intent(this, GFSSearchActivity::class.java)
            intent.putExtra("searchList", Gson().toJson(searchContent))
            intent.putExtra("type", type.value)
            startActivity(intent)
        }
    }
}
