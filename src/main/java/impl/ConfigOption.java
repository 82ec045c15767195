/*
 * Identifies an option by id and value class. Two options are equal only when both match, and
 * hashCode uses the same pair, so an option works as a map key.
 */
package impl;

import java.util.Objects;

/** An option key: its id and the class of its value. */
public final class ConfigOption {
    public final String id;
    public final Class<?> valueClass;

    public ConfigOption(String id, Class<?> valueClass) {
        this.id = id;
        this.valueClass = valueClass;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConfigOption && id.equals(((ConfigOption) o).id) && valueClass.equals(((ConfigOption) o).valueClass);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, valueClass);
    }

    @Override
    public String toString() {
        return id;
    }
}
