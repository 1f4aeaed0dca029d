/*
 * Gson type token for ArrayList<ArticleResult>, with an explicit no-argument constructor for
 * creating instances.
 */
package com.galmebex.news.vip.content;

import com.google.gson.reflect.TypeToken;
import com.galmebex.news.content.util.ArticleResult;

import java.util.ArrayList;

class ArticleResultListTypeDefault extends TypeToken<ArrayList<ArticleResult>> {

    public ArticleResultListTypeDefault() { }
}
