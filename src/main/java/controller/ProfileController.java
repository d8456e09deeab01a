/*
 * Fetches user profiles: get reads profile/<userId>.json through jsonGet and maps it to Profile
 * with gson, while image opens the profile picture as a raw stream. The two use different path
 * forms, since jsonGet is given a short path and getStream a full URL built from the credential's
 * host.
 */
package controller;

import controller.abstracts.AbstractController;

import exceptions.NotImplementedException;

import java.io.IOException;
import java.io.InputStream;

import models.Profile;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import jalvoFen.SakaiCredential;

public class ProfileController extends AbstractController {

    public ProfileController(@NotNull SakaiCredential credential, @NotNull OkHttpClient okHttpClient) {
        super(credential, okHttpClient);
    }

    public Profile get(@NotNull String userId) throws IOException {
        // The id is joined into the path as given, without any encoding.
        var json = jsonGet("profile/" + userId + ".json");
        return gson.fromJson(json, Profile.class);
    }

    public Object formatted(@NotNull String userId) {
        throw new NotImplementedException();
    }

    public Object ignoreFriendRequest(@NotNull String userId) {
        throw new NotImplementedException();
    }

    public Profile requestFriend(@NotNull String userId) {
        throw new NotImplementedException();
    }

    public InputStream image(@NotNull String userId) throws IOException {
        // The URL is the host text with direct/profile/<id>/image appended, so the host text must
        // end in a slash, and no .json extension is added because the reply is image data.
        return getStream(credential.host.toString() + "direct/profile/" + userId + "/image");
    }

    public Object connections(@NotNull String userId) {
        throw new NotImplementedException();
    }

    public Profile removeFriend(@NotNull String userId) {
        throw new NotImplementedException();
    }

    public Profile confirmFriendRequest(@NotNull String userId) {
        throw new NotImplementedException();
    }

    public Profile friendStatus(@NotNull String userId) {
        throw new NotImplementedException();
    }
}
