package auth.cache.model;

/**
 * Both values are set only in the constructor and never changed; nulls are accepted.
 */
public class NameValuePair {
    private String name;
    private String value;

    public NameValuePair(String name,String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public String getName() {
        return this.name;
    }
}
