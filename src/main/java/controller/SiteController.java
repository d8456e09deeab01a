/*
 * Reads sites from the server: get lists every site or fetches one by id, each through jsonGet
 * plus gson, and exists turns a lookup into a boolean. List replies come wrapped in an object
 * whose site_collection field holds the array, while a single site is parsed directly.
 */
package controller;

import controller.abstracts.AbstractController;

import exceptions.NotFoundException;
import exceptions.NotImplementedException;

import java.io.IOException;

import models.Site;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import jalvoFen.SakaiCredential;

public class SiteController extends AbstractController {
    public SiteController(@NotNull SakaiCredential credential, @NotNull OkHttpClient okHttpClient) {
        super(credential, okHttpClient);
    }

    public @NotNull Site[] get() throws IOException {
        // site.json returns a wrapper, so the array is read from site_collection; a reply without
        // that field yields null.
        var json = jsonGet("site.json");
        return gson.fromJson(json, Site.SiteCollection.class).site_collection;
    }

    public @NotNull Site get(@NotNull String id) throws IOException {
        // A single site needs no wrapper class, and the id goes into the path exactly as given.
        var json = jsonGet("site/" + id + ".json");
        return gson.fromJson(json, Site.class);
    }

    public @NotNull Object post() {
        throw new NotImplementedException();
    }

    public @NotNull Object put() {
        throw new NotImplementedException();
    }

    public @NotNull Object userPerms(@NotNull String id) {
        throw new NotImplementedException();
    }

    public @NotNull Object perms(@NotNull String id) {
        throw new NotImplementedException();
    }

    public @NotNull Object setPerms(@NotNull String id) {
        throw new NotImplementedException();
    }

    public @NotNull Object pages(@NotNull String id) {
        throw new NotImplementedException();
    }

    /**
     * Returns a boolean instead of throwing for the common failures, so callers can test an id
     * without handling checked exceptions.
     */
    public boolean exists(@NotNull String id) {
        try {
            // Any reply that jsonGet returns and gson parses counts as existing. The server's 404
            // for an unknown site and an IOException map to false; other exceptions propagate.
            gson.fromJson(jsonGet("site/" + id + "/exists.json"), Site.class);
            // Reached only when both the request and the parse finish without throwing; the parsed
            // Site itself is discarded.
            return true;
        } catch (IOException | NotFoundException e) {
            // A network failure and a missing site both land here, so false can mean the server
            // could not be reached, not only that the id is unknown.
            return false;
        }
    }

    public @NotNull Object role() {
        throw new NotImplementedException();
    }

    public @NotNull Object groupGet() {
        throw new NotImplementedException();
    }

    public @NotNull Object groupPost() {
        throw new NotImplementedException();
    }

    public @NotNull Object groupPut() {
        throw new NotImplementedException();
    }

    public @NotNull Object groupDelete() {
        throw new NotImplementedException();
    }
}
