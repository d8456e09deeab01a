/*
 * Immutable, serializable record of one announcement, adding title, body, author, time,
 * attachments, site and channel details to the id and entity reference kept by Entity. Value
 * equality and a matching hash cover every own field plus whatever Entity's equals and hashCode
 * cover, so two announcements built from the same data compare equal. AnnouncementCollection wraps
 * an array of announcements with an entity prefix.
 */
package models;

import java.io.Serializable;
import java.net.URL;
import java.util.List;
import java.util.Objects;

import models.abstracts.Entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Announcement extends Entity implements Serializable {

    @NotNull
    public final String entityId;

    @NotNull
    public final String entityTitle;

    @NotNull
    public final String title;

    @NotNull
    public final String body;

    @NotNull
    public final String createdByDisplayName;

    /**
     * Creation time as a raw long; equals compares it exactly and hashCode folds it into an int.
     */
    public final long createdOn;

    /**
     * Compared with List.equals, so order matters and each Attachment is compared by name and URL.
     */
    @NotNull
    public final List<Attachment> attachments;

    @NotNull
    public final String siteId;

    /**
     * May be null, like channel; both are compared with Objects.equals and contribute 0 to the
     * hash when null.
     */
    @Nullable
    public final String announcementId;

    @NotNull
    public final String siteTitle;

    @Nullable
    public final String channel;

    public Announcement(@NotNull final String id, @NotNull final String entityReference, @NotNull final URL entityURL,
                        @NotNull final String entityId, @NotNull final String entityTitle, @NotNull final String title,
                        @NotNull final String body, @NotNull final String createdByDisplayName,
                        final long createdOn, @NotNull final List<Attachment> attachments, @NotNull final String siteId,
                        @Nullable final String announcementId, @NotNull final String siteTitle,
                        @Nullable final String channel) {
        super(id, entityReference, entityURL);
        this.entityId = entityId;
        this.entityTitle = entityTitle;
        this.title = title;
        this.body = body;
        this.createdByDisplayName = createdByDisplayName;
        this.createdOn = createdOn;
        this.attachments = attachments;
        this.siteId = siteId;
        this.announcementId = announcementId;
        this.siteTitle = siteTitle;
        this.channel = channel;
    }

    /**
     * Rejects null and non-Announcement objects, then requires Entity's check to pass before
     * comparing own fields, so a mismatch there ends the comparison early.
     */
    @SuppressWarnings("PointlessBooleanExpression")
    @Override
    public boolean equals(@Nullable Object object) {
        if (object == null) return false;
        if (this == object) return true;
        if (!(object instanceof Announcement)) return false;
        if (!super.equals(object)) return false;

        final Announcement that = (Announcement) object;

        return createdOn == that.createdOn &&
                title.equals(that.title) &&
                body.equals(that.body) &&
                createdByDisplayName.equals(that.createdByDisplayName) &&
                attachments.equals(that.attachments) &&
                siteId.equals(that.siteId) &&
                Objects.equals(announcementId, that.announcementId) &&
                siteTitle.equals(that.siteTitle) &&
                Objects.equals(channel, that.channel) &&
                entityId.equals(that.entityId) &&
                entityTitle.equals(that.entityTitle);
    }

    /**
     * Starts from Entity's hash and mixes in the same fields equals compares, multiplying by 31 at
     * each step, so announcements that compare equal hash alike.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + body.hashCode();
        result = 31 * result + createdByDisplayName.hashCode();
        // Folds the 64-bit time into 32 bits by xoring its halves; for 0x100000001 the xor gives
        // 0x100000000, and the int cast keeps 0.
        result = 31 * result + (int) (createdOn ^ (createdOn >>> 32));
        result = 31 * result + attachments.hashCode();
        result = 31 * result + siteId.hashCode();
        result = 31 * result + (announcementId != null ? announcementId.hashCode() : 0);
        result = 31 * result + siteTitle.hashCode();
        result = 31 * result + (channel != null ? channel.hashCode() : 0);
        result = 31 * result + entityId.hashCode();
        result = 31 * result + entityTitle.hashCode();
        return result;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing Announcement; it pairs an entity
     * prefix with an array of announcements held as given.
     */
    @SuppressWarnings("WeakerAccess")
    public class AnnouncementCollection {
        @NotNull
        public final String entityPrefix;

        @NotNull
        public final Announcement[] announcement_collection;

        public AnnouncementCollection(@NotNull final String entityPrefix,
                                      @NotNull final Announcement[] announcement_collection) {
            this.entityPrefix = entityPrefix;
            this.announcement_collection = announcement_collection;
        }
    }
}
