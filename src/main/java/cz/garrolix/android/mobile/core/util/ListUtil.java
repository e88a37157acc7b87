/*
 * Size checks on raw lists that accept null: a null list counts as empty, so every "has" check
 * returns false for it.
 */
package cz.garrolix.android.mobile.core.util;

import java.util.List;

public class ListUtil {

    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean hasOneItem(List list) {
        return list != null && list.size() == 1;
    }

    public static boolean hasAtLeastOneItem(List list) {
        // This gives the same result as the negation of isNullOrEmpty.
        return list != null && list.size() >= 1;
    }

    public static boolean hasMoreThanOneItem(List list) {
        return list != null && list.size() >= 2;
    }
}
