package cl.cgs.rmes.ide.main.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Routes each event to the handlers registered for its exact runtime class; handlers for a
 * superclass or interface are not called.
 */
public final class EventBus {

	private static final Logger logger = Logger.getLogger(EventBus.class);
	
	@SuppressWarnings("rawtypes")
	private Map<Class, List<EventHandler>> codeToHandler = new HashMap<Class, List<EventHandler>>();
	
	/**
	 * Handlers run in the order they were registered, and registering the same handler twice makes
	 * it run twice.
	 */
	public <A> void register(Class<A> eventClass, EventHandler<A> type){
		
		if(!codeToHandler.containsKey(eventClass)){
			codeToHandler.put(eventClass, new ArrayList<EventHandler>());
		}
		List<EventHandler> t = codeToHandler.get(eventClass);
		t.add(type);
	}

	/**
	 * Removes a handler registered for the event class, so it gets no more events.
	 */
	public <A> void unregister(Class<A> eventClass, EventHandler<A> type){
		List<EventHandler> t = codeToHandler.get(eventClass);
		if(t != null){
			t.remove(type);
		}
	}

	@SuppressWarnings("unchecked")
	public <A> void post(A event) {
		// The event must not be null, since its class is read to find the handlers.
		List<EventHandler> t = codeToHandler.get(event.getClass());

		if(t != null && !t.isEmpty()){
			for (EventHandler<A> type : t) {
				type.handle(event);
			}
		}else{
			logger.debug("Sin handlers para '" + event.getClass().getSimpleName() +"'");
		}
		return;
	}
	
	/**
	 * Al no existir algún handler no se registra en el log no muy importante
	 * @param event
	 */
	@SuppressWarnings("unchecked")
	public <A> void postNoLogger(A event) {
		List<EventHandler> t = codeToHandler.get(event.getClass());

		if(t != null && !t.isEmpty()){
			for (EventHandler<A> type : t) {
				type.handle(event);
			}
		}
		return;
	}

	
}
