package androidx.appcompat.widget;

/**
 * Receives single values; UiDelegate implements it and refuses both (it accepts none of them).
 */
public interface m1_2 {
  void W(Object value);

  void Y(Object value);
}
