package app.transfer;

/**
 * Holder whose static field kind 9 of app.tts.player.IndexedSupplier reads so that this class is
 * initialized before the call is reported as cancelled; no program caller constructs that kind.
 */
public final class z_2 {
  public static int c;

  private z_2() {
  }
}
