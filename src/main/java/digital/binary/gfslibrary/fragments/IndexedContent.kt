/*
 * Declares a map from string keys to integer positions for implementers to expose.
 */
package digital.binary.gfslibrary.fragments

interface IndexedContent {
    val indexMap: HashMap<String, Int>
}
