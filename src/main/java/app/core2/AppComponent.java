/*
 * Declares the single call that injects dependencies into a MainApp instance.
 */
package app.core2;

import com.wellelia.main.MainApp;

public interface AppComponent {
    void injectApp(MainApp application);
}
