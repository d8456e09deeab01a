/*
 * Checks, without a server, the rules that the models and credentials keep. It covers how a
 * content folder tree is built from container paths, and how sizes add up through nested folders.
 * It also covers entity equality, hashing and sort order; credential ordering; and which parts an
 * HTTP code exception prints. The two helpers build content items and sessions in which only the
 * fields under test vary.
 */
import exceptions.HttpCodeException;
import exceptions.NotFoundException;

import jalvoFen.SakaiCredential;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import models.Announcement;
import models.Attachment;
import models.Content;
import models.Session;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The rules that the jobs rest on, with no server.
 */
class RulesTest {

    private static Content content(final String container, final String title, final int size) throws Exception {
        final URL url = new URL("https://localhost/access/content" + container + title);
        return new Content("author", container, null, 0L, size, title, "text/plain", url, "/content" + title, url, title);
    }

    /**
     * Only the id and the reference vary, so the equality checks below can change one at a time.
     */
    private static Session session(final String id, final String reference) throws Exception {
        return new Session(true, Map.of(), null, 0, 0, 0, 0, null, null, id, reference,
                new URL("https://localhost/direct" + reference));
    }

    @Test
    void contentFolderBuildsTheTreeFromContainerPaths() throws Exception {
        // The sizes 1, 2, 4 and 8 are distinct powers of two, so each expected total shows exactly
        // which files a folder counted.
        final Content atRoot = content("/", "a.txt", 1);
        final Content deep = content("/x/y/", "b.txt", 2);
        final Content deepSibling = content("/x/y/", "c.txt", 4);
        final Content shallow = content("/x/", "d.txt", 8);
        final Content.ContentFolder root = new Content.ContentFolder(null, new Content[]{atRoot, deep, deepSibling, shallow});

        assertEquals(List.of(atRoot), root.files);
        assertEquals(1, root.folders.size());
        final Content.ContentFolder x = root.folders.get(0);
        assertEquals("x", x.name);
        assertEquals(List.of(shallow), x.files);
        assertEquals(1, x.folders.size());
        final Content.ContentFolder y = x.folders.get(0);
        assertEquals("y", y.name);
        // Files keep the order they had in the input array.
        assertEquals(List.of(deep, deepSibling), y.files);
        assertTrue(y.folders.isEmpty());

        // The root sums all four files (1+2+4+8 = 15), and x sums its own d.txt plus y's two files
        // (8+2+4 = 14), so getSize counts nested folders.
        assertEquals(15, root.getSize());
        assertEquals(14, x.getSize());
    }

    private static Announcement announcement() throws Exception {
        final URL url = new URL("https://localhost/direct/announcement/a1");
        return new Announcement("a1", "/announcement/a1", url, "a1", "Hi", "Hi", "body", "Ann", 0L,
                List.of(new Attachment("notes.txt", url)), "math101", null, "Calculus I", null);
    }

    @Test
    void entityEqualityAndOrdering() throws Exception {
        // Sessions with the same id are equal and hash alike even when their references differ.
        assertEquals(session("s1", "/session/a"), session("s1", "/session/b"));
        assertEquals(session("s1", "/session/a").hashCode(), session("s1", "/session/b").hashCode());
        assertNotEquals(session("s1", "/session/a"), session("s2", "/session/a"));
        // With a null id, equality falls back to the reference, and a null id never equals a set
        // one.
        assertEquals(session(null, "/session/a"), session(null, "/session/a"));
        assertNotEquals(session(null, "/session/a"), session(null, "/session/b"));
        assertNotEquals(session(null, "/session/a"), session("s1", "/session/a"));
        assertEquals(announcement(), announcement());
        assertEquals(announcement().hashCode(), announcement().hashCode());

        // Sorting puts the null-id session first and then orders by id, whatever the reference:
        // "/n" leads although "/a" would sort before it.
        final Session[] sessions = {session("s3", "/c"), session("s1", "/a"), session(null, "/n"), session("s2", "/b")};
        Arrays.sort(sessions);
        assertEquals(List.of(session(null, "/n"), session("s1", "/a"), session("s2", "/b"), session("s3", "/c")), List.of(sessions));
    }

    @Test
    void credentialsOrderByIdThenHost() throws Exception {
        // Ordering goes by user id first and host second; the password takes no part, as the next
        // assertions show.
        final SakaiCredential aliceOnA = new SakaiCredential("alice", "x", "https://a.example/");
        assertTrue(aliceOnA.compareTo(new SakaiCredential("alice", "x", "https://b.example/")) < 0);
        assertTrue(new SakaiCredential("alice", "x", "https://z.example/").compareTo(new SakaiCredential("bob", "x", "https://a.example/")) < 0);
        assertEquals(0, aliceOnA.compareTo(new SakaiCredential("alice", "other", "https://a.example/")));
    }

    @Test
    void httpCodeExceptionLeavesOutNullParts() {
        // Each part that is not null is printed with its own label, and null parts are left out.
        assertEquals("HTTP CODE: 404", new NotFoundException().toString());
        assertEquals("HTTP CODE: 404 Message: gone", new NotFoundException("gone").toString());
        assertEquals("HTTP CODE: 500 Description: why", new HttpCodeException(500, null, "why").toString());
        assertEquals("HTTP CODE: 500 Message: m Description: why", new HttpCodeException(500, "m", "why").toString());
    }
}
