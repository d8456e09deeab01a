/*
 * Immutable, serializable record of one user's membership, holding the user's ids, names, email,
 * role, location reference, activity flags and last login time on top of Entity's id and
 * reference. equals and hashCode cover Entity's part and the same set of own fields.
 * MembershipCollection pairs an array of memberships with an entity prefix.
 */
package models;

import java.io.Serializable;
import java.net.URL;

import models.abstracts.Entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Membership extends Entity implements Serializable {

    /**
     * active and provided are plain booleans; equals compares them directly and hashCode adds 1
     * for true and 0 for false.
     */
    public final boolean active;

    /**
     * Kept as a raw long; hashCode xors its two halves, so a value of 5 contributes 5.
     */
    public final long lastLoginTime;

    public final boolean provided;

    @NotNull
    public final String locationReference;

    @NotNull
    public final String memberRole;

    @NotNull
    public final String userDisplayId;

    @NotNull
    public final String userDisplayName;

    @NotNull
    public final String userEid;

    @NotNull
    public final String userEmail;

    @NotNull
    public final String userId;

    @NotNull
    public final String userSortName;

    @NotNull
    public final String entityId;

    @NotNull
    public final String entityTitle;

    /**
     * Parameter order differs from field order: Entity's id, reference and URL come first, then
     * entityId and entityTitle, and provided follows memberRole, so callers must match positions
     * with care.
     */
    public Membership(@NotNull final String id, @NotNull final String entityReference, @NotNull final URL entityURL,
                      @NotNull final String entityId, @NotNull final String entityTitle, final boolean active,
                      final long lastLoginTime, @NotNull final String locationReference,
                      @NotNull final String memberRole, final boolean provided, @NotNull final String userDisplayId,
                      @NotNull final String userDisplayName, @NotNull final String userEid,
                      @NotNull final String userEmail, @NotNull final String userId,
                      @NotNull final String userSortName) {
        super(id, entityReference, entityURL);
        this.entityId = entityId;
        this.entityTitle = entityTitle;
        this.active = active;
        this.lastLoginTime = lastLoginTime;
        this.locationReference = locationReference;
        this.memberRole = memberRole;
        this.provided = provided;
        this.userDisplayId = userDisplayId;
        this.userDisplayName = userDisplayName;
        this.userEid = userEid;
        this.userEmail = userEmail;
        this.userId = userId;
        this.userSortName = userSortName;
    }

    /**
     * Rejects null and other types, then requires Entity's equals to pass before comparing own
     * fields; the String fields are declared non-null, so they are compared without null checks.
     */
    @SuppressWarnings("PointlessBooleanExpression")
    @Override
    public boolean equals(@Nullable Object object) {
        if (object == null) return false;
        if (this == object) return true;
        if (!(object instanceof Membership)) return false;
        if (!super.equals(object)) return false;

        final Membership that = (Membership) object;

        return active == that.active &&
                lastLoginTime == that.lastLoginTime &&
                provided == that.provided &&
                locationReference.equals(that.locationReference) &&
                memberRole.equals(that.memberRole) &&
                userDisplayId.equals(that.userDisplayId) &&
                userDisplayName.equals(that.userDisplayName) &&
                userEid.equals(that.userEid) &&
                userEmail.equals(that.userEmail) &&
                userId.equals(that.userId) &&
                userSortName.equals(that.userSortName) &&
                entityId.equals(that.entityId) &&
                entityTitle.equals(that.entityTitle);
    }

    /**
     * Begins with Entity's hash and mixes in each own field with multiplier 31, using the same
     * fields equals compares so equal memberships hash alike.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (active ? 1 : 0);
        result = 31 * result + (int) (lastLoginTime ^ (lastLoginTime >>> 32));
        result = 31 * result + locationReference.hashCode();
        result = 31 * result + memberRole.hashCode();
        result = 31 * result + (provided ? 1 : 0);
        result = 31 * result + userDisplayId.hashCode();
        result = 31 * result + userDisplayName.hashCode();
        result = 31 * result + userEid.hashCode();
        result = 31 * result + userEmail.hashCode();
        result = 31 * result + userId.hashCode();
        result = 31 * result + userSortName.hashCode();
        result = 31 * result + entityId.hashCode();
        result = 31 * result + entityTitle.hashCode();
        return result;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing Membership; it pairs an entity
     * prefix with an array held as given.
     */
    @SuppressWarnings("WeakerAccess")
    public class MembershipCollection {
        @NotNull
        public final String entityPrefix;

        @NotNull
        public final Membership[] membership_collection;

        public MembershipCollection(@NotNull final String entityPrefix,
                                    @NotNull final Membership[] membership_collection) {
            this.entityPrefix = entityPrefix;
            this.membership_collection = membership_collection;
        }
    }
}
