package contract;

import java.util.ArrayList;

/** What AnalysisPresenter reports to the list presenter: a page of analyses, none, or an error text. */
public interface AnalysisView {
    void onEmpty();

    void onItems(ArrayList items, boolean append, boolean last);

    void onError(int messageId);
}
