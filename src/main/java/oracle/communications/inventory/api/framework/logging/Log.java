/*
 * Wraps a java.util.logging Logger so that callers pass a message and its parts, which are joined
 * onto the message before one record is written.
 */
package oracle.communications.inventory.api.framework.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Logs a text and its parts: debug at FINE, error at SEVERE. */
public class Log {

  private Logger logger;

  /**
   * Package-private, so instances come from LogFactory.
   */
  Log(Logger logger) {
    this.logger = logger;
  }

  public boolean isDebugEnabled() {
    return logger.isLoggable(Level.FINE);
  }

  public void debug(String message, Object[] parts) {
    log(Level.FINE, message, parts);
  }

  public void error(String message, Object[] parts) {
    log(Level.SEVERE, message, parts);
  }

  private void log(Level level, String message, Object[] parts) {
    // Parts are appended with no separator, each in its string form, so a null part adds "null"; a
    // null array throws NullPointerException.
    for (Object part : parts) {
      message += part;
    }
    logger.log(level, message);
  }
}
