package com.bbpos.audio;

import java.util.List;

/**
 * An application entry.
 * <p>
 * Implements {@code Comparable} so entries can be sorted by name.
 * </p>
 */
final class AppEntry implements Comparable {
    public List entries;
    public String label;
    public String name;
    public boolean selected;
    public String version;

    /**
     * Compares this AppEntry to another for ordering, based on app name
     * using case-insensitive comparison.
     *
     * @param another the other AppEntry to compare against
     * @return negative, zero, or positive if this app's name is less than,
     *         equal to, or greater than the other app's name
     */
    @Override
    public final int compareTo(Object another) {
        // The cast throws ClassCastException for anything that is not an AppEntry, and a null name
        // on either side throws NullPointerException.
        AppEntry target = (AppEntry)another;
        return this.name.compareToIgnoreCase(target.name);
    }
}
