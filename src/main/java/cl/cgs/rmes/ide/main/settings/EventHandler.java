/*
 * Callback that EventBus calls with each posted event whose exact class matches its registration.
 */
package cl.cgs.rmes.ide.main.settings;

public interface EventHandler<A> {

	void handle(A event);
}
