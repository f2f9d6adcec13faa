/*
 * Holder class with a private constructor and no members.
 */
package adapters;

public final class ContentTypeMapper {

    private ContentTypeMapper() {}
}
