package controller;

import controller.abstracts.AbstractController;

import exceptions.HttpCodeException;
import exceptions.NotImplementedException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import models.Session;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import jalvoFen.SakaiCredential;

public class SessionController extends AbstractController {

    public SessionController(@NotNull SakaiCredential credential, @NotNull OkHttpClient okHttpClient) {
        super(credential, okHttpClient);
    }

    @NotNull
    public Session[] get() throws IOException, HttpCodeException {
        var json = jsonGet("session.json");
        return gson.fromJson(json, Session.SessionCollection.class).session_collection;
    }

    public Session get(@NotNull String id) throws IOException, HttpCodeException {
        throw new NotImplementedException();
    }

    @NotNull
    public Session[] post(@NotNull String id, @NotNull String password) throws IOException, HttpCodeException {
        // Both values go in a form body, which encodes them and keeps them out of the URL.
        var json = jsonPost("session.json", new FormBody.Builder().add("_username", id).add("_password", password).build());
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

        // The rebuilt URL's text is joined straight onto "direct/", which relies on the host path
        // ending in a slash. The credentials travel in a form body, which keeps them out of the
        // URL and the logs that record it.
        Request.Builder requestBuilder = new Request.Builder().url(httpsURL + "direct/session/new")
                .post(new FormBody.Builder().add("_username", id).add("_password", password).build());

        try (Response response = okHttpClient.newCall(requestBuilder.build()).execute()) {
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
}
