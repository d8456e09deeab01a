/*
 * Queries users and checks credentials and ids. The get and current lookups parse jsonGet replies
 * with gson, while validatePassword and exists build their own OkHttp requests and report only
 * whether the status was 2xx, turning IO failures into false. validatePassword forces HTTPS on the
 * configured host, whereas exists uses the host exactly as configured.
 */
package controller;

import controller.abstracts.AbstractController;

import exceptions.NotImplementedException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import models.User;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import jalvoFen.SakaiCredential;

public class UserController extends AbstractController {

    public UserController(@NotNull SakaiCredential credential, @NotNull OkHttpClient okHttpClient) {
        super(credential, okHttpClient);
    }

    public @NotNull User[] get() throws IOException {
        // The list arrives wrapped, so the array is read from the user_collection field.
        return gson.fromJson(jsonGet("user.json"), User.UserCollection.class).user_collection;
    }

    public @NotNull User get(@NotNull String eId) throws IOException {
        return gson.fromJson(jsonGet("user/" + eId + ".json"), User.class);
    }

    public @NotNull Object post() {
        throw new NotImplementedException();
    }

    public @NotNull Object put() {
        throw new NotImplementedException();
    }

    public @NotNull Object delete() {
        throw new NotImplementedException();
    }

    public boolean validatePassword(@NotNull String username, @NotNull String password) {
        URL httpsURL;
        try {
            // Only the scheme changes, while host, port and path are copied. With no explicit
            // port, getPort gives -1 and the new URL uses the HTTPS default of 443; an explicit
            // port such as 8080 is kept, so that port must also accept HTTPS.
            httpsURL = new URL("https", credential.host.getHost(), credential.host.getPort(), credential.host.getFile());
        } catch (MalformedURLException e) {
            // A malformed rebuilt URL surfaces as an unchecked exception rather than false, unlike
            // a network error below.
            throw new RuntimeException(e);
        }

        // Username and password go in a form body, which keeps them out of the URL and the logs
        // that record it. The result depends only on the status code.
        Request.Builder requestBuilder = new Request.Builder().url(httpsURL + "direct/user/validatePassword")
                .post(new FormBody.Builder().add("username", username).add("password", password).build());

        try (Response response = okHttpClient.newCall(requestBuilder.build()).execute()) {
            // isSuccessful is true only for codes 200 to 299, so a 401 and a 500 both give false.
            return response.isSuccessful();
        } catch (IOException e) {
            return false;
        }
    }

    public boolean exists(@NotNull String eId) {
        // Unlike validatePassword, this keeps the host's own scheme and relies on its text ending
        // in a slash before direct/.
        Request.Builder requestBuilder = new Request.Builder().url(credential.host.toString() + "direct/user/" + eId + "/exists").get();
        try (Response response = okHttpClient.newCall(requestBuilder.build()).execute()) {
            return response.isSuccessful();
        } catch (IOException e) {
            // A network failure gives false, the same result as an unknown user.
            return false;
        }
    }

    public @NotNull User current() throws IOException {
        return gson.fromJson(jsonGet("user/current.json"), User.class);
    }
}
