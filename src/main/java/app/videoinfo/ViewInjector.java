/*
 * The generated component is cast to this interface, which HiltBaseFragment uses to inject the
 * fragment once on attach.
 */
package app.videoinfo;

public interface ViewInjector {
  void injectVideoInfoFragment(VideoInfoFragment screen);
}
