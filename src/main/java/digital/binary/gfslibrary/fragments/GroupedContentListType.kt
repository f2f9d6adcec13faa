package digital.binary.gfslibrary.fragments

import com.google.gson.reflect.TypeToken
import digital.binary.gfslibrary.models.CategorizedContent
import digital.binary.gfslibrary.models.GFSContent

// TypeToken classes to preserve generic type information
 class GroupedContentListType : TypeToken<ArrayList<CategorizedContent<GFSContent>>>()
