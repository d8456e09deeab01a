package controller;

import controller.abstracts.AbstractController;

import java.io.IOException;
import java.io.InputStream;

import models.Content;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import jalvoFen.SakaiCredential;

/**
 * Listings are returned as a folder tree rather than a flat array.
 */
public class ContentController extends AbstractController {

    public ContentController(@NotNull SakaiCredential credential, @NotNull OkHttpClient okHttpClient) {
        super(credential, okHttpClient);
    }

    /**
     * Get filetree for site
     *
     * @param siteId site id
     * @return significates the root folder of the filetree
     * @throws IOException
     */
    public Content.ContentFolder site(@NotNull String siteId) throws IOException {
        var json = jsonGet("content/site/" + siteId + ".json");
        var topNodes = gson.fromJson(json, Content.ContentCollection.class).content_collection;

        // A root folder is built with null as its first argument, holding the top-level nodes.
        // my() and user() build their roots the same way.
        return new Content.ContentFolder(null, topNodes);
    }

    public Content.ContentFolder my() throws IOException {
        var json = jsonGet("content/my.json");
        var topNodes = gson.fromJson(json, Content.ContentCollection.class).content_collection;

        return new Content.ContentFolder(null, topNodes);
    }

    public Content.ContentFolder user(@NotNull String userEid) throws IOException {
        var json = jsonGet("content/user/" + userEid + ".json");
        var topNodes = gson.fromJson(json, Content.ContentCollection.class).content_collection;

        return new Content.ContentFolder(null, topNodes);
    }

    /**
     * Downloads the content of a content node
     *
     * @param content the node inscribing the content
     * @return content stream
     * @throws IOException unsuccessful download; an error reply throws HttpCodeException
     */
    public InputStream downloadContent(@NotNull Content content) throws IOException {
        // The node's url is passed to getStream as it stands. The caller owns the returned stream
        // and must close it.
        return getStream(content.url);
    }
}
