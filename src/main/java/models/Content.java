/*
 * Serializable file record plus ContentFolder, which builds a folder tree from a flat array of
 * contents by their container paths. Each content goes to the subfolder named by the first segment
 * of its container, that segment is cut off, and this repeats until the container is a single
 * slash and the content is stored as a file. Because container is rewritten in place and takes
 * part in equals and hashCode, a content's equality and hash change once it is added.
 */
package models;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"WeakerAccess", "NullableProblems"})
public class Content implements Serializable {
    @NotNull
    public String author;

    // Folder path of this content, expected to start and end with a slash, or to be just a slash
    // at the top level; ContentFolder rewrites it.
    @NotNull
    public String container;

    @Nullable
    public String description;

    @NotNull
    public Long modifiedDate;

    @NotNull
    public Integer size;

    @NotNull
    public String title;

    @NotNull
    public String type;

    @NotNull
    public URL url;

    @NotNull
    public String entityReference;

    @NotNull
    public URL entityURL;

    @NotNull
    public String entityTitle;

    public Content(@NotNull final String author, @NotNull final String container, @Nullable final String description,
                   @NotNull final Long modifiedDate, @NotNull final Integer size, @NotNull final String title,
                   @NotNull final String type, @NotNull final URL url, @NotNull final String entityReference,
                   @NotNull final URL entityURL, @NotNull final String entityTitle) {
        this.author = author;
        this.container = container;
        this.description = description;
        this.modifiedDate = modifiedDate;
        this.size = size;
        this.title = title;
        this.type = type;
        this.url = url;
        this.entityReference = entityReference;
        this.entityURL = entityURL;
        this.entityTitle = entityTitle;
    }

    // Compares every field, treating two null descriptions as equal; the boxed modifiedDate and
    // size are compared by value.
    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Content)) return false;

        Content content = (Content) o;

        if (!author.equals(content.author)) return false;
        if (!container.equals(content.container)) return false;
        if (description != null ? !description.equals(content.description) : content.description != null) return false;
        if (!modifiedDate.equals(content.modifiedDate)) return false;
        if (!size.equals(content.size)) return false;
        if (!title.equals(content.title)) return false;
        if (!type.equals(content.type)) return false;
        if (!url.equals(content.url)) return false;
        if (!entityReference.equals(content.entityReference)) return false;
        if (!entityURL.equals(content.entityURL)) return false;
        return entityTitle.equals(content.entityTitle);
    }

    @Override
    public int hashCode() {
        int result = author.hashCode();
        result = 31 * result + container.hashCode();
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + modifiedDate.hashCode();
        result = 31 * result + size.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + url.hashCode();
        result = 31 * result + entityReference.hashCode();
        result = 31 * result + entityURL.hashCode();
        result = 31 * result + entityTitle.hashCode();
        return result;
    }

    public static class ContentFolder implements Serializable {
        @Nullable
        public String name;

        @NotNull
        public List<Content> files;

        @NotNull
        public List<ContentFolder> folders;

        /**
         * Both lists are created before the loop because addContent writes into them; contents in
         * the array may sit at any depth.
         */
        public ContentFolder(@Nullable final String name, @NotNull final Content[] contents) {

            files = new ArrayList<>();
            folders = new ArrayList<>();

            this.name = name;

            for (Content content : contents)
                addContent(content);
        }

        /**
         * Sums size over direct files and, recursively, over subfolders; the total is an int, so
         * sums above Integer.MAX_VALUE wrap around.
         */
        public int getSize() {
            int result = 0;

            for (Content content : files)
                result += content.size;

            for (ContentFolder contentFolder : folders)
                result += contentFolder.getSize();

            return result;
        }

        /**
         * Example: container "/docs/week1/" splits into docs and week1; the content moves on with
         * "/week1/" to folder docs, which finds or creates week1 and passes "/" down, where it is
         * stored as a file.
         */
        public void addContent(Content content) {
            if (content.container.equals("/")) {
                files.add(content);
                return;
            }

            // strip the first path segment and place the content in the matching subfolder
            List<String> segments = split(content);
            String first = segments.remove(0);
            content.container = join(segments);

            Integer folderIndex = searchFolderIndex(first);

            if (folderIndex == null)
                folders.add(new ContentFolder(first, new Content[]{content}));
            else
                folders.get(folderIndex).addContent(content);
        }

        /**
         * Cuts the first and last character before splitting, so the container needs at least two
         * characters; "/a/b/" yields a and b. It also overwrites content.container, which
         * addContent replaces right after.
         */
        @NotNull
        private List<String> split(Content content) {
            content.container = content.container.substring(1, content.container.length() - 1);
            String[] names = content.container.split("/");

            List<String> segments = new ArrayList<>(names.length);
            Collections.addAll(segments, names);

            return segments;
        }

        /**
         * Puts a slash before and after each remaining segment, so [week1] gives "/week1/" and an
         * empty list gives "/", which marks a file on the next call.
         */
        private String join(List<String> segments) {
            String path = "/";

            for (String segment : segments)
                path += segment + "/";

            return path;
        }

        @Nullable
        private Integer searchFolderIndex(String folderName) {
            for (int i = 0; i < folders.size(); i++) {
                if (folderName.equals(folders.get(i).name))
                    return i;
            }

            return null;
        }

        /**
         * Compares name, then files and subfolders as ordered lists, so the same contents added in
         * another order are not equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ContentFolder)) return false;

            ContentFolder that = (ContentFolder) o;

            return (name != null ? name.equals(that.name) : that.name == null) && (files.equals(that.files) &&
                                                                                   folders.equals(that.folders));
        }

        @Override
        public int hashCode() {
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + files.hashCode();
            result = 31 * result + folders.hashCode();
            return result;
        }
    }

    // Non-static inner class, so an instance needs an enclosing Content; it pairs an entity prefix
    // with a content array held as given.
    public class ContentCollection {
        @NotNull
        public final String entityPrefix;

        @NotNull
        public final Content[] content_collection;

        public ContentCollection(@NotNull final String entityPrefix,
                                 @NotNull final Content[] content_collection) {
            this.entityPrefix = entityPrefix;
            this.content_collection = content_collection;
        }
    }
}
