package jalvoFen;

import exceptions.HttpCodeException;
import exceptions.NotFoundException;
import exceptions.NotImplementedException;
import exceptions.UnauthorizedException;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import models.Announcement;
import models.Content;
import models.Membership;
import models.Session;
import models.Site;
import models.abstracts.Entity;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Each job of the library, as a caller does it, against the stand-in server and its data file.
 */
class JalvoFenTest {
    private static StandInServer server;
    /**
     * A new client is made and signed in for each test, so no test depends on a session another
     * test left behind.
     */
    private JalvoFen alice;

    @BeforeAll
    static void startServer() throws Exception {
        // Port 0 lets the server pick a free port; base then carries that port, and every
        // credential is built from it.
        server = new StandInServer(0, Path.of("stubs/data.json"), Path.of("stubs/localhost.p12"));
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    @BeforeEach
    void signInAlice() throws Exception {
        alice = jalvoFen("alice", "alice-pw");
        assertTrue(alice.signIn());
        // Clearing after alice's sign-in keeps her own sign-in requests out of the log that the
        // tests inspect.
        server.accessLog.clear();
    }

    private static JalvoFen jalvoFen(final String id, final String password) throws Exception {
        return new JalvoFen(new SakaiCredential(id, password, server.base));
    }

    /**
     * Maps each item to one string field so that arrays can be compared in order as lists.
     */
    private static <T> List<String> map(final T[] items, final java.util.function.Function<T, String> field) {
        return Arrays.stream(items).map(field).collect(Collectors.toList());
    }

    private static void assertPasswordsKeptOutOfUrls() {
        // Fails if a password the tests send appears in any logged path or query, so passwords
        // must travel in request bodies; the log is printed on failure.
        assertTrue(server.accessLog.stream().noneMatch(uri -> uri.contains("bob-pw") || uri.contains("wrong")), server.accessLog::toString);
    }

    @Test
    void signInChecksThePassword() throws Exception {
        assertTrue(jalvoFen("bob", "bob-pw").signIn());
        // A wrong password makes signIn return false rather than throw.
        assertFalse(jalvoFen("bob", "wrong").signIn());
        assertEquals("alice", alice.user.current().eid);
        assertPasswordsKeptOutOfUrls();
    }

    @Test
    void sessionPostCreatesASessionThatCurrentAndGetShow() throws Exception {
        final Session[] created = alice.session.post("bob", "bob-pw");
        assertEquals(1, created.length);
        assertEquals("bob", created[0].userEid);
        // After post, current() returns the new session, so the client goes on with bob's session.
        assertEquals(created[0], alice.session.current());
        assertTrue(Arrays.asList(alice.session.get()).contains(created[0]));
        assertPasswordsKeptOutOfUrls();
    }

    @Test
    void sitesOfTheUserByIdAndExistence() throws Exception {
        assertEquals(List.of("math101"), map(alice.site.get(), s -> s.id));
        assertEquals("World History", alice.site.get("hist202").title);
        assertTrue(alice.site.exists("math101"));
        assertFalse(alice.site.exists("nope"));
    }

    @Test
    void announcements() throws Exception {
        final Announcement[] site = alice.announcement.site("math101");
        assertEquals(List.of("Welcome", "Quiz moved"), map(site, a -> a.title));
        assertEquals("syllabus.txt", site[0].attachments.get(0).name);
        assertEquals(server.base + "access/content/site/math101/syllabus.txt", site[0].attachments.get(0).url.toString());
        assertEquals(List.of("Welcome", "Quiz moved"), map(alice.announcement.user(), a -> a.title));
        assertEquals(List.of("Maintenance"), map(alice.announcement.motd(), a -> a.title));
        assertEquals("Reading list", alice.announcement.get("a3").title);
        assertEquals("Quiz moved", alice.announcement.message("math101", "a2").title);
        // msg finds an announcement by site, channel and announcement id, while message uses the
        // site and the plain id.
        assertEquals("Welcome", alice.announcement.msg("math101", "main", "announcement-a1").title);
    }

    @Test
    void contentTreesAndDownload() throws Exception {
        final Content.ContentFolder root = alice.content.site("math101");
        assertEquals(List.of("syllabus.txt"), root.files.stream().map(c -> c.title).collect(Collectors.toList()));
        final Content.ContentFolder lectures = root.folders.get(0);
        assertEquals("Lectures", lectures.name);
        assertEquals("intro.txt", lectures.files.get(0).title);
        final Content.ContentFolder week = lectures.folders.get(0);
        assertEquals("Week 1", week.name);
        assertEquals(2, week.files.size());
        // The tree has one folder at each of the first two levels and none under Week 1.
        assertEquals(List.of(1, 1, 0), List.of(root.folders.size(), lectures.folders.size(), week.folders.size()));
        assertEquals(31 + 19 + 27 + 22, root.getSize());

        assertEquals("Notes", alice.content.my().folders.get(0).name);
        assertEquals("grades.txt", alice.content.user("bob").files.get(0).title);

        try (InputStream in = alice.content.downloadContent(week.files.get(0))) {
            assertEquals("A limit is what f(x) nears.", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    void membershipsOfTheUser() throws Exception {
        final Membership[] memberships = alice.membership.get();
        assertEquals(1, memberships.length);
        assertEquals("access", memberships[0].memberRole);
        assertEquals("/site/math101", memberships[0].locationReference);
        assertEquals("alice", memberships[0].userEid);
    }

    @Test
    void profileAndImage() throws Exception {
        assertEquals("Mathematics", alice.profile.get("u2").department);
        try (InputStream in = alice.profile.image("u1")) {
            // ImageIO.read returns null for bytes it cannot decode, so a non-null result means a
            // readable image came back.
            assertNotNull(ImageIO.read(in));
        }
    }

    @Test
    void users() throws Exception {
        assertEquals(List.of("alice", "bob"), map(alice.user.get(), u -> u.eid));
        assertEquals("Bob Lee", alice.user.get("bob").displayName);
        assertEquals("alice", alice.user.current().eid);
        assertTrue(alice.user.validatePassword("bob", "bob-pw"));
        // A rejected password gives false rather than an exception.
        assertFalse(alice.user.validatePassword("bob", "wrong"));
        assertPasswordsKeptOutOfUrls();
        assertTrue(alice.user.exists("bob"));
        assertFalse(alice.user.exists("zed"));
    }

    @Test
    void errorsCarryTheirHttpCode() {
        assertEquals(404, assertThrows(NotFoundException.class, () -> alice.site.get("nope")).httpCode);
        assertThrows(NotFoundException.class, () -> alice.profile.image("nobody"));
        // Unlike signIn, a wrong password on session.post throws UnauthorizedException carrying
        // 401.
        assertEquals(401, assertThrows(UnauthorizedException.class, () -> alice.session.post("alice", "wrong")).httpCode);
        final HttpCodeException notImplemented = assertThrows(NotImplementedException.class, () -> alice.membership.get("m1"));
        assertEquals(501, notImplemented.httpCode);
    }

    @Test
    void sitesSurviveJson() throws Exception {
        final JalvoFen bob = jalvoFen("bob", "bob-pw");
        assertTrue(bob.signIn());
        final Site[] sites = bob.site.get();
        assertEquals(2, sites.length);
        // Round trips through a JSON array and through a single JSON object must both give back
        // equal sites.
        assertArrayEquals(sites, Entity.fromJsonArray(Entity.toJsonArray(sites), Site[].class));
        final Site back = (Site) Entity.fromJsonObject(sites[1].toJsonObject(), Site.class);
        assertEquals(sites[1], back);
        // Equality alone goes by id, so title and entityURL are checked separately to show the
        // fields survived.
        assertEquals(sites[1].title, back.title);
        assertEquals(sites[1].entityURL, back.entityURL);
    }
}
