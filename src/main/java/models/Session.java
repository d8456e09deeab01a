/*
 * Immutable, serializable session record: activity flag, times, inactivity limit, attribute maps
 * and the user's ids, on top of Entity's id and reference. It declares no equals or hashCode, and
 * SessionCollection pairs a session array with an entity prefix.
 */
package models;

import java.io.Serializable;
import java.net.URL;
import java.util.Map;

import models.abstracts.Entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Session extends Entity implements Serializable {

    public final boolean active;

    public final long creationTime;

    public final long currentTime;

    public final long lastAccessedTime;

    public final int maxInactiveInterval;

    /**
     * attributeNames is declared non-null while attributes may be null; both maps are stored as
     * passed.
     */
    @NotNull
    public final Map<String, String> attributeNames;


    @Nullable
    public final Map<String, String> attributes;

    @Nullable
    public final String userEid;

    @Nullable
    public final String userId;

    /**
     * Takes Entity's id, reference and URL last, unlike the other models; id and both user ids may
     * be null.
     */
    public Session(final boolean active, @NotNull final Map<String, String> attributeNames,
                   @Nullable final Map<String, String> attributes,
                   final long creationTime, final long currentTime, final long lastAccessedTime,
                   final int maxInactiveInterval, @Nullable final String userEid,
                   @Nullable final String userId, @Nullable final String id,
                   @NotNull final String entityReference, @NotNull final URL entityURL) {
        super(id, entityReference, entityURL);
        this.active = active;
        this.attributeNames = attributeNames;
        this.attributes = attributes;
        this.creationTime = creationTime;
        this.currentTime = currentTime;
        this.lastAccessedTime = lastAccessedTime;
        this.maxInactiveInterval = maxInactiveInterval;
        this.userEid = userEid;
        this.userId = userId;
    }

    /**
     * Non-static inner class, so building one needs an enclosing Session.
     */
    @SuppressWarnings("WeakerAccess")
    public class SessionCollection {
        @NotNull
        public final String entityPrefix;

        @NotNull
        public final Session[] session_collection;

        public SessionCollection(@NotNull final String entityPrefix,
                                 @NotNull final Session[] session_collection) {
            this.entityPrefix = entityPrefix;
            this.session_collection = session_collection;
        }
    }
}
