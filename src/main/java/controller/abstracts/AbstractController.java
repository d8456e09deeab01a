package controller.abstracts;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import exceptions.BadRequestException;
import exceptions.ForbiddenException;
import exceptions.HttpCodeException;
import exceptions.NotAcceptableException;
import exceptions.NotFoundException;
import exceptions.NotImplementedException;
import exceptions.UnauthorizedException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import jalvoFen.SakaiCredential;

public abstract class AbstractController {
    @NotNull
    protected final SakaiCredential credential;

    @NotNull
    protected final Gson gson = new Gson();

    /**
     * The client of the JalvoFen instance that built this controller, with that instance's own
     * cookie store.
     */
    @NotNull
    protected final OkHttpClient okHttpClient;

    protected AbstractController(@NotNull final SakaiCredential credential, @NotNull final OkHttpClient okHttpClient) {
        this.credential = credential;
        this.okHttpClient = okHttpClient;
    }

    //http requests
    @NotNull
    protected String bodyPost(@NotNull final String path, @NotNull final RequestBody body) throws HttpCodeException, IOException {
        // Sends a POST with the body to host + "direct/" + path, so host must already end with a
        // slash. The whole reply is read into a string before the response is closed.
        final Request.Builder requestBuilder = new Request.Builder()
                .url(credential.host.toString() + "direct/" + path)
                .post(body);

        // Runs synchronously on the calling thread through the client of this JalvoFen instance.
        final Response response = okHttpClient.newCall(requestBuilder.build()).execute();
        throwIfUnsuccessful(response);

        final String responseBody = response.body().string();
        response.close();
        return responseBody;
    }

    /**
     * GET counterpart of bodyPost. The body is read in full and the response closed before Gson
     * parses it.
     */
    protected JsonElement jsonGet(@NotNull final String path) throws HttpCodeException, IOException {
        final Request.Builder requestBuilder = new Request.Builder()
                .url(credential.host.toString() + "direct/" + path)
                .get();

        final Response response = okHttpClient.newCall(requestBuilder.build()).execute();
        throwIfUnsuccessful(response);

        final String responseBody = response.body().string();
        response.close();
        return new JsonParser().parse(responseBody);
    }

    /**
     * Closes an unsuccessful response and throws the exception fixed at its code, or
     * HttpCodeException with the code for any other, carrying the reply's message.
     */
    private static void throwIfUnsuccessful(@NotNull final Response response) throws HttpCodeException {
        if (response.isSuccessful())
            return;
        response.close();
        final String message = response.message();
        switch (response.code()) {
            case 400: throw new BadRequestException(message);
            case 401: throw new UnauthorizedException(message);
            case 403: throw new ForbiddenException(message);
            case 404: throw new NotFoundException(message);
            case 406: throw new NotAcceptableException(message);
            default: throw new HttpCodeException(response.code(), message);
        }
    }

    protected JsonElement jsonPost(@NotNull final String path, @NotNull final RequestBody body) throws HttpCodeException, IOException {
        // The reply to the POST is parsed as JSON.
        return new JsonParser().parse(bodyPost(path, body));
    }

    protected JsonElement jsonPut(@NotNull final String path) throws HttpCodeException {
        throw new NotImplementedException();
    }

    protected JsonElement jsonDelete(@NotNull final String path) throws HttpCodeException {
        throw new NotImplementedException();
    }

    /**
     * Throws MalformedURLException, an IOException, when the string is not a valid URL.
     */
    protected InputStream getStream(@NotNull final String url) throws IOException {
        return getStream(new URL(url));
    }

    /**
     * Unlike the other calls, this leaves a successful response open. The caller owns the
     * returned stream and must close it to release the connection.
     */
    protected InputStream getStream(@NotNull final URL url) throws IOException {
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        final Response response = okHttpClient.newCall(request).execute();
        throwIfUnsuccessful(response);
        return response.body().byteStream();
    }
}
