/*
 * Tests ArticleResult's JSON parsing and writing and SortHelper's photo ordering as plain
 * string-in, value-out checks, run by Robolectric with a bare Application. Each test builds
 * article JSON by hand and parses it with getArticleResult. It then compares fields, or
 * comma-joined ids built by the two helpers at the end. The round trip feeds getJSONObject's
 * output back into getArticleResult, so a field that is written but not read, or read but not
 * written, fails there.
 */
package com.galmebex.news.content.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleResultTest {

    /**
     * A complete info block with all seven fields present; tests wrap it in braces and swap
     * articleId to make distinct articles.
     */
    private static final String INFO = "\"info\":{\"articleId\":7,\"categoryId\":2,\"subCategoryId\":5,\"publishTime\":\"2024-03-05\","
            + "\"presentDate\":\"d\",\"postDate\":\"p\",\"weight\":1}";

    @Test
    public void articleIsParsedAndWrittenBack() {
        ArticleResult article = ArticleResult.getArticleResult("{" + INFO
                + ",\"entity\":{\"headline\":\"Rain\",\"body\":\"<p>b</p>\",\"summary\":\"s\"},"
                + "\"serialList\":[{\"title\":\"Part 1\",\"openWindow\":1}],"
                + "\"photoList\":[{\"photoId\":\"12\",\"fileName\":\"a.jpg\",\"description\":null},{\"photoId\":\"\",\"fileName\":\"b.jpg\"}],"
                + "\"tagList\":[{\"tagId\":3,\"tagName\":\"weather\"}]}");
        assertEquals(7, article.getInfo().getArticleId());
        assertEquals("Rain", article.getEntity().getHeadline());
        assertEquals("Part 1", article.getSerialList().get(0).getSerialListTitle());
        // The string "12" parses to 12 and the empty string to 0, so ids come back as numbers.
        assertEquals("12,0", photoIds(article.getPhotoLists()));
        // A JSON null description is read as an empty string.
        assertEquals("", article.getPhotoLists().get(0).getDescription());
        assertEquals("[{\"tagId\":3,\"tagName\":\"weather\"}]", ArticleResult.getTagListJsonArrayString(article));

        ArticleResult back = ArticleResult.getArticleResult(ArticleResult.getJSONObject(article));
        assertEquals(5, back.getInfo().getSubCategoryId());
        assertEquals("2024-03-05", back.getInfo().getPublishTime());
        assertEquals("<p>b</p>", back.getEntity().getBody());
        assertEquals("Part 1", back.getSerialList().get(0).getSerialListTitle());
        assertEquals("12,0", photoIds(back.getPhotoLists()));
        assertEquals("weather", back.getTagLists().get(0).getTagName());

        // A photoList given as a single object instead of an array still yields a one-element
        // list.
        ArticleResult single = ArticleResult.getArticleResult("{\"photoList\":{\"photoId\":9,\"fileName\":\"c.jpg\"}}");
        assertEquals("9", photoIds(single.getPhotoLists()));
        // Empty input gives null rather than an empty ArticleResult.
        assertNull(ArticleResult.getArticleResult(""));
    }

    @Test
    public void missingRequiredFieldEndsTheParse() {
        // The info block holds only articleId, so the parse stops there and entity stays null
        // although it is complete.
        ArticleResult article = ArticleResult.getArticleResult("{\"info\":{\"articleId\":7},"
                + "\"entity\":{\"headline\":\"Rain\",\"body\":\"b\",\"summary\":\"s\"}}");
        assertNull(article.getInfo());
        assertNull(article.getEntity());

        // Here info is complete but entity lacks summary: info is kept, entity is dropped, and
        // tagList, which follows it, is never read.
        article = ArticleResult.getArticleResult("{" + INFO + ",\"entity\":{\"headline\":\"Rain\",\"body\":\"b\"},"
                + "\"tagList\":[{\"tagId\":3,\"tagName\":\"weather\"}]}");
        assertEquals(7, article.getInfo().getArticleId());
        assertNull(article.getEntity());
        assertNull(article.getTagLists());
    }

    @Test
    public void moreNewsSkipsTheNextArticleAndTakesSix() {
        ArrayList<ArticleResult> list = new ArrayList<>();
        for (int id = 0; id < 12; id++) {
            list.add(ArticleResult.getArticleResult("{" + INFO.replace("\"articleId\":7", "\"articleId\":" + id) + "}"));
        }
        // With twelve articles, ids 0 to 11: from index 3 with 2, the six after index 4 come back;
        // from index 9 only index 11 remains; with 5 the result is empty.
        assertEquals("5,6,7,8,9,10", articleIds(ArticleResult.getMoreNewsData(list, 3, 2)));
        assertEquals("11", articleIds(ArticleResult.getMoreNewsData(list, 9, 2)));
        assertEquals("", articleIds(ArticleResult.getMoreNewsData(list, 3, 5)));
    }

    @Test
    public void photosFollowTheOrderOfTheirMarkersInTheBody() {
        ArrayList<ArticleResult.PhotoList> photos = new ArrayList<>();
        for (int id : new int[] {3, 7, 9}) {
            ArticleResult.PhotoList photo = new ArticleResult.PhotoList();
            photo.setPhotoId(id);
            photos.add(photo);
        }
        // The markers name photo ids 7 then 3, each followed by alignment text; photo 9 has no
        // marker and is left out.
        String body = "a<!--@IMAGE_7_CENTER@-->b<!--@IMAGE_3_CENTER_wide@-->c";
        assertEquals("7,3", photoIds(SortHelper.getNewArticlePhotoList(body, photos)));
        assertEquals("7,3", photoIds(SortHelper.getSortedArticlePhotoList(body, photos)));
        // An empty photo list yields an empty result.
        assertEquals("", photoIds(SortHelper.getSortedArticlePhotoList(body, new ArrayList<>())));
    }

    /**
     * Joins the ids with commas and no trailing comma, so an empty list gives "".
     */
    private static String photoIds(ArrayList<ArticleResult.PhotoList> photos) {
        StringBuilder ids = new StringBuilder();
        for (ArticleResult.PhotoList photo : photos) {
            ids.append(ids.length() == 0 ? "" : ",").append(photo.getPhotoId());
        }
        return ids.toString();
    }

    private static String articleIds(ArrayList<ArticleResult> articles) {
        StringBuilder ids = new StringBuilder();
        for (ArticleResult article : articles) {
            ids.append(ids.length() == 0 ? "" : ",").append(article.getInfo().getArticleId());
        }
        return ids.toString();
    }
}
