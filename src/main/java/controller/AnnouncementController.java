package controller;

import controller.abstracts.AbstractController;

import exceptions.HttpCodeException;

import java.io.IOException;

import models.Announcement;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import jalvoFen.SakaiCredential;

/**
 * Each method requests a path ending in .json through jsonGet and maps the reply with gson. Ids
 * are joined into the path without encoding, so they must already be valid path segments.
 */
public class AnnouncementController extends AbstractController {

    public AnnouncementController(@NotNull SakaiCredential credential, @NotNull OkHttpClient okHttpClient) {
        super(credential, okHttpClient);
    }

    /**
     * Retrieves a single announcement.
     *
     * @param id The announcement id (i.e. announcement-id)
     * @return a single formatted announcement
     * @throws IOException
     * @throws HttpCodeException
     */
    public @NotNull Announcement get(@NotNull String id) throws IOException, HttpCodeException {
        var json = jsonGet("announcement/" + id + ".json");
        return gson.fromJson(json, Announcement.class);
    }

    /**
     * Retrieves a single announcement-message.
     *
     * @param siteId    site id in which the announcement was created
     * @param messageId announcement-message id
     * @return single announcement-message
     */
    public @NotNull Announcement message(@NotNull String siteId, @NotNull String messageId) throws IOException {
        // The site id and message id fill two path segments, in that order.
        var json = jsonGet("announcement/message/" + siteId + "/" + messageId + ".json");
        return gson.fromJson(json, Announcement.class);
    }

    /**
     * Retrieves all announcements for single site.
     *
     * @param siteId sites id
     * @return all site announcements
     * @throws IOException
     */
    public @NotNull Announcement[] site(@NotNull String siteId) throws IOException {
        var json = jsonGet("announcement/site/" + siteId + ".json");
        // Collection endpoints wrap their items in an object, and only its announcement_collection
        // array is returned.
        return gson.fromJson(json, Announcement.AnnouncementCollection.class).announcement_collection;
    }

    /**
     * Retrieves the message of the day for the system
     *
     * @return messages of the day
     * @throws IOException
     */
    public @NotNull Announcement[] motd() throws IOException {
        var json = jsonGet("announcement/motd.json");
        // The message of the day uses the same collection wrapper as site(), so several messages
        // may come back.
        return gson.fromJson(json, Announcement.AnnouncementCollection.class).announcement_collection;
    }

    /**
     * Returns a single message
     *
     * @param siteId         id of site where the channel and message exist
     * @param channelId      id of the site channel where the message exist (i.e. main)
     * @param announcementId id of the message (i.e. announcement-dfe492ea-76af-4394-9e3e-009686ee8504)
     * @return single announcement
     * @throws IOException
     */
    public @NotNull Announcement msg(@NotNull String siteId, @NotNull String channelId, @NotNull String announcementId) throws IOException {
        // The path segments go in site, channel, announcement order. Swapping any two of them asks
        // for a different resource.
        var json = jsonGet("announcement/msg/" + siteId + "/" + channelId + "/" + announcementId + ".json");
        return gson.fromJson(json, Announcement.class);

    }

    /**
     * Retrieves announcements for the current user.
     *
     * @return Announcement list for current user
     * @throws IOException
     */
    public @NotNull Announcement[] user() throws IOException {
        var json = jsonGet("announcement/user.json");
        return gson.fromJson(json, Announcement.AnnouncementCollection.class).announcement_collection;
    }
}
