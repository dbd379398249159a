/*
 * Callback handed a ready InterestFragment; HiltBaseFragment calls it once per instance on attach.
 */
package app.ui.fragment;

public interface FragmentReadyListener {

    void onFragmentReady(InterestFragment fragment);

}
