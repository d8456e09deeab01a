package models.abstracts;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.net.URL;
import java.util.Comparator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstraction for entity.
 */
public abstract class Entity implements Serializable, Comparable<Entity>, JsonSerializable {
    /**
     * Entity's id (mapped to JSON).
     */
    @Nullable
    public final String id;
    /**
     * Entity's reference link (mapped to JSON).
     */
    @NotNull
    public final String entityReference;
    /**
     * Entity's link (mapped to JSON).
     */
    @NotNull
    public final URL entityURL;

    /**
     * Constructor.
     */
    public Entity(@Nullable final String id,
                  @NotNull final String entityReference,
                  @NotNull final URL entityURL) {
        this.id = id;
        this.entityReference = entityReference;
        this.entityURL = entityURL;
    }

    /**
     * Return entity from JSON object.
     */
    @SuppressWarnings("unchecked")
    @NotNull
    public static Entity fromJsonObject(@NotNull final JsonObject jsonObject, @NotNull final Class typeClass) {
        // typeClass must be an Entity subclass, or the cast throws ClassCastException. Gson may
        // build the object without calling the constructor, so @NotNull fields absent from the
        // JSON stay null.
        return (Entity) new Gson().fromJson(jsonObject.toString(), typeClass);
    }

    /**
     * Return JSON array of objects from the collection of entities.
     */
    @NotNull
    public static JsonArray toJsonArray(final Entity... entities) {
        // An empty argument list yields an empty JsonArray.
        return (JsonArray) new Gson().toJsonTree(entities);
    }

    /**
     * Return array of entities from JSON array.
     */
    @SuppressWarnings("unchecked")
    @NotNull
    public static Entity[] fromJsonArray(@NotNull final JsonArray jsonArray, @NotNull final Class typeClass) {
        // typeClass must be an array class such as Site[].class, or the cast to Entity[] fails.
        return (Entity[]) new Gson().fromJson(jsonArray, typeClass);
    }

    /**
     * Return this entity as JsonObject for writing to JSON.
     */
    @NotNull
    @Override
    public JsonObject toJsonObject() {
        // Gson uses the runtime class here, so the fields of Site or User are written along with
        // these three.
        return (JsonObject) new Gson().toJsonTree(this);
    }

    /**
     * Compare two entities by id field.
     */
    @Override
    public int compareTo(@NotNull final Entity object) {
        // A null id sorts before any other. Ordering is lexicographic by UTF-16 code unit.
        return Comparator.nullsFirst(Comparator.<String>naturalOrder()).compare(id, object.id);
    }

    /**
     * Equality check.
     */
    @Override
    public boolean equals(@Nullable final Object o) {
        if (o == null) return false;
        if (this == o) return true;
        if (!(o instanceof Entity)) return false;
        final Entity entity = (Entity) o;
        // The instanceof check lets any Entity subclass match. When id is set, it alone decides
        // equality. java.net.URL equality may resolve host names over the network.
        return id != null ? id.equals(entity.id) :
            entity.id == null && entityReference.equals(entity.entityReference) && entityURL.equals(entity.entityURL);
    }

    /**
     * Hash code.
     */
    @Override
    public int hashCode() {
        // When id is set, it alone decides equality, so it alone makes the hash.
        if (id != null) return id.hashCode();
        int result = entityReference.hashCode();
        result = 31 * result + entityURL.hashCode();
        return result;
    }
}
