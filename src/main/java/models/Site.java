/*
 * Keeps one site's attributes in final public fields, with the id, entity reference and entity URL
 * held by the Entity superclass. Entity's Gson helpers can convert it to and from JSON. Site
 * declares no equals, hashCode or compareTo of its own, so it inherits Entity's. Two sites are
 * equal when their non-null ids match; when the id is null, entity reference and URL must match
 * instead. Sorting is by id, with a null id first. SiteCollection pairs an entity prefix with an
 * array of sites.
 */
package models;

import java.io.Serializable;
import java.net.URL;
import java.util.List;
import java.util.Map;

import models.abstracts.Entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Site proxy.
 */
@SuppressWarnings("unused")
public class Site extends Entity implements Serializable {
    /**
     * Options.
     */
    @Nullable
    public final Boolean activeEdit;
    @NotNull
    public final Long createdDate;
    @Nullable
    public final Boolean customPageOrdered;
    @Nullable
    public final String description;
    @Nullable
    public final Boolean empty;
    @NotNull
    public final String htmlDescription;
    @NotNull
    public final String htmlShortDescription;
    @Nullable
    public final URL iconUrl;
    @Nullable
    public final URL iconUrlFull;
    @Nullable
    public final URL infoUrl;
    @Nullable
    public final URL infoUrlFull;
    @Nullable
    public final Boolean joinable;
    @Nullable
    public final String joinerRole;
    @NotNull
    public final Long lastModified;
    @NotNull
    public final String maintainRole;
    @NotNull
    public final Long modifiedDate;
    @NotNull
    public final String owner;
    @Nullable
    public final Map<String, String> props;
    @Nullable
    public final String providerGroupId;
    @Nullable
    public final Boolean pubView;
    @Nullable
    public final Boolean published;
    @NotNull
    public final String reference;
    @Nullable
    public final String shortDescription;
    @Nullable
    public final List<Map<String, String>> siteGroups;
    @Nullable
    public final List<Map<String, String>> siteGroupsList;
    @NotNull
    public final Map<String, String> siteOwner;
    @NotNull
    public final List<SitePage> sitePages;
    @Nullable
    public final String skin;
    @Nullable
    public final Boolean softlyDeleted;
    @Nullable
    public final Long softlyDeletedDate;
    @NotNull
    public final String title;
    @Nullable
    public final String type;
    @NotNull
    public final List<String> userRoles;
    /**
     * entityId and entityTitle are separate from Entity's id and entityReference and are set only
     * from their own constructor arguments. They take no part in equality or hashing.
     */
    @NotNull
    public final String entityId;
    @NotNull
    public final String entityTitle;

    /**
     * Constructor.
     */
    public Site(@Nullable final String id,
                @NotNull final String entityReference,
                @NotNull final URL entityURL,
                final boolean activeEdit,
                @NotNull final Long createdDate,
                final boolean customPageOrdered,
                @Nullable final String description,
                @Nullable final Boolean empty,
                @NotNull final String htmlDescription,
                @NotNull final String htmlShortDescription,
                @Nullable final URL iconUrl,
                @Nullable final URL iconUrlFull,
                @Nullable final URL infoUrl,
                @Nullable final URL infoUrlFull,
                @Nullable final Boolean joinable,
                @Nullable final String joinerRole,
                @NotNull final Long lastModified,
                @NotNull final String maintainRole,
                @NotNull final Long modifiedDate,
                @NotNull final String owner,
                @Nullable final Map<String, String> props,
                @Nullable final String providerGroupId,
                final boolean pubView,
                @Nullable final Boolean published,
                @NotNull final String reference,
                @Nullable final String shortDescription,
                @Nullable final List<Map<String, String>> siteGroups,
                @Nullable final List<Map<String, String>> siteGroupsList,
                @NotNull final Map<String, String> siteOwner,
                @NotNull final List<SitePage> sitePages,
                @Nullable final String skin,
                @Nullable final Boolean softlyDeleted,
                @Nullable final Long softlyDeletedDate,
                @NotNull final String title,
                @Nullable final String type,
                @NotNull final List<String> userRoles,
                @NotNull final String entityId,
                @NotNull final String entityTitle) {
        // The three Entity values go to the superclass first, and only they decide equality and
        // hashing for a Site. So two sites with the same id but different titles or pages are
        // equal.
        super(id, entityReference, entityURL);
        // activeEdit, customPageOrdered and pubView arrive as primitive boolean and are boxed
        // here. A Site built through this constructor therefore never holds null in them, despite
        // their @Nullable marks. The other Boolean fields keep whatever the caller passed, null
        // included.
        this.activeEdit = activeEdit;
        this.createdDate = createdDate;
        this.customPageOrdered = customPageOrdered;
        this.description = description;
        this.empty = empty;
        this.htmlDescription = htmlDescription;
        this.htmlShortDescription = htmlShortDescription;
        this.iconUrl = iconUrl;
        this.iconUrlFull = iconUrlFull;
        this.infoUrl = infoUrl;
        this.infoUrlFull = infoUrlFull;
        this.joinable = joinable;
        this.joinerRole = joinerRole;
        this.lastModified = lastModified;
        this.maintainRole = maintainRole;
        this.modifiedDate = modifiedDate;
        this.owner = owner;
        // Maps and lists are stored by reference, not copied. The fields are final, but their
        // contents change whenever the caller or any other holder mutates the passed collection.
        this.props = props;
        this.providerGroupId = providerGroupId;
        this.pubView = pubView;
        this.published = published;
        this.reference = reference;
        this.shortDescription = shortDescription;
        this.siteGroups = siteGroups;
        this.siteGroupsList = siteGroupsList;
        this.siteOwner = siteOwner;
        this.sitePages = sitePages;
        this.skin = skin;
        this.softlyDeleted = softlyDeleted;
        this.softlyDeletedDate = softlyDeletedDate;
        this.title = title;
        this.type = type;
        this.userRoles = userRoles;
        this.entityId = entityId;
        this.entityTitle = entityTitle;
    }

    /**
     * Wrapper for site/collection.
     */
    public class SiteCollection {
        /**
         * SiteCollection is a non-static inner class, so it can only be created through an
         * existing Site, as site.new SiteCollection(prefix, sites). Each instance keeps a hidden
         * reference to that Site.
         */
        @NotNull
        public final String entityPrefix;
        @NotNull
        public final Site[] site_collection;

        /**
         * Constructor.
         */
        public SiteCollection(@NotNull final String entityPrefix,
                              @NotNull final Site[] site_collection) {
            this.entityPrefix = entityPrefix;
            // The array is kept as passed, so later writes to its slots through the caller's
            // reference show up here.
            this.site_collection = site_collection;
        }
    }
}
