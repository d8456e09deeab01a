package models.abstracts;

import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

/**
 * An entity, which may be serialized to Json.
 */
public interface JsonSerializable {
    /**
     * Return object as JsonObject for writing to JSON.
     */
    @NotNull
    JsonObject toJsonObject();
}
