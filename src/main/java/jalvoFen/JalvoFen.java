package jalvoFen;

import controller.AnnouncementController;
import controller.ContentController;
import controller.MembershipController;
import controller.ProfileController;
import controller.SessionController;
import controller.SiteController;
import controller.UserController;

import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

/**
 * 사카이 API
 */
public class JalvoFen {
    public @NotNull
    final AnnouncementController announcement;
    public @NotNull
    final ContentController content;
    public @NotNull
    final MembershipController membership;
    public @NotNull
    final SessionController session;
    public @NotNull
    final SiteController site;
    public @NotNull
    final ProfileController profile;
    public @NotNull
    final UserController user;

    final private @NotNull
    SakaiCredential credential;
    /**
     * The base of each JalvoFen instance's client: they share its settings and connections, but
     * each instance has its own cookie store, so one sign-in's session cookie is not visible to the
     * others. Reads may wait up to 60 seconds.
     */
    public static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .cookieJar(new JavaNetCookieJar(new CookieManager()))
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * 사카이 api 생성자
     *
     * @param credential 인증정보
     */
    public JalvoFen(@NotNull SakaiCredential credential) {
        // Every controller gets this same credential object and this instance's client, so they
        // all target one host and account, and share one session cookie.
        this.credential = credential;
        final OkHttpClient client = okHttpClient.newBuilder().cookieJar(new JavaNetCookieJar(new CookieManager())).build();
        announcement = new AnnouncementController(this.credential, client);
        content = new ContentController(this.credential, client);
        membership = new MembershipController(this.credential, client);
        session = new SessionController(this.credential, client);
        site = new SiteController(this.credential, client);
        profile = new ProfileController(this.credential, client);
        user = new UserController(this.credential, client);
    }

    /**
     * 사카이에 로그인 한다.
     *
     * @return 로그인 성공 여부
     */
    public boolean signIn() {
        // Returns only whether the session was created; controllers rely on this instance's cookie
        // jar rather than a stored token.
        return session.newSession(credential.id, credential.password);
    }
}
