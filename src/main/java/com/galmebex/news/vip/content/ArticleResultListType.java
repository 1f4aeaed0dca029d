/*
 * Gson type token that keeps the generic type ArrayList<ArticleResult> for deserializing lists.
 */
package com.galmebex.news.vip.content;

import com.google.gson.reflect.TypeToken;
import com.galmebex.news.content.util.ArticleResult;

import java.util.ArrayList;

class ArticleResultListType extends TypeToken<ArrayList<ArticleResult>> { }
