package controller;

import controller.abstracts.AbstractController;

import exceptions.HttpCodeException;
import exceptions.NotImplementedException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import models.Session;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import jalvoFen.JalvoFen;
import jalvoFen.SakaiCredential;

public class SessionController extends AbstractController {

    public SessionController(@NotNull SakaiCredential credential) {
        super(credential);
    }

    @NotNull
    public Session[] get() throws IOException, HttpCodeException {
        var json = jsonGet("session.json");
        var list = gson.fromJson(json, Session.SessionCollection.class).session_collection;
        return list;
    }

    public Session get(@NotNull String id) throws IOException, HttpCodeException {
        throw new NotImplementedException();
    }

    @NotNull
    public Session[] post(@NotNull String id, @NotNull String password) throws IOException, HttpCodeException {
        // Both values are URL-encoded, so characters such as & or = in a password cannot split the
        // query.
        String url = String.format("session.json?_username=%1$s&_password=%2$s", encode(id), encode(password));
        var json = jsonPost(url);
        return gson.fromJson(json, Session.SessionCollection.class).session_collection;
    }

    public Object put(@NotNull Object object) {
        throw new NotImplementedException();
    }

    public Object delete(@NotNull Object object) {
        throw new NotImplementedException();
    }

    public boolean newSession(@NotNull String id, @NotNull String password) {
        URL httpsURL;
        try {
            // The URL is rebuilt with the https scheme while keeping host, port and path, so the
            // login goes over https even when host uses http. A malformed result is rethrown
            // unchecked.
            httpsURL = new URL("https", credential.host.getHost(), credential.host.getPort(), credential.host.getFile());
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }

        String url = String.format("session/new?_username=%1$s&_password=%2$s", encode(id), encode(password));
        // The rebuilt URL's text is joined straight onto "direct/", which relies on the host path
        // ending in a slash. The POST sends an empty body because the credentials travel in the
        // query.
        Request.Builder requestBuilder = new Request.Builder().url(httpsURL + "direct/" + url)
                .post(RequestBody.create(null, new byte[0]));

        try (Response response = JalvoFen.okHttpClient.newCall(requestBuilder.build()).execute()) {
            // Success depends only on the status code and the body is ignored. Any I/O failure
            // yields false instead of an exception.
            return response.isSuccessful();
        } catch (IOException e) {
            return false;
        }
    }

    public @NotNull Session current() throws IOException, HttpCodeException {
        var json = jsonGet("session/current.json");
        return gson.fromJson(json, Session.class);
    }

    // URL-encodes a query parameter value; null is passed through unchanged
    private static String encode(String value) {
        return value == null ? null : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
