package fixdates;

import java.util.List;

/** The fix-dates tab as FixDatesPresenter drives it. */
public interface FixDatesView {

    /** Replaces the list with the first page. */
    void showItems(List<?> items);

    /** Adds the next page below the list. */
    void appendItems(List<?> items);

    void showEmpty();

    void showError(int resId);

    /** True once the last page is in: no more pages are asked for. */
    void setLoadingEnabled(boolean condition);
}
