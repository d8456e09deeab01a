/*
 * Reads memberships from the server by fetching membership.json through the inherited jsonGet and
 * unwrapping the array with the shared gson instance. The class keeps no state of its own beyond
 * what it passes to its parent, and each call sends a fresh request.
 */
package controller;

import controller.abstracts.AbstractController;

import exceptions.NotImplementedException;

import java.io.IOException;

import models.Membership;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import jalvoFen.SakaiCredential;

public class MembershipController extends AbstractController {
    /**
     * Both arguments go straight to the parent, which supplies the jsonGet and gson used below.
     */
    public MembershipController(@NotNull SakaiCredential credential, @NotNull OkHttpClient okHttpClient) {
        super(credential, okHttpClient);
    }

    public @NotNull Membership[] get() throws IOException {
        var json = jsonGet("membership.json");
        // The reply is a wrapper object whose membership_collection field holds the array; gson
        // leaves that field null when the reply lacks it.
        return gson.fromJson(json, Membership.MembershipCollection.class).membership_collection;
    }

    public @NotNull Object get(@NotNull String id) {
        throw new NotImplementedException();
    }

    public @NotNull Object post() {
        throw new NotImplementedException();
    }

    public @NotNull Object put(@NotNull String id) {
        throw new NotImplementedException();
    }

    public @NotNull Object delete(@NotNull String id) {
        throw new NotImplementedException();
    }

    public @NotNull Object site(@NotNull String siteId) {
        throw new NotImplementedException();
    }

    public @NotNull Object unjoin(@NotNull String siteId) {
        throw new NotImplementedException();
    }

    public @NotNull Object join(@NotNull String siteId) {
        throw new NotImplementedException();
    }

    public @NotNull Object group(@NotNull String siteId) {
        throw new NotImplementedException();
    }
}
