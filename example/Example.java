import jalvoFen.JalvoFen;
import jalvoFen.SakaiCredential;

import models.Announcement;
import models.Site;

/**
 * The library's short example: signs in, then prints the user's sites and the titles of each
 * site's announcements. Arguments: host (ending with a slash), user id, password.
 */
public class Example {
    public static void main(final String[] args) throws Exception {
        // SakaiCredential takes user id, password, then host, so the arguments are passed in a
        // different order from the command line.
        final JalvoFen jalvoFen = new JalvoFen(new SakaiCredential(args[1], args[2], args[0]));
        if (!jalvoFen.signIn()) {
            System.out.println("Sign-in failed for " + args[1]);
            return;
        }
        for (Site site : jalvoFen.site.get()) {
            System.out.println(site.title + " (" + site.id + ")");
            for (Announcement announcement : jalvoFen.announcement.site(site.id))
                System.out.println("  " + announcement.title);
        }
    }
}
