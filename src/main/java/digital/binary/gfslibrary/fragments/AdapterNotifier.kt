/*
 * Tells a RecyclerView's adapter that all its data changed, and does nothing when no adapter is
 * attached.
 */
package digital.binary.gfslibrary.fragments

import androidx.recyclerview.widget.RecyclerView

internal object AdapterNotifier: (RecyclerView) -> Unit{
    override fun invoke(recyclerView: RecyclerView) {
        recyclerView.adapter?.notifyDataSetChanged()
    }
}
