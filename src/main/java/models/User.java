/*
 * Keeps one user's account data in final fields, on top of Entity's id, entity reference and
 * entity URL. Unlike Site, it overrides equals and hashCode. Both first defer to Entity and then
 * cover every field declared here. Only password and type, the two @Nullable fields, get null-safe
 * handling. UserCollection pairs an entity prefix with an array of users.
 */
package models;

import java.io.Serializable;
import java.net.URL;
import java.util.Map;

import models.abstracts.Entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Info about user.
 */
@SuppressWarnings("unused")
public class User extends Entity implements Serializable {
    /**
     * Options.
     */
    public final long createdDate;
    @NotNull
    public final String displayId;
    @NotNull
    public final String displayName;
    @NotNull
    public final String eid;
    @NotNull
    public final String email;
    @NotNull
    public final String firstName;
    public final long lastModified;
    @NotNull
    public final String lastName;
    @NotNull
    public final String modifiedDate;
    @NotNull
    public final String owner;
    @Nullable
    public final String password;
    @NotNull
    public final Map<String, String> props;
    @NotNull
    public final String reference;
    @NotNull
    public final String sortName;
    @Nullable
    public final String type;
    @NotNull
    public final URL url;
    @NotNull
    public final String entityId;
    @NotNull
    public final String entityTitle;

    /**
     * Constructor.
     */
    public User(@NotNull final String id,
                @NotNull final String entityReference,
                @NotNull final URL entityURL,
                @NotNull final String entityId,
                @NotNull final String entityTitle,
                final long createdDate,
                @NotNull final String displayId,
                @NotNull final String displayName,
                @NotNull final String email,
                @NotNull final String eid,
                @NotNull final String firstName,
                final long lastModified,
                @NotNull final String lastName,
                @NotNull final String modifiedDate,
                @NotNull final String owner,
                @Nullable final String password,
                @NotNull final Map<String, String> props,
                @NotNull final String reference,
                @NotNull final String sortName,
                @Nullable final String type,
                @NotNull final URL url) {
        // The parameter order differs from the field order: entityId and entityTitle come right
        // after entityURL, and email comes before eid. Many arguments are Strings, so a positional
        // mix-up still compiles and only shows in the data.
        super(id, entityReference, entityURL);
        this.createdDate = createdDate;
        this.displayId = displayId;
        this.displayName = displayName;
        this.email = email;
        this.eid = eid;
        this.firstName = firstName;
        this.lastModified = lastModified;
        this.lastName = lastName;
        this.modifiedDate = modifiedDate;
        this.owner = owner;
        this.password = password;
        this.props = props;
        this.reference = reference;
        this.sortName = sortName;
        this.type = type;
        this.url = url;
        this.entityId = entityId;
        this.entityTitle = entityTitle;
    }

    /**
     * Equality method.
     */
    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) return true;
        // The exact-class check runs before Entity.equals, so a User never equals a Site or a
        // subclass of User, even when their ids match.
        if (o == null || getClass() != o.getClass()) return false;
        // Entity.equals compares ids when this id is non-null, and otherwise compares entity
        // reference and URL. Only if that passes are the User fields compared, so equal ids alone
        // are not enough here.
        if (!super.equals(o)) return false;
        final User user = (User) o;
        // The long timestamps compare with ==, while modifiedDate is a String and uses equals. For
        // password and type, two nulls count as equal, and a null against a non-null counts as
        // unequal.
        return (createdDate == user.createdDate) &&
            (lastModified == user.lastModified) &&
            (displayId.equals(user.displayId)) &&
            (displayName.equals(user.displayName)) &&
            (eid.equals(user.eid)) &&
            (email.equals(user.email)) &&
            (firstName.equals(user.firstName)) &&
            (lastName.equals(user.lastName)) &&
            (modifiedDate.equals(user.modifiedDate)) &&
            (owner.equals(user.owner)) &&
            ((password != null) ? (password.equals(user.password))
                : user.password == null) &&
            (props.equals(user.props)) &&
            (reference.equals(user.reference)) &&
            (sortName.equals(user.sortName)) &&
            ((type != null) ? (type.equals(user.type)) : user.type == null) &&
            (url.equals(user.url)) &&
            (entityId.equals(user.entityId)) &&
            (entityTitle.equals(user.entityTitle));
    }

    /**
     * Hash code.
     */
    @Override
    public int hashCode() {
        // Starting from Entity's hash keeps hashCode consistent with equals, because equal Users
        // must first pass Entity.equals.
        int result = super.hashCode();
        // Folds the 64-bit value into 32 bits by xoring its high half into its low half. For
        // createdDate 2^32+5, the shift gives 1, the xor gives 2^32+4, and the int cast keeps 4.
        result = 31 * result + (int) (createdDate ^ (createdDate >>> 32));
        result = 31 * result + displayId.hashCode();
        result = 31 * result + displayName.hashCode();
        result = 31 * result + eid.hashCode();
        result = 31 * result + email.hashCode();
        result = 31 * result + firstName.hashCode();
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        result = 31 * result + lastName.hashCode();
        result = 31 * result + modifiedDate.hashCode();
        result = 31 * result + owner.hashCode();
        // A null password adds 0, matching equals, which treats two null passwords as equal. type
        // below does the same.
        result = 31 * result + ((password != null) ? password.hashCode() : 0);
        result = 31 * result + props.hashCode();
        result = 31 * result + reference.hashCode();
        result = 31 * result + sortName.hashCode();
        result = 31 * result + ((type != null) ? type.hashCode() : 0);
        result = 31 * result + url.hashCode();
        result = 31 * result + entityId.hashCode();
        result = 31 * result + entityTitle.hashCode();
        return result;
    }

    /**
     * Wrapper for user/collection.
     */
    public class UserCollection {
        /**
         * Like SiteCollection, UserCollection is an inner class that needs an enclosing User, as
         * user.new UserCollection(prefix, users). It stores the array as passed, without copying.
         */
        @NotNull
        public final String entityPrefix;
        @NotNull
        public final User[] user_collection;

        /**
         * Constructor.
         */
        public UserCollection(@NotNull final String entityPrefix,
                              @NotNull final User[] user_collection) {
            this.entityPrefix = entityPrefix;
            this.user_collection = user_collection;
        }
    }
}
