package module.sortutil;

import androidx.annotation.DrawableRes;

import java.util.Comparator;

/**
 * One order of a sortable column: compares two values (either may be null) and names the arrow
 * drawable that the column header shows for it.
 */
public abstract class SortStrategy<T> implements Comparator<T> {

    @DrawableRes
    public abstract int getDrawable();
}
