package sa.velverio.hmlaty.models;

/**
 * A language the user can pick: its locale code and its name in that language.
 */
public class LanguageItemModel {

    private final String code;
    private final String text;

    public LanguageItemModel(String code, String text) {
        this.code = code;
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
