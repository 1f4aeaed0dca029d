/*
 * Closeable handle that wraps either a Snapshot (kind 0) or an HttpURLConnection (any other kind).
 * close() releases whichever it holds. errorMessage() assumes the connection form: it returns null
 * for a 2xx response, and otherwise a text with the URL, status code and error body. Any failure
 * along the way is logged and its message is returned.
 */
package app.cache;

import com.airbnb.lottie.utils.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class ErrorResponse2 implements Closeable {
  public final Object target;

  public final int kind;

  public ErrorResponse2(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Joins the connection's error stream line by line, adding '\n' after each line, so a non-empty
   * result always ends with a newline. A null error stream makes the InputStreamReader throw
   * NullPointerException, which errorMessage catches.
   */
  public static String readErrorStream(HttpURLConnection httpURLConnection) throws IOException {
    BufferedReader reader = new BufferedReader(
        new InputStreamReader(httpURLConnection.getErrorStream()));
    StringBuilder stringBuilder = new StringBuilder();
    try {
      while (true) {
        String readLine = reader.readLine();
        if (readLine == null) {
          break;
        }
        stringBuilder.append(readLine);
        stringBuilder.append('\n');
      }
    } finally {
      try {
        reader.close();
      } catch (Exception ignored) {
      }
    }
    return stringBuilder.toString();
  }

  @Override
  public final void close() {
    // Kind 0 closes the Snapshot, and every other kind disconnects the connection.
    switch (kind) {
      default:
        ((HttpURLConnection) target).disconnect();
        return;
      case 0:
        ((Snapshot) target).close();
        return;
    }
  }

  public String errorMessage() {
    HttpURLConnection httpURLConnection = (HttpURLConnection) target;
    boolean booleanValue;
    try {
      // Integer division groups status codes. For example, 204 / 100 is 2, which counts as
      // success. An IOException while reading the code counts as failure.
      booleanValue = httpURLConnection.getResponseCode() / 100 == 2;
    } catch (IOException e) {
      booleanValue = false;
    } catch (NullPointerException th) {
      // A NullPointerException while reading the status code ends the method at once with that
      // exception's message.
      Logger.warning("get error failed ", th);
      return th.getMessage();
    }

    if (booleanValue) {
      return null;
    }
    Throwable th;
    try {
      try {
        return "Unable to fetch " + httpURLConnection
            .getURL() + ". Failed with " + httpURLConnection
            .getResponseCode() + "\n" + readErrorStream(httpURLConnection);
      } catch (IOException e2) {
        th = e2;
      }
    } catch (NullPointerException th2) {
      th = th2;
    }
    // An IOException or NullPointerException raised while building the message is logged, and its
    // message takes the place of the text.
    Logger.warning("get error failed ", th);
    return th.getMessage();
  }
}
