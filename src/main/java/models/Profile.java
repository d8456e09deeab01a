/*
 * Immutable, serializable user profile that extends Entity with personal, contact, academic and
 * free-form fields plus image URLs. The constructor assigns each parameter to the field of the
 * same name without checks or copies, so lists and maps are shared with the caller. Unlike
 * Announcement and Membership it declares no equals or hashCode of its own, and ProfileCollection
 * pairs a profile array with an entity prefix.
 */
package models;

import java.io.Serializable;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;

import models.abstracts.Entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"WeakerAccess", "NullableProblems"})
public class Profile extends Entity implements Serializable {
    @Nullable public final String academicProfileUrl;
    @Nullable public final String birthday;
    @Nullable public final String birthdayDisplay;
    @Nullable public final String businessBiography ;
    // Element type is Object, so callers must inspect and cast each entry; the list is stored as
    // passed.
    @NotNull public final List<Object> companyProfiles;
    @Nullable public final String course;
    // Held as a Date alongside the string forms birthday and birthdayDisplay; the constructor does
    // not check that they agree.
    @Nullable public final Date dateOfBirth;
    @Nullable public final String department;
    @NotNull public final String displayName;
    @NotNull public final String email;
    @Nullable public final String facsimile;
    @Nullable public final String favouriteBooks;
    @Nullable public final String favouriteMovies;
    @Nullable public final String favouriteQuotes;
    @Nullable public final String favouriteTvShows;
    @Nullable public final String homepage;
    // Both image URLs are declared non-null and stored as given.
    @NotNull public final URL imageThumbUrl;
    @NotNull public final URL imageUrl;
    // Boxed Boolean declared non-null, but the constructor stores whatever it receives, so
    // unboxing a null here would throw.
    @NotNull public final Boolean locked;
    @Nullable public final String mobilephone;
    @Nullable public final String nickname;
    @Nullable public final String personalSummary;
    @Nullable public final String position;
    // Untyped map of extra properties that may be null; its values are Objects and need casts.
    @Nullable public final Map<String, Object> props;
    @Nullable public final String publications;
    @Nullable public final String room;
    @Nullable public final String school;
    // socialInfo is any non-null Object and status any nullable Object; neither is given a shape
    // here.
    @NotNull public final Object socialInfo;
    @Nullable public final String staffProfile;
    @Nullable public final Object status;
    @Nullable public final String subjects;
    @Nullable public final String universityProfileUrl;
    @NotNull public final String userUuid;
    @Nullable public final String workphone;

    @NotNull public final String entityId;
    @NotNull public final String entityTitle;

    // Takes 39 parameters: Entity's id, reference and URL, then the fields in alphabetical order,
    // ending with entityId and entityTitle; swapping two String arguments still compiles, so
    // callers must match positions exactly.
    public Profile(@Nullable final String id,               @NotNull final String entityReference,  @NotNull final URL entityURL,
                   final String academicProfileUrl,         final String birthday,                  final String birthdayDisplay,
                   final String businessBiography,          @NotNull final List<Object> companyProfiles,                   final String course,
                   final Date dateOfBirth,                  final String department,                @NotNull final String displayName,
                   @NotNull final String email,             final String facsimile,                final String favouriteBooks,
                   final String favouriteMovies,            final String favouriteQuotes,          final String favouriteTvShows,
                   final String homepage,                   @NotNull final URL imageThumbUrl,       @NotNull final URL imageUrl,
                   @NotNull final Boolean locked,           final String mobilephone,               final String nickname,
                   final String personalSummary,            final String position,                 final Map<String, Object> props,
                   final String publications,               final String room,                      final String school,
                   @NotNull final Object socialInfo,                 final String staffProfile,              final Object status,
                   final String subjects,                   final String universityProfileUrl,     @NotNull final String userUuid,
                   final String workphone,                  @NotNull final String entityId,         @NotNull final String entityTitle) {
        // id may be null here and is passed to Entity unchanged.
        super(id, entityReference, entityURL);
        this.academicProfileUrl =academicProfileUrl;
        this.birthday =birthday;
        this.birthdayDisplay =birthdayDisplay;
        this.businessBiography =businessBiography;
        this.companyProfiles =companyProfiles;
        this.course =course;
        this.dateOfBirth =dateOfBirth;
        this.department =department;
        this.displayName =displayName;
        this.email =email;
        this.facsimile =facsimile;
        this.favouriteBooks =favouriteBooks;
        this.favouriteMovies =favouriteMovies;
        this.favouriteQuotes =favouriteQuotes;
        this.favouriteTvShows =favouriteTvShows;
        this.homepage =homepage;
        this.imageThumbUrl =imageThumbUrl;
        this.imageUrl =imageUrl;
        this.locked =locked;
        this.mobilephone =mobilephone;
        this.nickname =nickname;
        this.personalSummary =personalSummary;
        this.position =position;
        this.props =props;
        this.publications =publications;
        this.room =room;
        this.school =school;
        this.socialInfo =socialInfo;
        this.staffProfile =staffProfile;
        this.status =status;
        this.subjects =subjects;
        this.universityProfileUrl =universityProfileUrl;
        this.userUuid =userUuid;
        this.workphone =workphone;
        this.entityId =entityId;
        this.entityTitle = entityTitle;
    }

    // Non-static inner class, so an instance needs an enclosing Profile; it holds the entity
    // prefix and profile array as given.
    public class ProfileCollection {
        @NotNull
        public final String entityPrefix;

        @NotNull
        public final Profile[] profile_collection;

        public ProfileCollection(@NotNull final String entityPrefix,
                                 @NotNull final Profile[] profile_collection) {
            this.entityPrefix = entityPrefix;
            this.profile_collection = profile_collection;
        }
    }
}
