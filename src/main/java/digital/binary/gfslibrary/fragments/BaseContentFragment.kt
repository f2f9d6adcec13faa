/*
 * Supplies the shared frame for content fragments: subclasses give the layout, title and loading
 * step, and loadIfNeeded keeps calling loadContent until dataLoaded is set.
 */
package digital.binary.gfslibrary.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseContentFragment : BaseFragment() {
    /**
     * Only subclasses set this; while it stays false, every loadIfNeeded call starts another load.
     */
    var dataLoaded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(activity).inflate(layoutId, container, false)
    }

    abstract fun loadContent()

    protected abstract val layoutId: Int

    abstract val title: CharSequence?

    open fun loadIfNeeded() {
        if (!dataLoaded) {
            loadContent()
        }
    }
}
