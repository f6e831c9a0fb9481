/*
 * Feeds lines to the stub Container through standard input and compares what it prints. The tests
 * check that the listener reuses one dispatcher per URI, shuts every dispatcher down at the end,
 * and logs a failed dispatch without stopping.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.junit.Test;

public class CalculateTechnicalOrderQueueListenerTest {

  /**
   * Replaces System.in with the input and captures System.out. Only System.out is restored
   * afterwards. Container.main returns once the input runs out.
   */
  private static String run(String input) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setIn(new ByteArrayInputStream(input.getBytes()));
    System.setOut(new PrintStream(printed, true));
    try {
      Container.main(null);
    } finally {
      System.setOut(out);
    }
    return printed.toString();
  }

  @Test
  public void dispatchesEachUriThroughOneDispatcherAndShutsAllDown() throws Exception {
    // Traced: "a 1" builds a, "b 2" builds b, and "a 3" reuses a, so there are only two builds,
    // and both shutdowns come last.
    assertEquals("built a on inventoryWSQueueCF\na: 1\nbuilt b on inventoryWSQueueCF\nb: 2\na: 3\n"
        + "shut down a\nshut down b\n", run("a 1\nb 2\na 3\n"));
  }

  @Test
  public void skipsAMessageWithNoUriAndLogsAFailedDispatchThenGoesOn() throws Exception {
    ByteArrayOutputStream logged = new ByteArrayOutputStream();
    StreamHandler handler = new StreamHandler(logged, new SimpleFormatter());
    handler.setLevel(Level.FINE);
    // The handler sits on the parent "oracle" logger, so records from loggers named under it reach
    // the handler, and FINE lets the debug text through.
    Logger logger = Logger.getLogger("oracle");
    logger.setLevel(Level.FINE);
    logger.addHandler(handler);
    // " 0" has an empty first word, so no URI is set and no dispatcher is built. "a" builds a but
    // has empty text, so its dispatch fails and is logged. "a 1" still goes through.
    assertEquals("built a on inventoryWSQueueCF\na: 1\nshut down a\n", run(" 0\na\na 1\n"));
    // StreamHandler buffers its output, so it must be flushed before the captured text is read.
    handler.flush();
    assertTrue(logged.toString().contains("SEVERE: Failed to process JMS message: No text for a\n"));
    assertTrue(logged.toString().contains("calling onMessage()"));
  }
}
