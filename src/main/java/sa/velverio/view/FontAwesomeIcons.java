package sa.velverio.view;

/**
 * FontAwesome 4 glyphs (fontawesome-webfont.ttf) of the menu icons.
 */
public enum FontAwesomeIcons {
    fa_bell("\uf0f3"),
    fa_book("\uf02d"),
    fa_file_o("\uf016"),
    fa_industry("\uf275"),
    fa_link("\uf0c1"),
    fa_list_alt("\uf022"),
    fa_newspaper_o("\uf1ea"),
    fa_picture_o("\uf03e"),
    fa_rss("\uf09e"),
    fa_users("\uf0c0"),
    fa_video_camera("\uf03d"),
    fa_volume_up("\uf028");

    /** The glyph to set as a TextView's text. */
    public final String name;

    FontAwesomeIcons(String name) {
        this.name = name;
    }
}
