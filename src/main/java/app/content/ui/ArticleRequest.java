/*
 * Holds a content screen, an integer kind and a string value together as one immutable request.
 */
package app.content.ui;

import com.galmebex.news.content_v2.ContentFragment;

public final class ArticleRequest {
  public final ContentFragment fragment;
  public final int kind;
  public final String value;

  public ArticleRequest(ContentFragment fragment, int kind, String value) {
    this.fragment = fragment;
    this.kind = kind;
    this.value = value;
  }
}
