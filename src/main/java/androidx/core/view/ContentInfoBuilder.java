package androidx.core.view;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the ContentInfoCompat of received content (a clip and its source): UiDelegate kind 6
 * over the platform builder, used by app.ads.CallbackAdapter's content commit.
 */
public interface ContentInfoBuilder {
  void setFlags(int flags);

  void setExtras(Bundle extras);

  /** Sets the link URI. */
  void setLinkUri(Uri linkUri);

  ContentInfoCompat build();
}
