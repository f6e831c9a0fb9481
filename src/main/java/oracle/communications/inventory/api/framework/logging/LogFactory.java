/*
 * Gives a class a Log over the logger named after the class's full name.
 */
package oracle.communications.inventory.api.framework.logging;

import java.util.logging.Logger;

public class LogFactory {

  public static Log getLog(Class<?> type) {
    return new Log(Logger.getLogger(type.getName()));
  }
}
