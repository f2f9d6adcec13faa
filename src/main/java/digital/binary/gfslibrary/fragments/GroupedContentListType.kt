package digital.binary.gfslibrary.fragments

import com.google.gson.reflect.TypeToken
import app.model.CategorizedContent
import app.model.Content2

// TypeToken classes to preserve generic type information
 class GroupedContentListType : TypeToken<ArrayList<CategorizedContent<Content2>>>()
