/*
 * Routes each incoming JMS message to a web-services dispatcher picked by the message's "URI"
 * string property. The first message for a given value creates a dispatcher, which is cached in a
 * map so later messages with that value reuse it. On bean removal every cached dispatcher is shut
 * down and the map is cleared. Failures during dispatch are logged rather than rethrown.
 */
package oracle.communications.inventory.webservice.mdb;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.persistence.PersistenceContext;

import oracle.communications.inventory.api.framework.logging.Log;
import oracle.communications.inventory.api.framework.logging.LogFactory;

import weblogic.wsee.server.jms.JmsWebservicesMessageDispatcher;

@PersistenceContext(name = "persistence/EntityManager", unitName = "default")
public class CalculateTechnicalOrderQueueListener implements MessageListener {

  private static Log log = LogFactory.getLog(CalculateTechnicalOrderQueueListener.class);

  // JNDI name of the connection factory handed to each dispatcher.
  private static final String CONNECTION_FACTORY = "inventoryWSQueueCF";
    
  /**
   * One dispatcher per distinct "URI" value, filled lazily by getListener and emptied in
   * ejbRemove.
   */
  private HashMap<String, JmsWebservicesMessageDispatcher> listeners = new HashMap<String, JmsWebservicesMessageDispatcher>();

  private MessageDrivenContext context;
  
  public void setMessageDrivenContext(MessageDrivenContext ctx) {
    context = ctx;
  }

  public void onMessage(Message message) {
    try {
      // Messages that share a "URI" value share one dispatcher; for example, two messages with the
      // same value reuse the instance created for the first.
      String clusterName = message.getStringProperty("URI");
      JmsWebservicesMessageDispatcher dispatcher = getListener(clusterName);
      if (log.isDebugEnabled()){
        log.debug("", new Object[]{"Thread " + Thread.currentThread().getId() + " " + Thread.currentThread().hashCode() + ": calling onMessage()..."});
      }
            
      // The dispatcher is null when its construction threw in getListener, and the message is then
      // skipped without dispatch.
      if(dispatcher != null) {
        dispatcher.dispatchMessage(message);
      }

    } catch(Exception e) {
      // The exception is logged and printed but not rethrown, so onMessage returns normally.
      log.error("", new Object[]{"Failed to process JMS message: " + e.getMessage()});
      e.printStackTrace();
    }
  }
   
  public void ejbCreate() {
  }

  public void ejbRemove() {
    Set set = listeners.keySet();
    try {
      for(Iterator i = set.iterator(); i.hasNext();){
        String key = (String)i.next();
        JmsWebservicesMessageDispatcher dispatcher = listeners.get(key);
        dispatcher.shutdown();
      }
    } catch(Exception e) {
      log.error("", new Object[]{"Error closing the listener: " + e.toString()});
    }
    // Runs after the shutdown loop even if a shutdown threw, because it sits outside the try
    // block.
    listeners.clear();
    listeners = null;
  }

  private JmsWebservicesMessageDispatcher getListener(String clusterName){
    JmsWebservicesMessageDispatcher dispatcher = null;
    JmsWebservicesMessageDispatcher cached = listeners.get(clusterName);
    try {
      if(cached == null) {
        // A dispatcher is built only on a cache miss and stored under its key, so each "URI" value
        // gets a single instance.
        dispatcher = new JmsWebservicesMessageDispatcher(clusterName, CONNECTION_FACTORY);
        listeners.put(clusterName, dispatcher);
      } else {
        dispatcher = cached;
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
    return dispatcher;
  }

}
