/*
 * Content adapter that also carries an index map for IndexedContent. The constructor passes
 * context, list and type to BaseContentAdapter, then stores the same values in its overriding
 * properties. The type defaults to BOOK.
 */
package adapters

import android.content.Context
import app.model.CategorizedContent
import app.model.Content
import app.user.UserHelper
import digital.binary.gfslibrary.fragments.IndexedContent

open class IndexedContentAdapter :
    BaseContentAdapter, IndexedContent {


    final override var context: Context
    final override val indexMap: HashMap<String, Int>
    final override var type: UserHelper.ContentType
    final override var contentList: ArrayList<CategorizedContent<Content>>

    constructor(
        context: Context,
        mapIndex: HashMap<String, Int>,
        contentList: ArrayList<CategorizedContent<Content>>,
        type: UserHelper.ContentType = UserHelper.ContentType.BOOK
    ) :
            super(context, contentList, type) {
        // These overrides are set after the superclass constructor has run.
        this.context = context
        this.contentList = contentList
        this.type = type
        // The map is stored by reference, so later changes made by the caller show up here.
        this.indexMap = mapIndex

    }
}
