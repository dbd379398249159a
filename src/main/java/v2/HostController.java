/*
 * Declares a controller that starts, registers form and close callbacks, sets two listeners and
 * reports whether it is active.
 */
package v2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface HostController {
	void start();

	void registerCallbacks(Function1 form, Function0 onClose);

	void setListeners(Function1 listener, Function1 func);

	boolean isActive();
}
