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
     * Shared by every JalvoFen instance, so all credentials use one cookie store; a session cookie
     * from one sign-in is visible to the others. Reads may wait up to 60 seconds.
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
        // Every controller gets this same credential object, so they all target one host and
        // account.
        this.credential = credential;
        announcement = new AnnouncementController(this.credential);
        content = new ContentController(this.credential);
        membership = new MembershipController(this.credential);
        session = new SessionController(this.credential);
        site = new SiteController(this.credential);
        profile = new ProfileController(this.credential);
        user = new UserController(this.credential);
    }

    /**
     * 사카이에 로그인 한다.
     *
     * @return 로그인 성공 여부
     */
    public boolean signIn() {
        // Returns only whether the session was created; controllers rely on the shared cookie jar
        // rather than a stored token.
        return session.newSession(credential.id, credential.password);
    }
}
