package app.weights;

/**
 * Host of app.list.WeightedListAdapter: the number of rows changed after a diff.
 */
public interface DataChangeNotifier {

    void onCountChanged();
}
