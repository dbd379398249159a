package app.contract;

/** Presenter of app.serverlist.ServerListFragment: the view is ready, or asks for the list again. */
public interface ServerListContract {

    void onLoad();

    void retry();
}
