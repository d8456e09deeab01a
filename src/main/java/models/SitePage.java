/*
 * Holds one page of a site as a set of final fields, all marked non-null, and defines value
 * equality over them. Unlike Site and User it does not extend Entity, so it has no id-based
 * ordering or JSON helpers. equals and hashCode cover the same thirteen fields in the same order,
 * which keeps them consistent for use as keys in hash sets and maps.
 */
package models;

import java.io.Serializable;
import java.net.URL;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Page of a site.
 */
@SuppressWarnings("unused")
public class SitePage implements Serializable {
    /**
     * Options.
     */
    @NotNull
    public final String id;
    @NotNull
    public final Integer layout;
    @NotNull
    public final String layoutTitle;
    @NotNull
    public final Integer position;
    @NotNull
    public final Map<String, String> props;
    @NotNull
    public final String reference;
    @NotNull
    public final String siteId;
    @NotNull
    public final String skin;
    @NotNull
    public final String title;
    @NotNull
    public final Boolean titleCustom;
    @NotNull
    public final URL url;
    @NotNull
    public final Boolean activeEdit;
    @NotNull
    public final Boolean popUp;

    /**
     * Constructor.
     */
    public SitePage(@NotNull final String id,
                    @NotNull final Integer layout,
                    @NotNull final String layoutTitle,
                    @NotNull final Integer position,
                    @NotNull final Map<String, String> props,
                    @NotNull final String reference,
                    @NotNull final String siteId,
                    @NotNull final String skin,
                    @NotNull final String title,
                    @NotNull final Boolean titleCustom,
                    @NotNull final URL url,
                    @NotNull final Boolean activeEdit,
                    @NotNull final Boolean popUp) {
        // All arguments are stored as given, with no null checks. equals and hashCode dereference
        // every field, so a null stored here surfaces later as a NullPointerException.
        this.id = id;
        this.layout = layout;
        this.layoutTitle = layoutTitle;
        this.position = position;
        this.props = props;
        this.reference = reference;
        this.siteId = siteId;
        this.skin = skin;
        this.title = title;
        this.titleCustom = titleCustom;
        this.url = url;
        this.activeEdit = activeEdit;
        this.popUp = popUp;
    }

    /**
     * Equality method.
     */
    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means a subclass instance never equals a plain
        // SitePage, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        final SitePage sitePage = (SitePage) o;
        return (id.equals(sitePage.id)) &&
            (layout.equals(sitePage.layout)) &&
            (layoutTitle.equals(sitePage.layoutTitle)) &&
            (position.equals(sitePage.position)) &&
            (props.equals(sitePage.props)) &&
            (reference.equals(sitePage.reference)) &&
            (siteId.equals(sitePage.siteId)) &&
            (skin.equals(sitePage.skin)) &&
            (title.equals(sitePage.title)) &&
            (titleCustom.equals(sitePage.titleCustom)) &&
            (url.equals(sitePage.url)) &&
            (activeEdit.equals(sitePage.activeEdit)) &&
            (popUp.equals(sitePage.popUp));
    }

    /**
     * Hash code.
     */
    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over the fields. If id hashed to 1 and layout were 2 (an
        // Integer hashes to its value), the second step would give 31*1+2 = 33. Each later field
        // multiplies the running value by 31 before adding its own hash.
        int result = id.hashCode();
        result = 31 * result + layout.hashCode();
        result = 31 * result + layoutTitle.hashCode();
        result = 31 * result + position.hashCode();
        result = 31 * result + props.hashCode();
        result = 31 * result + reference.hashCode();
        result = 31 * result + siteId.hashCode();
        result = 31 * result + skin.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + titleCustom.hashCode();
        // URL.hashCode and URL.equals resolve the host name, so hashing or comparing a page can
        // trigger a name lookup.
        result = 31 * result + url.hashCode();
        result = 31 * result + activeEdit.hashCode();
        result = 31 * result + popUp.hashCode();
        return result;
    }
}
